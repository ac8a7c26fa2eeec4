/*
 * Tracks the preview target for the API 21 camera path, which is either a SurfaceHolder or a
 * SurfaceTexture, and produces a Surface for it. The holder callback sets the holder to the
 * requested preview size. It marks the holder ready only once surfaceChanged reports that exact
 * size, and then has the owner refresh on the executor. Texture events go through TextureListener,
 * which updates the texture field through posted tasks. The owner is cast to PreviewHost to reach
 * the object that is refreshed.
 */
package camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import logging.Logger;
import strings.StringTable;

@TargetApi(value = 21)
final class SurfacePreview implements PreviewSurfaceProvider {

    private IntPair size;

    private SurfaceHolder holder = null;

    /**
     * Set only when the holder reports the requested size, and cleared when the holder is
     * destroyed.
     */
    private boolean ready = false;

    SurfaceTexture texture = null;

    HandlerProvider executor;

    SurfacePreview.SurfaceOwner owner;

    private SurfaceHolder.Callback callback;

    private TextureView.SurfaceTextureListener textureListener;

    SurfacePreview(LooperThread able, SurfacePreview.SurfaceOwner ownerCallback) {
        callback = new SurfaceHolder.Callback() {
            @Override
            public final void surfaceChanged(
                    final SurfaceHolder holder, int format, final int width,
                    final int height) {
                Logger.info(
                        this, StringTable.get(21149), new Object[] {
                                Integer.valueOf(width),
                                Integer.valueOf(height),
                                Integer.valueOf(format)
                        }
                );
                // Changes to any other size are ignored; setFixedSize in surfaceCreated or
                // setPreviewSize later produces a matching change.
                boolean isCorrectSize = size != null && size.matches(width, height);

                if (isCorrectSize && SurfacePreview.this.holder != null) {
                    Logger.info(
                            this, StringTable.get(21150), new Object[] { size });

                    // getLeft is used as the width and getTop as the height throughout, matching
                    // setFixedSize(width, height).
                    SurfacePreview.this.holder.setFixedSize(size.getLeft(), size.getTop());
                    ready = true;
                    executor.post2(
                            new Runnable() {
                                @Override
                                public final void run() {
                                    ((PreviewHost) owner).outer.refresh();
                                }
                            }
                    );
                }
            }

            @Override
            public final void surfaceCreated(SurfaceHolder holder) {
                Logger.debug(this, StringTable.get(21151));
                SurfacePreview.this.holder = holder;
                // Until setPreviewSize has run there is no size, so the holder keeps its own size
                // and cannot become ready.
                if (size != null) {
                    SurfacePreview.this.holder.setFixedSize(size.getLeft(), size.getTop());
                }
            }

            @Override
            public final void surfaceDestroyed(SurfaceHolder holder) {
                Logger.debug(this, StringTable.get(21152));
                ready = false;
                if (SurfacePreview.this.holder != null) {
                    Logger.debug(this, StringTable.get(21153));
                    SurfacePreview.this.holder.removeCallback(this);
                    SurfacePreview.this.holder = null;
                }
            }
        };

        textureListener = new TextureListener(this);

        executor = able;

        owner = ownerCallback;
    }

    public interface SurfaceOwner {}

    //////////////////////////////////////////////////////
    //
    // PreviewSurfaceProvider
    //
    //////////////////////////////////////////////////////

    @Override
    public final SurfaceHolder.Callback getSurfaceCallback() {
        return callback;
    }

    @Override
    public final TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return textureListener;
    }

    final Surface obtainSurface() {
        Surface s;
        // The holder is preferred; the texture branch needs both texture and size set, and first
        // sizes the texture's buffers to the preview size.
        if (holder != null) {
            s = holder.getSurface();
        } else {
            texture.setDefaultBufferSize(size.getLeft(), size.getTop());
            s = new Surface(texture);
        }
        return s;
    }

    final boolean hasSurface() {
        // A holder counts only once ready, while a texture counts as soon as it is stored.
        return (holder != null && ready) || (texture != null);
    }

    final void setPreviewSize(IntPair size, HandlerProvider able) {
        this.size = size;
        if (holder != null) {
            // Applied on the given thread, where the holder is checked again because it may have
            // been destroyed in the meantime.
            able.post2(
                    new Runnable() {
                        @Override
                        public final void run() {
                            if (holder != null) {
                                holder.setFixedSize(SurfacePreview.this.size.getLeft(), SurfacePreview.this.size.getTop());
                            }
                        }
                    }
            );
        }
    }
}
