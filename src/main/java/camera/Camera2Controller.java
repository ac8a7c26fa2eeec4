/*
 * A camera controller that first tries findTargetSize and otherwise picks the size whose pixel
 * count is closest to a fixed area; configure only writes a log line.
 */
package camera;

import android.hardware.Camera;

import strings.StringTable;

import logging.Logger;

import camerasettings.CameraFacing;

public final class Camera2Controller extends BaseCamera {

    public Camera2Controller(Camera camera, int cameraId) {
        super(camera, cameraId);
    }

    @Override
    public final void configure() {
        Logger.debug(this, StringTable.get(26526), new Object[0]);
    }

    /**
     * Sizes that isAcceptable rejects score infinity. Any other size scores 1200 times its
     * relative area gap, so against 2073600 a 1280x720 size gives |921600 / 2073600 - 1| * 1200 ≈
     * 667, and 1920x1080 gives 0.
     */
    @Override
    final double scoreSize(Camera.Size size, double targetRatio, long targetArea, CameraFacing facing) {
        if (!isAcceptable(size, facing)) {
            return Double.POSITIVE_INFINITY;
        }
        double widthHeight = ((double) size.width) * ((double) size.height);
        return Math.abs((widthHeight / ((double) targetArea)) - 1.0d) * 1200.0d;
    }

    @Override
    public final Camera.Size chooseSize(int width, int height, CameraFacing facing) {
        if (supportedSizes == null) {
            return null;
        }
        Logger.info(this, StringTable.get(26527), Integer.valueOf(width), Integer.valueOf(height));
        Camera.Size target = findTargetSize(facing);
        if (target != null) {
            return target;
        }
        // Orientation 1 swaps the requested dimensions before the ratio is taken, so a 1080x1920
        // request becomes 1920 / 1080 ≈ 1.78; 2073600 is the pixel count of 1920x1080.
        if (CameraOrientation.getOrientation() == 1) {
            int swap = height;
            height = width;
            width = swap;
        }
        return selectBestSize(supportedSizes, ((double) width) / ((double) height), 2073600, facing);
    }

    @Override
    public final String toString() {
        return StringTable.get(26528);
    }
}
