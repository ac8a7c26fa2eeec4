package com.microblink.entities.detectors.quad;

import android.os.Parcel;

/**
 * Base {@link QuadDetector} class for detectors detecting quadrilateral shape.
 * It must be subclassed for specific object types which have known size.
 */

public abstract class QuadWithSizeDetector<R extends QuadWithSizeDetector.Result> extends QuadDetector<R> {

    protected QuadWithSizeDetector(final long nativeContext, final R result) {
        super(nativeContext, result);
    }

    protected QuadWithSizeDetector(final long nativeContext, final R result, Parcel in) {
        super(nativeContext, result, in);
    }

    /**
     * Result for detectors whose target has a known physical size. Height in inches comes from
     * native code.
     */
    public static abstract class Result extends QuadDetector.Result {
        protected Result(final long nativeContext) {
            super(nativeContext);
        }

        private static native float physicalHeightInInchesNativeGet(long nativeContext);
    }
}
