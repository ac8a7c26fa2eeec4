/*
 * Holds the Parameters read from a legacy Camera at construction and edits them through setters
 * for focus, flash, white balance, zoom, frame rate, stabilisation and picture size. Several of
 * the setters first check the camera's supported lists. Nothing reaches the device until
 * apply(camera) hands the edited parameters back, so callers configure first and apply last. Every
 * focus choice goes through one helper that walks a preference list and sets the first mode the
 * camera reports.
 */
package camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import logging.Logger;
import strings.StringTable;

public final class CameraSettings {

    /**
     * Preference lists tried in order by chooseFocusMode. The auto list holds the continuous
     * list's three entries with the last two swapped, the video list drops the continuous list's
     * first entry, and the fallback holds only one.
     */
    private static List<String> continuousFocusModes = Arrays.asList(StringTable.get(24431), StringTable.get(24432), StringTable.get(24433));
    private static List<String> autoFocusModes = Arrays.asList(StringTable.get(24431), StringTable.get(24433), StringTable.get(24432));
    private static List<String> videoFocusModes = Arrays.asList(StringTable.get(24432), StringTable.get(24433));
    private static List<String> fallbackFocusModes = Collections.singletonList(StringTable.get(24433));

    private Camera.Parameters parameters;

    public CameraSettings(Camera camera) {
        parameters = camera.getParameters();
    }

    /**
     * Sets and returns the first listed mode that the camera supports. If the camera reports no
     * list, or nothing matches, it sets nothing and returns one fixed table string. For example,
     * if a camera supports only the third auto entry, the first two are skipped and that entry is
     * chosen.
     */
    private String chooseFocusMode(List<String> supported) {
        List<String> cameraSupported = parameters.getSupportedFocusModes();
        if (cameraSupported == null) {
            return StringTable.get(24434);
        }
        for (String option : supported) {
            if (cameraSupported.contains(option)) {
                parameters.setFocusMode(option);
                return option;
            }
        }
        return StringTable.get(24434);
    }

    public final String selectAutoFocus() {
        return chooseFocusMode(autoFocusModes);
    }

    public final void enableStabilization() {
        if (parameters.isVideoStabilizationSupported()) {
            Logger.info(this, StringTable.get(24435), new Object[0]);
            parameters.setVideoStabilization(true);
        }
    }

    /**
     * Enabling sets one table mode without checking support and returns true. Disabling sets
     * another mode only when the camera lists it; otherwise it logs an error and returns false.
     */
    public final boolean setFlash(boolean enabled) {
        if (enabled) {
            parameters.setFlashMode(StringTable.get(24436));
            return true;
        } else {
            List<String> flashOptions = parameters.getSupportedFlashModes();
            if (flashOptions != null && flashOptions.contains(StringTable.get(24437))) {
                parameters.setFlashMode(StringTable.get(24437));
                return true;
            }
        }
        Logger.error(this, StringTable.get(24438), new Object[0]);
        return false;
    }

    public final void setFrameRate() {
        parameters.setPreviewFrameRate(30);
    }

    public final Boolean hasFlash() {
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(StringTable.get(24439))) {
            Logger.info(this, StringTable.get(24441), new Object[0]);
            return false;
        }

        Logger.info(this, StringTable.get(24440), new Object[0]);
        return true;
    }

    public final Camera.Parameters getParameters() {
        return parameters;
    }

    /**
     * Preview fps ranges are in thousandths of a frame per second, so 30000 to 30000 pins the rate
     * at exactly 30 fps.
     */
    public final void setFpsRange() {
        parameters.setPreviewFpsRange(30000, 30000);
    }

    /**
     * White balance is set only when supported; otherwise the current value stays and a warning is
     * logged.
     */
    public final void enableAutoWhiteBalance() {
        List<String> options = parameters.getSupportedWhiteBalance();
        if (options != null && options.contains(StringTable.get(24442))) {
            parameters.setWhiteBalance(StringTable.get(24442));
            Logger.verbose(this, StringTable.get(24443), new Object[0]);
            return;
        }
        Logger.warn(this, StringTable.get(24444), new Object[0]);
    }

    public final boolean hasContinuousFocus() {
        return parameters.getSupportedFocusModes().contains(StringTable.get(24445));
    }

    public final String selectContinuousFocus() {
        return chooseFocusMode(continuousFocusModes);
    }

    /**
     * Clamps the fraction to 0..1, scales it by getMaxZoom and rounds to the nearest step. With a
     * max zoom of 30, an input of 0.5 gives step 15, and 1.7 is clamped to 1, giving 30. Returns
     * this for chaining.
     */
    public final CameraSettings setZoom(float f) {

        if (f > 1.f) {
            f = 1.f;
        } else if (f < 0.f) {
            f = 0.f;
        }

        int step = Math.round(f * parameters.getMaxZoom());
        parameters.setZoom(step);
        return this;
    }

    public final CameraSettings setPreviewSize(Camera.Size resolution) {
        parameters.setPreviewSize(resolution.width, resolution.height);
        return this;
    }

    /**
     * Splits one raw parameter on a table separator. If any part equals a given table value, it
     * writes that value into another raw parameter. A missing parameter changes nothing.
     */
    public final void applyCustomParams() {
        String diag = parameters.get(StringTable.get(24446));
        Logger.info(this, StringTable.get(24447), new Object[]{diag});
        if (diag != null) {
            String[] parts = diag.split(StringTable.get(24448));
            for (String singlePart : parts) {
                if (StringTable.get(24449).equals(singlePart)) {
                    Logger.info(this, StringTable.get(24450), new Object[0]);
                    parameters.set(StringTable.get(24451), StringTable.get(24449));
                }
            }
        }
    }

    public final void apply(Camera camera) {
        camera.setParameters(parameters);
    }

    /**
     * Uses the video list when true and the single-entry fallback otherwise; the chosen mode is
     * discarded.
     */
    public final void selectFocus(boolean continuousOn) {
        chooseFocusMode(continuousOn ? videoFocusModes : fallbackFocusModes);
    }

    /**
     * Sets 3264 by 2448 only if that exact size is supported; otherwise the picture size is left
     * as it was.
     */
    public final void configureHighRes() {
        parameters.setRecordingHint(true);
        for (Camera.Size sz : parameters.getSupportedPictureSizes()) {
            if (sz.width == 3264 && sz.height == 2448) {
                parameters.setPictureSize(3264, 2448);  // force 8 MP resolution
            }
        }
    }

    /**
     * Picks the largest width times height, and the earlier size wins a tie. Given 1920x1080
     * (2073600) and 1600x1200 (1920000), the first is chosen. An empty list returns after format
     * and quality are already set.
     */
    public final void setMaxPictureSize() {
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);

        // choose highest megapixel image size
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes.isEmpty()) {
            return;
        }

        Camera.Size largestSz = sizes.get(0);
        int largestArea = largestSz.height * largestSz.width;

        for (Camera.Size sz : sizes) {
            int area = sz.height * sz.width;
            if (area > largestArea) {
                largestArea = area;
                largestSz = sz;
            }
        }
        parameters.setPictureSize(largestSz.width, largestSz.height);
    }

    @Override
    public final String toString() {
        // flatten serialises every parameter into one string, showing the full pending state.
        return parameters.flatten();
    }
}
