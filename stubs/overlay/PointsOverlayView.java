// Stand-in for Microblink BlinkID's PointsOverlayView: a view that shows the last detected points.
package overlay;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;

import orientation.Orientation;

public class PointsOverlayView extends View {
    private DisplayablePointsDetection detection;

    public PointsOverlayView(Context context, Paint paint, Orientation hostOrientation, int pointRadius, int pointColor) {
        super(context);
    }

    public void setDisplayablePointsDetection(DisplayablePointsDetection detection) {
        this.detection = detection;
        invalidate();
    }

    public DisplayablePointsDetection getDisplayablePointsDetection() {
        return detection;
    }

    public void clearPoints() {
        setDisplayablePointsDetection(null);
    }

    /** clearPoints under its obfuscated name. */
    public void d() {
        clearPoints();
    }
}
