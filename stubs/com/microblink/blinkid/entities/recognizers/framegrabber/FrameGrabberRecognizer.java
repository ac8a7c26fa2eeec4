// Stand-in for Microblink BlinkID's FrameGrabberRecognizer: hands each frame it is given to its FrameCallback.
package com.microblink.blinkid.entities.recognizers.framegrabber;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.image.Image;

public class FrameGrabberRecognizer extends Recognizer<FrameGrabberRecognizer.Result> {
    public static final class Result extends Recognizer.Result {
    }

    private final FrameCallback callback;

    public FrameGrabberRecognizer(FrameCallback callback) {
        super(new Result());
        this.callback = callback;
    }

    /** Hands a frame to the callback, as the engine does for each camera frame. */
    public void onFrame(Image image, boolean isFocused, double frameQuality) {
        callback.onFrameAvailable(image, isFocused, frameQuality);
    }
}
