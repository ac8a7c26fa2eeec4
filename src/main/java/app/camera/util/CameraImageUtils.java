/*
 * Static helpers for camera frames that keep no state. computeCropRect picks a centered crop
 * matching a target ratio. transformRect maps a rectangle between two rotations, using corner
 * points from sizeToCorners and their minimum from minOf4. rotateRational swaps a ratio for
 * quarter turns, needsCrop and isValidRational decide whether a ratio is usable, and yuvToNv21
 * packs the three planes of an ImageProxy into one byte array.
 */
package app.camera.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;

import java.nio.ByteBuffer;

import strings.StringTable;

public final class CameraImageUtils {

    /**
     * Keeps one axis whole and trims the other around the center. For 640x480 and 16/9 the target
     * is wider, so the height becomes round(640/16*9)=360 and the top is 60, giving
     * (0,60,640,420). For 1/1 the width becomes 480 and the left edge 80, giving (80,0,560,480).
     */
    public static Rect computeCropRect(Size resolution, Rational targetRatio) {
        if (!isValidRational(targetRatio)) {
            Logger.l(StringTable.get(970), StringTable.get(971));
            return null;
        }
        int resWidth = resolution.getWidth();
        int resHeight = resolution.getHeight();
        float logicalWidth = resWidth;
        float logicalHeight = resHeight;
        int desiredWidth = targetRatio.getNumerator();
        int desiredHeight = targetRatio.getDenominator();
        float desiredAspect = targetRatio.floatValue();
        float sourceAspect = logicalWidth / logicalHeight;
        int cropLeft = 0;
        int cropTop = 0;
        int cropWidth = resWidth;
        int cropHeight = resHeight;
        if (desiredAspect > sourceAspect) {
            cropHeight = Math.round((logicalWidth / desiredWidth) * desiredHeight);
            cropTop = (resHeight - cropHeight) / 2;
        } else {
            cropWidth = Math.round((logicalHeight / desiredHeight) * desiredWidth);
            cropLeft = (resWidth - cropWidth) / 2;
        }
        return new Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
    }

    /**
     * Rotates by the angle difference, then shifts so the rotated corners start at the origin.
     * Inverting this reads cropRect in the rotated frame and maps it back to the unrotated one.
     * For 640x480 and a difference of 90, the corners reach x=-480, so the shift is 480 and the
     * rotated frame is 480x640.
     */
    public static Rect transformRect(Rect cropRect, int sourceRotation, Size resolution, int targetRotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate((float) (targetRotation - sourceRotation));
        float[] sizePoints = sizeToCorners(resolution);
        matrix.mapPoints(sizePoints);
        matrix.postTranslate(
            -minOf4(sizePoints[0], sizePoints[2], sizePoints[4], sizePoints[6]),
            -minOf4(sizePoints[1], sizePoints[3], sizePoints[5], sizePoints[7])
        );
        matrix.invert(matrix);
        RectF targetRect = new RectF();
        matrix.mapRect(targetRect, new RectF(cropRect));
        // Rotation can leave left past right or top past bottom, so sort reorders the edges before
        // rounding.
        targetRect.sort();
        Rect result = new Rect();
        targetRect.round(result);
        return result;
    }

    /**
     * Only exactly 90 or 270 swap the terms; any other value, even -90 or 450, returns an
     * unchanged copy.
     */
    public static Rational rotateRational(int rotationDeg, Rational sourceRational) {
        if (rotationDeg == 90 || rotationDeg == 270) {
            return invertRational(sourceRational);
        }
        return new Rational(sourceRational.getNumerator(), sourceRational.getDenominator());
    }

    private static Rational invertRational(Rational input) {
        if (input == null) {
            return input;
        }
        return new Rational(input.getDenominator(), input.getNumerator());
    }

    public static boolean isValidRational(Rational value) {
        return value != null && value.floatValue() > 0.0f && !value.isNaN();
    }

    public static boolean needsCrop(Size size, Rational targetAspectRatio) {
        return targetAspectRatio != null && targetAspectRatio.floatValue() > 0.0f && isAspectMismatch(size, targetAspectRatio) && !targetAspectRatio.isNaN();
    }

    private static boolean isAspectMismatch(Size imageSize, Rational targetAspectRatio) {
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        // True when either side, rounded through the ratio, fails to give back the other. 640x480
        // with 4/3 returns 480 and 640, so no mismatch; with 16/9 it returns 360 instead of 480.
        return imageHeight != Math.round(((float) imageWidth) / ((float) targetAspectRatio.getNumerator()) * ((float) targetAspectRatio.getDenominator())) || imageWidth != Math.round(((float) imageHeight) / ((float) targetAspectRatio.getDenominator()) * ((float) targetAspectRatio.getNumerator()));
    }

    public static float minOf4(float a, float b, float c, float d) {
        return Math.min(Math.min(a, b), Math.min(c, d));
    }

    public static boolean sizeDiffers(int width1, int height1, int width2, int height2) {
        return width1 != width2 || height1 != height2;
    }

    public static float[] sizeToCorners(Size size) {
        // The x,y pairs run (0,0), (w,0), (w,h), (0,h), so even indices are x and odd indices are
        // y, as transformRect expects.
        return new float[]{0.0f, 0.0f, (float) size.getWidth(), 0.0f, (float) size.getWidth(), (float) size.getHeight(), 0.0f, (float) size.getHeight()};
    }

    public static byte[] yuvToNv21(ImageProxy image) {
        ImageProxy.PlaneProxy yRegion = image.m()[0];
        ImageProxy.PlaneProxy uRegion = image.m()[1];
        ImageProxy.PlaneProxy vRegion = image.m()[2];
        ByteBuffer yBuffer = yRegion.b();
        ByteBuffer uBuffer = uRegion.b();
        ByteBuffer vBuffer = vRegion.b();
        yBuffer.rewind();
        uBuffer.rewind();
        vBuffer.rewind();
        int planeSize = yBuffer.remaining();
        // Size is the Y buffer's whole remaining length plus half of c() times a() for the
        // interleaved chroma.
        byte[] nv21 = new byte[((image.c() * image.a()) / 2) + planeSize];
        int outIndex = 0;
        // Copy the Y plane row by row, skipping any row padding.
        for (int row = 0; row < image.a(); row++) {
            yBuffer.get(nv21, outIndex, image.c());
            outIndex += image.c();
            // Jumps one a() step past the start of the row just read, clamped to planeSize so the
            // last row never seeks past the end.
            yBuffer.position(Math.min(planeSize, yBuffer.position() - image.c() + yRegion.a()));
        }
        int uvHeight = image.a() / 2;
        int uvWidth = image.c() / 2;
        int vRowStride = vRegion.a();
        int uRowStride = uRegion.a();
        int vPixelStride = vRegion.c();
        int uPixelStride = uRegion.c();
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        // Interleave V and U samples after the Y data.
        for (int r = 0; r < uvHeight; r++) {
            // The final chroma row can be shorter than the stride, so each read takes only what
            // remains.
            vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()));
            uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()));
            int vPos = 0;
            int uPos = 0;
            // Writes V then U and advances outIndex by two; each pixel stride skips the bytes
            // between samples.
            for (int i = 0; i < uvWidth; i++) {
                int next = outIndex + 1;
                nv21[outIndex] = vRow[vPos];
                outIndex = next + 1;
                nv21[next] = uRow[uPos];
                vPos += vPixelStride;
                uPos += uPixelStride;
            }
        }
        return nv21;
    }
}
