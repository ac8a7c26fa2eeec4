/*
 * Turns a detected face into React Native maps and adjusts such maps afterwards. faceToMapScaled
 * writes the id, two angles, each probability that is not negative, one point map per landmark,
 * and a bounds map of origin and size. It shifts points by half the inset toward the preview
 * centre and then scales them. mirrorFace flips x coordinates across the preview width through
 * mirrorCoordinate, offsetX shifts one x value, and invertAngles replaces two angles by 360 minus
 * them. Every map key comes from StringTable.
 */
package camera.mapping;

import android.graphics.PointF;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import vision.DetectedFace;
import vision.FaceLandmark;

import strings.StringTable;

public class FaceMapUtils {

    /**
     * This array is indexed by landmark.getType() in faceToMapScaled, so landmark types must lie
     * in 0 to 11. mirrorFace walks the same twelve keys.
     */
    private static final String[] landmarkKeys = {
        StringTable.get(15724),
        StringTable.get(15725),
        StringTable.get(15726),
        StringTable.get(15727),
        StringTable.get(15728),
        StringTable.get(15729),
        StringTable.get(15730),
        StringTable.get(15731),
        StringTable.get(15732),
        StringTable.get(15733),
        StringTable.get(15734),
        StringTable.get(15735)
    };

    public static WritableMap invertAngles(WritableMap rotationMap) {
        String firstAngleKey = StringTable.get(15736);
        // For angles in 0 to 360 the result is 360 minus the angle, wrapped: 30 gives 330, and 0
        // gives 0 since 360 % 360 is 0. The map is changed in place and returned.
        rotationMap.putDouble(firstAngleKey, (-rotationMap.getDouble(firstAngleKey) + 360) % 360);

        String secondAngleKey = StringTable.get(15737);
        rotationMap.putDouble(secondAngleKey, (-rotationMap.getDouble(secondAngleKey) + 360) % 360);

        return rotationMap;
    }

    public static WritableMap convertPoint(
            PointF point,
            double xScaleFactor,
            double yScaleFactor,
            int previewWidth,
            int previewHeight,
            int xInset,
            int yInset
    ) {
        WritableMap pointMap = Arguments.createMap();

        Float newPointX = point.x;
        Float newPointY = point.y;
        // Both halvings are integer divisions. With preview width 200 and inset 20, x 50 becomes
        // 60, x 150 becomes 140, and x 100, exactly at the centre, is left as is.
        if (point.x < previewWidth / 2) {
            newPointX = newPointX + xInset / 2;
        } else if (point.x > previewWidth / 2) {
            newPointX = newPointX - xInset / 2;
        }

        if (point.y < previewHeight / 2) {
            newPointY = newPointY + yInset / 2;
        } else if (point.y > previewHeight / 2) {
            newPointY = newPointY - yInset / 2;
        }

        String xKey = StringTable.get(15738);
        // Output is the inset-adjusted coordinate times the factor: with no inset, x 100 with
        // factor 1.5 gives 150. The map holds only the two coordinates.
        pointMap.putDouble(xKey, newPointX * xScaleFactor);

        String yKey = StringTable.get(15739);
        pointMap.putDouble(yKey, newPointY * yScaleFactor);

        return pointMap;
    }

    public static WritableMap mirrorLandmarks(ReadableMap landmark, int previewWidth, double scaleX) {
        // The input is copied first, so only the returned map carries the new x value.
        WritableMap mirroredLandmark = Arguments.createMap();
        mirroredLandmark.merge(landmark);

        String xKey = StringTable.get(15740);
        double xCoord = landmark.getDouble(xKey);
        mirroredLandmark.putDouble(xKey, mirrorCoordinate(xCoord, previewWidth, scaleX));

        return mirroredLandmark;
    }

    public static WritableMap offsetX(ReadableMap landmark, double offsetX) {
        WritableMap offsetLandmark = Arguments.createMap();
        offsetLandmark.merge(landmark);

        String xKey = StringTable.get(15741);
        offsetLandmark.putDouble(xKey, landmark.getDouble(xKey) + offsetX);

        return offsetLandmark;
    }

