// Stand-in for Microblink BlinkID's SuccessFrameGrabberRecognizer: wraps a recognizer and keeps the frame on which it succeeded.
package com.microblink.blinkid.entities.recognizers.successframe;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.image.Image;

public class SuccessFrameGrabberRecognizer extends Recognizer<SuccessFrameGrabberRecognizer.Result> {
    public static final class Result extends Recognizer.Result {
        private Image successFrame;

        /** The frame on which the wrapped recognizer succeeded (getSuccessFrame). */
        public Image q() {
            return successFrame;
        }

        @Override
        public void reset() {
            super.reset();
            successFrame = null;
        }
    }

    private final Recognizer<?> slave;

    public SuccessFrameGrabberRecognizer(Recognizer<?> slave) {
        super(new Result());
        this.slave = slave;
    }

    /** The wrapped recognizer (getSlaveRecognizer). */
    public Recognizer x() {
        return slave;
    }

    /** The wrapped recognizer, as the com.microblink.activity screens name it (getWrappedRecognizer). */
    public Recognizer getWrappedRecognizer() {
        return x();
    }

    /** Keeps the frame when the wrapped recognizer's result is valid. */
    public void onFrame(Image frame) {
        if (slave.i().getResultState() == Recognizer.Result.State.Valid) {
            i().successFrame = frame;
        }
    }
}
