// Stand-in for Microblink BlinkID's FrameCallback: told of each frame a FrameGrabberRecognizer sees.
package com.microblink.blinkid.entities.recognizers.framegrabber;

import android.os.Parcelable;

import com.microblink.blinkid.image.Image;

public interface FrameCallback extends Parcelable {
    void onFrameAvailable(Image image, boolean isFocused, double frameQuality);
}
