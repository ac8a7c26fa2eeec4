/*
 * Base type for native-backed detectors. It passes a native context and a result object, or a
 * Parcel to restore from, to Entity. Its Result adds static native accessors for detection data.
 * Result finalizes isComplete as false for every detector result.
 */
package com.microblink.entities.detectors;

import android.os.Parcel;

import com.microblink.entities.Entity;

/**
 * Base class for detectors.
 */

public abstract class Detector<R extends Detector.Result> extends Entity<R> {

    protected Detector(final long nativeContext, final R result) {
        super(nativeContext, result);
    }

    protected Detector(final long nativeContext, final R result, final Parcel in) {
        super(nativeContext, result, in);
    }

    public static abstract class Result extends Entity.EntityResult {
        protected Result(final long nativeContext) {
            super(nativeContext);
        }

        /**
         * Final, so no detector result can report itself complete.
         */
        @Override
        protected final boolean isComplete() {
            return false;
        }

        private static native int nativeGetDetectionStatus(final long nativeContext);

        protected static native int nativeGetDetectionCode(final long nativeContext);
    }
}
