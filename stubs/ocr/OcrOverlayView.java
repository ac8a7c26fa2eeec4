// Stand-in for Microblink BlinkID's OCR result overlay: shows the last OCR detection in a view.
package ocr;

import android.content.Context;
import android.view.View;

import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;

import orientation.Orientation;

public class OcrOverlayView {
    private final View view;
    private DisplayablePointsDetection shown;

    public OcrOverlayView(Context context, Orientation hostOrientation, Orientation initialOrientation) {
        this.view = new View(context);
    }

    public View getView() {
        return view;
    }

    public void showOcrResult(DisplayablePointsDetection detection) {
        shown = detection;
        view.setVisibility(View.VISIBLE);
    }

    public void hideOcrResult() {
        shown = null;
        view.setVisibility(View.INVISIBLE);
    }

    public DisplayablePointsDetection getShownResult() {
        return shown;
    }

    /** showOcrResult under its obfuscated name. */
    public void c(DisplayablePointsDetection detection) {
        showOcrResult(detection);
    }

    /** hideOcrResult under its obfuscated name. */
    public void e() {
        hideOcrResult();
    }
}
