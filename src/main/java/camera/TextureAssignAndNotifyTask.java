/*
 * Runs on the preview's executor to store a resized texture in the SurfacePreview and then have
 * the owner's PreviewHost refresh.
 */
package camera;

import android.graphics.SurfaceTexture;

final class TextureAssignAndNotifyTask implements Runnable {

    final TextureListener listener;

    final SurfaceTexture texture;

    TextureAssignAndNotifyTask(TextureListener surfaceListener, SurfaceTexture surfaceTexture) {
        listener = surfaceListener;
        texture = surfaceTexture;
    }

    @Override
    public final void run() {
        listener.preview.texture = texture;
        ((PreviewHost) listener.preview.owner).outer.refresh();
    }
}
