// Stand-in for Microblink BlinkID's DisplayablePointsDetection: detected points of one kind.
package com.microblink.blinkid.metadata.detection.points;

import pointsdetection.DetectionType;

public class DisplayablePointsDetection {
    private final DetectionType type;
    private final float[] points;

    public DisplayablePointsDetection(DetectionType type, float[] points) {
        this.type = type;
        this.points = points;
    }

    /** Kind of detection (getDetectionType). */
    public DetectionType c() {
        return type;
    }

    public float[] getPoints() {
        return points;
    }
}
