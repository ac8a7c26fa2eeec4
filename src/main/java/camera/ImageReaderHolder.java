/*
 * Owns a camera2 ImageReader and turns each incoming image into an ImageFrame that is posted to a
 * handler thread. A pending counter rises when an image is acquired and falls when the release
 * listener closes it. requestClose sets a closing flag so the reader is closed only once no
 * acquired image remains open. openForPreview or openForCapture must run first to create the
 * reader and frame source; before that, getSurface returns null.
 */
package camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;
import strings.StringTable;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class ImageReaderHolder {

    /**
     * Polled for each image: isProcessing decides whether the frame is handed on, and isBusy and
     * isRunning are copied onto the frame.
     */
    interface ImageCallbacks {

        boolean isRunning();
        boolean isBusy();
        boolean isProcessing();

        void processFrame(ImageFrame frame);
        void onFrameDropped();
    }

    private ImageCallbacks callbacks;
    private HandlerProvider handlerThread;
    private Camera2FrameProvider frameSource;

    /**
     * Number of acquired images not yet closed through the release listener.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    private AtomicBoolean closing = new AtomicBoolean(false);

    private ImageReader imageReader;
    private long frameIndex = 0;

    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public final void onImageAvailable(ImageReader reader) {
            Image image = null;
            try {
                image = reader.acquireNextImage();
                if (image == null) {
                    return;
                }
                // Incremented before the isProcessing check so the early release below, which
                // decrements, keeps the count balanced.
                int remaining = pendingCount.incrementAndGet();
                Logger.verbose(this, StringTable.get(28373), remaining);
                if (!callbacks.isProcessing()) {
                    releaseListener.onRelease(image);
                    return;
                }
                ImageFrame frame = frameSource.getFrame();
                frame.setImage(image, releaseListener);
                frame.setBusy(callbacks.isBusy());
                frame.setRunning(callbacks.isRunning());
                frame.setFrameIndex(frameIndex++);
                // isProcessing is checked again on the handler thread because it can change
                // between posting and running; a frame that is not processed is recycled.
                Runnable pushFrame = new Runnable() {
                    @Override
                    public final void run() {
                        if (callbacks.isProcessing()) {
                            callbacks.processFrame(frame);
                        } else {
                            frame.recycle();
                        }
                    }
                };
                handlerThread.post2(pushFrame);
            } catch (Exception e) {
                Logger.exception(this, e, StringTable.get(28374), new Object[0]);
                if (image != null) {
                    releaseListener.onRelease(image);
                }
            }
        }
    };

    private ImageFrame.ReleaseListener releaseListener = new ImageFrame.ReleaseListener() {
        @Override
        public final void onRelease(Image image) {
            // Closing the image returns its buffer to the reader before the count drops. When the
            // last open image closes after requestClose, the reader itself is closed; every other
            // release reports a dropped frame.
            image.close();
            int remaining = pendingCount.decrementAndGet();
            Logger.verbose(this, StringTable.get(28287), new Object[]{remaining});
            if (remaining == 0 && closing.get()) {
                Logger.info(this, StringTable.get(28288), new Object[0]);
                closeReader();
            } else {
                callbacks.onFrameDropped();
            }
        }
    };

    ImageReaderHolder(LooperThread source, ImageCallbacks callbacks) {
        this.callbacks = callbacks;
        this.handlerThread = source;
    }

    final Surface getSurface() {
        return imageReader == null ? null : imageReader.getSurface();
    }

    /**
     * While images are still open, closing is left to the release that brings the count to zero.
     */
    final void requestClose() {
        closing.set(true);
        if (pendingCount.get() == 0) {
            closeReader();
        }
    }

    /**
     * Replaces the flag object rather than clearing it; the counter is untouched.
     */
    final void reset() {
        closing = new AtomicBoolean(false);
    }

    final void closeReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    final void openForPreview(FrameSize sizer, int compression, CameraEventMarker cb) {
        Size cameraSize = sizer.getPreviewSize();
        int format = sizer.getFormat();
        // compression is the reader's maximum image count and is passed to the frame source as
        // well.
        imageReader = ImageReader.newInstance(cameraSize.getWidth(), cameraSize.getHeight(), format, compression);
        imageReader.setOnImageAvailableListener(imageListener, handlerThread.getHandler());
        frameSource = new Camera2FrameProvider(compression, cb);
    }

    final void openForCapture(FrameSize sizer, CameraEventMarker cb) {
        Size cameraSize = sizer.getCaptureSize();
        // Capture uses YUV_420_888 with at most three images, and the frame source gets the same
        // count.
        imageReader = ImageReader.newInstance(cameraSize.getWidth(), cameraSize.getHeight(), ImageFormat.YUV_420_888, 3);
        imageReader.setOnImageAvailableListener(imageListener, handlerThread.getHandler());
        frameSource = new Camera2FrameProvider(3, cb);
    }
}
