/*
 * Tracks the preview target for the android.hardware.Camera path, which is either a SurfaceHolder
 * or a SurfaceTexture with a width and height, and binds it to a Camera in bindPreview. Texture
 * callbacks make their field updates on the executor thread, which then has the controller's
 * camera thread run a CreateSequenceTask. Holder creation instead stores its fields directly on
 * the callback thread and posts the same task. The controller is cast to ProxyListener wherever it
 * is used, and its owner supplies the stopped flag and the camera thread.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

import java.io.IOException;

import logging.Logger;
import strings.StringTable;

public final class CameraPreview implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener, PreviewSurfaceProvider {

    private int width = 0;
    
    private int height = 0;

    private SurfaceHolder holder = null;

    private SurfaceTexture texture = null;

    private Camera2Settings owner;

    /**
     * Thread that owns texture state changes; the texture callbacks post to it, and a null value
     * makes onSurfaceTextureDestroyed leave release to the view.
     */
    private HandlerProvider executor;

    /**
     * Cast to ProxyListener at each use, so a PreviewOwner of any other type fails with
     * ClassCastException at the first surface callback that reads it.
     */
    private CameraPreview.PreviewOwner controller;

    CameraPreview(
            Camera2Settings  s, LooperThread  able, CameraPreview.PreviewOwner
                                                                    previewOwner) {
        owner = s;
        executor = able;
        controller = previewOwner;
    }

    public interface PreviewOwner {
        // no members
    }

    //////////////////////////////////////////////////////
    //
    // PreviewSurfaceProvider
    //
    //////////////////////////////////////////////////////

    @Override
    public final SurfaceHolder.Callback getSurfaceCallback() {
        return this;
    }

    @Override
    public final TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return this;
    }

    final boolean isReady() {
        // True only when a surface is stored and both sizes are positive; width and height start
        // at 0, so nothing is ready until a surface callback has set them.
        return (holder != null || texture != null) && width > 0 && height > 0;
    }

    final int getHeight() {
        return height;
    }

    final int getWidth() {
        return width;
    }

    final void bindPreview(Camera mCamera) throws IOException {
        // A holder takes precedence when both are stored; otherwise the texture field is passed as
        // it is.
        if (holder != null) {
            mCamera.setPreviewDisplay(holder);
        } else {
            mCamera.setPreviewTexture(texture);
        }
    }

    //////////////////////////////////////////////////////
    //
    // implements SurfaceTextureListener
    //
    //////////////////////////////////////////////////////

    @Override
    public final void onSurfaceTextureAvailable(
            final SurfaceTexture surface, final int width, final int height) {
        Logger.debug(this, StringTable.get(22071), Integer.valueOf(width), Integer.valueOf(height));
        // Once the owner is stopped, the new texture is not stored and no sequence is started.
        if (((ProxyListener) controller).owner.stopped) {
            return;
        }
        // Fields are written on the executor thread, where the texture is also released, and the
        // sequence task is queued only after they are set.
        executor.post2(
                new Runnable() {

                    @Override
                    public final void run() {
                        texture = surface;
                        CameraPreview.this.width = width;
                        CameraPreview.this.height = height;
                        final ProxyListener proxyListener = ((ProxyListener) controller);
                        proxyListener.owner.cameraThread.post2(new CreateSequenceTask(proxyListener));
                    }
                }
        );
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(
            SurfaceTexture surface) {
        Logger.debug(this, StringTable.get(22072));
        // With no executor, no later task would release the texture, so returning true has the
        // TextureView release it.
        if (executor == null) {
            Logger.debug(this, StringTable.get(22073));
            return true;
        }
        executor.post2(
                new Runnable() {
                    @Override
                    public final void run() {
                        if (texture != null) {
                            Logger.debug(this, StringTable.get(15015));
                            texture.release();
                            texture = null;
                        }
                    }
                }
        );
        // False tells the TextureView not to release the texture, because the posted task releases
        // it and clears the field on the executor thread.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(
            final SurfaceTexture surface, final int width, final int height) {
        Logger.debug(this, StringTable.get(22074), Integer.valueOf(width), Integer.valueOf(height));
        // Same flow as onSurfaceTextureAvailable: a resize replaces the stored texture and size
        // and starts the sequence again.
        if (((ProxyListener) controller).owner.stopped) {
            return;
        }
        executor.post2(
                new Runnable() {

                    @Override
                    public final void run() {
                        texture = surface;
                        CameraPreview.this.width = width;
                        CameraPreview.this.height = height;
                        final ProxyListener proxyListener = ((ProxyListener) controller);
                        proxyListener.owner.cameraThread.post2(new CreateSequenceTask(proxyListener));
                    }
                }
        );
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    //////////////////////////////////////////////////////
    //
    // implements Callback
    //
    //////////////////////////////////////////////////////

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only logged; the holder path keeps the display size captured in surfaceCreated, not the
        // size reported here.
        Logger.info(this,
                StringTable.get(22075), Integer.valueOf(width), Integer.valueOf(height),
                Integer.valueOf(format));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(this, StringTable.get(22076));

        // The holder path sizes itself from the default display rather than from the surface, e.g.
        // a 1080x1920 display gives width 1080 and height 1920.
        final Context context = owner.getContext();
        final WindowManager windowManager = (WindowManager) context.getSystemService(
                StringTable.get(22077));

        @SuppressWarnings("deprecation") Display defaultDisplay = windowManager.getDefaultDisplay();

        Point point = new Point();

        defaultDisplay.getSize(point);

        final int width = point.x;
        final int height = point.y;

        // Unlike the texture path, these fields are written on the calling thread before the
        // sequence task is posted.
        CameraPreview.this.holder = holder;
        CameraPreview.this.width = width;
        CameraPreview.this.height = height;

        final ProxyListener proxyListener = (ProxyListener) controller;
        proxyListener.owner.cameraThread.post2(new CreateSequenceTask(proxyListener));
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(this, StringTable.get(22078));
        // Width and height are left unchanged, so isReady stays true afterwards only if a texture
        // is also still stored.
        if (this.holder != null) {
            Logger.debug(this, StringTable.get(22079));
            this.holder.removeCallback(this);
            this.holder = null;
        }
    }
}
