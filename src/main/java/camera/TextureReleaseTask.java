/*
 * Runs on the preview's executor to release and clear the stored texture.
 */
package camera;

final class TextureReleaseTask implements Runnable {

    final TextureListener listener;

    TextureReleaseTask(TextureListener surfaceListener) {
        listener = surfaceListener;
    }

    @Override
    public final void run() {
        TextureListener.releaseTexture(listener);
    }
}
