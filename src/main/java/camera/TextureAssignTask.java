/*
 * Runs on the preview's executor to store a newly available texture in the SurfacePreview without
 * a refresh.
 */
package camera;

import android.graphics.SurfaceTexture;

final class TextureAssignTask implements Runnable {

    final TextureListener listener;
    final SurfaceTexture texture;

    TextureAssignTask(TextureListener surfaceListener, SurfaceTexture surfaceTexture) {
        listener = surfaceListener;
        texture = surfaceTexture;
    }

    @Override
    public final void run() {
        listener.preview.texture = texture;
    }
}
