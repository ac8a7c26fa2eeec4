/*
 * Native-backed detectors whose result is a quadrilateral. Both constructors pass straight through
 * to Detector. Result.getQuad reads the shape from native memory on each call, and toString prints
 * that quad.
 */
package com.microblink.entities.detectors.quad;

import android.os.Parcel;

import com.microblink.entities.detectors.Detector;
import com.microblink.geometry.Quadrilateral;

/**
 * Base {@link Detector} class for quad detectors.
 * <p>
 * Should not be used directly.
 */

public abstract class QuadDetector<R extends QuadDetector.Result> extends Detector<R> {

    protected QuadDetector(final long nativeContext, final R result) {
        super(nativeContext, result);
    }

    protected QuadDetector(final long nativeContext, final R result, Parcel in) {
        super(nativeContext, result, in);
    }

    public static abstract class Result extends Detector.Result {
        protected Result(final long nativeContext) {
            super(nativeContext);
        }

        private static native void nativeGetQuad(final long nativeContext, final float[] points);

        public Quadrilateral getQuad() {
            // Eight floats are filled by the native call and then used to build the Quadrilateral.
            // A new array is made on every call, so the returned quads do not share storage.
            float[] points = new float[8];
            nativeGetQuad(getNativeContext(), points);
            return new Quadrilateral(points);
        }

        @Override
        public String toString() {
            // Triggers a fresh native read on every call.
            return getQuad().toString();
        }
    }
}
