package quality;

import android.graphics.Rect;

import com.megvii.kas.livenessdetection.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks that a liveness frame shows one usable face: found, inside the frame, neither too dark
 * nor too bright, neither too small nor too large, and sharp enough.
 */
public class FaceQualityChecker {
    public enum QualityError {
        FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    /** Mean luma below this (0..255) is too dark, above 255 minus it too bright. */
    private static final float MIN_BRIGHTNESS = 70f;
    /** Face width below this fraction of the frame width is too small. */
    private static final float MIN_FACE_RATIO = 0.15f;

    private final float maxFaceRatio;
    private final float maxBlur;

    /**
     * @param maxFaceRatio largest face width as a fraction of the frame width
     * @param maxBlur      largest accepted blur, 0 sharp to 1 fully blurred
     */
    public FaceQualityChecker(float maxFaceRatio, float maxBlur) {
        this.maxFaceRatio = maxFaceRatio;
        this.maxBlur = maxBlur;
    }

    public List<QualityError> check(b_2 frame) {
        List<QualityError> errors = new ArrayList<>();
        Rect face = frame.faceRect();
        if (face == null) {
            errors.add(QualityError.FACE_NOT_FOUND);
            return errors;
        }
        if (face.left < 0 || face.top < 0 || face.right > frame.width() || face.bottom > frame.height()) {
            errors.add(QualityError.FACE_OUT_OF_RECT);
        }
        float brightness = frame.brightness();
        if (brightness < MIN_BRIGHTNESS) {
            errors.add(QualityError.FACE_TOO_DARK);
        } else if (brightness > 255f - MIN_BRIGHTNESS) {
            errors.add(QualityError.FACE_TOO_BRIGHT);
        }
        float ratio = face.width() / (float) frame.width();
        if (ratio < MIN_FACE_RATIO) {
            errors.add(QualityError.FACE_TOO_SMALL);
        } else if (ratio > maxFaceRatio) {
            errors.add(QualityError.FACE_TOO_LARGE);
        }
        if (frame.blurriness() > maxBlur) {
            errors.add(QualityError.FACE_TOO_BLURRY);
        }
        return errors;
    }
}
