/*
 * Receives TextureView texture events for a SurfacePreview and turns them into tasks on the
 * preview's executor that store or release the texture. While the owner's busy flag is set, an
 * available texture is only remembered here, and size changes are ignored.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import logging.Logger;
import strings.StringTable;

final class TextureListener implements TextureView.SurfaceTextureListener {

    final SurfacePreview preview;

    // Texture made available while the owner was busy and therefore not stored.
    private SurfaceTexture unstoredTexture;

    TextureListener(SurfacePreview prv) {
        preview = prv;
    }

    static void releaseTexture(TextureListener surfaceListener) {
        // Called on the executor; the field is cleared after release, so a second call does
        // nothing.
        if (surfaceListener.preview.texture != null) {
            Logger.debug(surfaceListener, StringTable.get(21029));
            surfaceListener.preview.texture.release();
            surfaceListener.preview.texture = null;
        }
    }

    //////////////////////////////////////////////////////
    //
    // implements SurfaceTextureListener
    //
    //////////////////////////////////////////////////////

    @Override
    public final void onSurfaceTextureAvailable(
            final SurfaceTexture surface, int width, int height) {
        Logger.debug(this, StringTable.get(21030), Integer.valueOf(width), Integer.valueOf(height));
        if (((PreviewHost) preview.owner).outer.busy.get()) {
            unstoredTexture = surface;
            return;
        }
        unstoredTexture = null;
        preview.executor
                .post2(
                        new TextureAssignTask(TextureListener.this, surface)
                );
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
        Logger.debug(this, StringTable.get(21031));
        if (arg0 == unstoredTexture) {
            // Never stored, so the TextureView releases it.
            unstoredTexture = null;
            return true;
        }
        // With no executor, no task can release the texture, so returning true hands that to the
        // view.
        if (preview.executor == null) {
            Logger.debug(this, StringTable.get(21032));
            return true;
        }
        preview.executor.post2(
                new TextureReleaseTask(
                        TextureListener.this
                )
        );
        // False because the posted TextureReleaseTask releases the stored texture.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(
            final SurfaceTexture surface, int width, int height) {
        Logger.debug(this, StringTable.get(21033), Integer.valueOf(width), Integer.valueOf(height));
        if (((PreviewHost) preview.owner).outer.busy.get()) {
            return;
        }
        // A texture skipped while busy is adopted here by the first size change after the busy
        // flag clears.
        if (surface == unstoredTexture) {
            unstoredTexture = null;
        }
        preview.executor
                .post2(
                        new TextureAssignAndNotifyTask(TextureListener.this, surface)
                );
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture arg0) {
    }
}
