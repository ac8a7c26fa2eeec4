/*
 * Frame whose processing is delegated to a subclass's native calls, which share a long value kept
 * in duration, where 0 means none yet. hasFrame creates that value through processNative on first
 * use and later refreshes it with fillNative. getFrameRate computes once through computeNative and
 * caches the result until stop. reset passes the frame to listener.addPreviewBuffer, start passes
 * it to callback.returnFrame, and destroy releases the native value and drops the references.
 */
package camera;

import android.graphics.RectF;

import logging.Logger;
import strings.StringTable;

public abstract class NativeProcessor extends AbstractFrame {

    private FrameProvider callback;
    protected CameraController3 listener;
    /**
     * -1 means not computed; stop resets it so the next getFrameRate recomputes.
     */
    private double cachedValue = -1;

    public NativeProcessor(int width, int height, int pixelFormat, FrameProvider cb, CameraController3 listener) {
        super(width, height, pixelFormat);
        this.listener = listener;
        this.callback = cb;
    }

    // AbstractFrame methods

    @Override
    public final void reset() {
        Logger.info(this, StringTable.get(21124), timestamp);
        if (listener != null) {
            listener.addPreviewBuffer(this);
        }
        super.reset();
    }

    @Override
    public final void start() {
        if (callback != null) {
            callback.returnFrame(this);
        }
    }

    @Override
    public final void stop() {
        super.stop();
        cachedValue = -1;
    }

    @Override
    public final double getFrameRate() {
        // Needs a nonzero duration from an earlier hasFrame, or it throws IllegalStateException.
        if (cachedValue < 0) {
            if (duration != 0) {
                cachedValue = computeNative(duration);
            } else {
                throw new IllegalStateException(StringTable.get(21125));
            }
        }
        return cachedValue;
    }

    @Override
    public final boolean hasFrame(long timestamp) {
        int width1 = this.width;
        int height1 = this.height;
        byte[] data1 = this.data;
        boolean isReference1 = this.keyFrame;
        boolean scrambled1 = this.ready;
        // A nonzero duration means native state already exists and is refilled; zero means it is
        // created and the returned value is stored.
        if (this.duration != 0) {
            fillNative(duration, width1, height1, data1, isReference1, scrambled1,
                    this.buffer.getOrientation(), this.bounds.left, this.bounds.top, this.bounds.width(), this.bounds.height());
        } else {
            this.duration = processNative(timestamp, this.width, this.height, this.data, this.keyFrame, this.ready,
                    this.buffer.getOrientation(), this.bounds.left, this.bounds.top, this.bounds.width(), this.bounds.height());
        }
        // False when processNative returned 0.
        return duration != 0;
    }

    public final void destroy() {
        Logger.info(this, StringTable.get(21126), timestamp);
        data = null;
        bounds = null;
        buffer = null;
        // Runs after the Java references are cleared but before duration is zeroed, so it still
        // receives the live value.
        releaseNative(duration);
        duration = 0;
        listener = null;
        callback = null;
    }

    // Native processor methods

    protected abstract long processNative(long timestamp, int width, int height, byte[] data, boolean keyframe,
                                          boolean scrambled, int orientation, float left, float top, float right,
                                          float bot);

    protected abstract void fillNative(long duration, int width, int height, byte[] data, boolean keyframe,
                                       boolean scrambled, int orientation, float left, float top, float right,
                                       float bot);

    protected abstract void releaseNative(long duration);

    protected abstract double computeNative(long duration);
}