    public static WritableMap mirrorFace(WritableMap face, int previewWidth, double scaleX) {
        String boundsKey = StringTable.get(15742);
        ReadableMap original = face.getMap(boundsKey);

        // The bounds result is the mirrored x of one nested map minus a value read from another
        // nested map. For example, width 400, scale 1, x 50 and a subtracted value of 100 give 350
        // minus 100, so 250.
        WritableMap mirroredBounds = offsetX(
                mirrorLandmarks(
                        original.getMap(StringTable.get(15743)),
                        previewWidth,
                        scaleX
                ),
                -original.getMap(StringTable.get(15744)).getDouble(StringTable.get(15745))
        );

        WritableMap mirroredFace = Arguments.createMap();
        mirroredFace.merge(original);
        mirroredFace.putMap(StringTable.get(15743), mirroredBounds);

        // Landmarks are replaced inside the passed-in face map, which is also the map returned;
        // missing keys are skipped.
        for (String landmarkKey : landmarkKeys) {
            ReadableMap landmark = face.hasKey(landmarkKey) ? face.getMap(landmarkKey) : null;
            if (landmark != null) {
                face.putMap(landmarkKey, mirrorLandmarks(landmark, previewWidth, scaleX));
            }
        }

        face.putMap(boundsKey, mirroredFace);
        return face;
    }

    public static WritableMap faceToMap(DetectedFace face) {
        // With zero preview size and zero inset, every shift adds or subtracts 0, and scale 1
        // leaves the values unchanged, so the detector's coordinates pass through as they are.
        return faceToMapScaled(face, 1, 1, 0, 0, 0, 0);
    }

    public static WritableMap faceToMapScaled(
            DetectedFace face,
            double xScaleFactor,
            double yScaleFactor,
            int previewWidth,
            int previewHeight,
            int xInset,
            int yInset
    ) {
        WritableMap faceMap = Arguments.createMap();

        int faceID = face.getId();
        faceMap.putInt(StringTable.get(15746), faceID);

        double rollAngle = face.getRollAngle();
        faceMap.putDouble(StringTable.get(15747), rollAngle);

        double yawAngle = face.getYawAngle();
        faceMap.putDouble(StringTable.get(15748), yawAngle);

        // Each probability key is written only when the detector's value is 0 or more, so a
        // negative value leaves that key absent.
        if (face.getSmilingProbability() >= 0) {
            double smilingProb = face.getSmilingProbability();
            faceMap.putDouble(StringTable.get(15749), smilingProb);
        }

        if (face.getLeftEyeOpenProbability() >= 0) {
            double leftEyeOpenProb = face.getLeftEyeOpenProbability();
            faceMap.putDouble(StringTable.get(15750), leftEyeOpenProb);
        }

        if (face.getRightEyeOpenProbability() >= 0) {
            double rightEyeOpenProb = face.getRightEyeOpenProbability();
            faceMap.putDouble(StringTable.get(15751), rightEyeOpenProb);
        }

        for (FaceLandmark landmark : face.getLandmarks()) {
            String landmarkName = landmarkKeys[landmark.getType()];
            PointF landmarkPosition = landmark.getPosition();
            faceMap.putMap(landmarkName, convertPoint(
                    landmarkPosition,
                    xScaleFactor,
                    yScaleFactor,
                    previewWidth,
                    previewHeight,
                    xInset,
                    yInset
            ));
        }

        WritableMap originMap = Arguments.createMap();

        // The origin gets the same half-inset shift as the landmark points; the width and height
        // below are only scaled.
        Float originX = face.getPosition().x;
        Float originY = face.getPosition().y;
        if (face.getPosition().x < previewWidth / 2) {
            originX = originX + xInset / 2;
        } else if (face.getPosition().x > previewWidth / 2) {
            originX = originX - xInset / 2;
        }

        if (face.getPosition().y < previewHeight / 2) {
            originY = originY + yInset / 2;
        } else if (face.getPosition().y > previewHeight / 2) {
            originY = originY - yInset / 2;
        }

        String originXKey = StringTable.get(15752);
        originMap.putDouble(originXKey, originX * xScaleFactor);

        String originYKey = StringTable.get(15753);
        originMap.putDouble(originYKey, originY * yScaleFactor);

        WritableMap sizeMap = Arguments.createMap();
        sizeMap.putDouble(StringTable.get(15754), face.getWidth() * xScaleFactor);
        sizeMap.putDouble(StringTable.get(15755), face.getHeight() * yScaleFactor);

        WritableMap boundsMap = Arguments.createMap();
        boundsMap.putMap(StringTable.get(15756), originMap);
        boundsMap.putMap(StringTable.get(15757), sizeMap);

        faceMap.putMap(StringTable.get(15758), boundsMap);

        return faceMap;
    }

    /**
     * This equals previewWidth times scaleX minus x: width 400, scale 2 and x 100 give (400 - 50)
     * * 2 = 700.
     */
    public static double mirrorCoordinate(double x, int previewWidth, double scaleX) {
        return (previewWidth - x / scaleX) * scaleX;
    }
}
