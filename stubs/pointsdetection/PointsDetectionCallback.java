// Stand-in for Microblink BlinkID's PointsDetectionCallback: told of detected points to display.
package pointsdetection;

import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;

public interface PointsDetectionCallback {
    void onPointsDetection(DisplayablePointsDetection displayablePointsDetection);
}
