/*
 * Holds state for subclasses: an optional debug callback, a portrait-oriented bitmap and a text
 * label that grows piece by piece. It also has a helper that turns a BlinkID recognizer's
 * processing status into its enum name. setBitmap rotates landscape images before storing them,
 * and appendLabel joins each new piece onto the existing label with a decoded format string.
 */
package com.valvano.reader;

import android.graphics.Bitmap;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.valvano.reader.Callback.ValvanoDebugCallback;

import static strings.StringDecoder.decode;

public class BaseReader {
    protected ValvanoDebugCallback debugCallback = null;
    protected Bitmap bitmap = null;
    protected String label = decode(6940);

    /**
     * Unwraps a SuccessFrameGrabberRecognizer first. It reads the status only when i().e() is a
     * single-side or multi-side BlinkID result; a null recognizer and any other result type each
     * return their own decoded fallback instead.
     */
    protected final String getResultName(Recognizer result1) {
        if (result1 == null) {
            return decode(6941);
        } else {
            if (result1 instanceof SuccessFrameGrabberRecognizer) {
                result1 = ((SuccessFrameGrabberRecognizer) result1).x();
            }

            com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus status = null;
            if (result1.i().e() instanceof BlinkIdSingleSideRecognizer.Result) {
                status = ((BlinkIdSingleSideRecognizer.Result) result1.i().e()).b();
            } else if (result1.i().e() instanceof BlinkIdMultiSideRecognizer.Result) {
                status = ((BlinkIdMultiSideRecognizer.Result) result1.i().e()).b();
            } else {
                return decode(6942);
            }

            return status.name();
        }
    }

    public final void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so the previously stored bitmap stays.
        if (bitmap != null) {
            this.bitmap = ReaderUtils.rotateIfLandscape(bitmap, 90f);
        }
    }

    public final void setDebugCallback(ValvanoDebugCallback debugCallback) {
        this.debugCallback = debugCallback;
    }

    public final void appendLabel(String newLabel) {
        // An empty label takes the new piece unchanged; otherwise the old and new pieces are
        // passed to the decoded format string in that order.
        if (this.label.length() > 0) {
            newLabel = String.format(decode(6943), this.label, newLabel);
        }

        this.label = newLabel;
    }
}
