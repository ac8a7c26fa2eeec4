/*
 * Turns a zoom level and a list of focus rectangles into camera2 capture-request settings.
 * readCharacteristics must run first, since it stores the sensor's active array size, the per-mode
 * region limits and the maximum digital zoom. applyZoom then computes a centered crop rectangle
 * from these and keeps it. applyRegions maps the caller's rectangles into that crop for autofocus,
 * exposure and white balance, and does nothing until applyZoom has set the crop. getRegions
 * returns the array from the last applyRegions call that got past that check.
 */
package camera;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import strings.StringTable;

import logging.Logger;

@TargetApi(21)
final class FocusMeteringController {

    private Camera2Settings camera;
    /**
     * Crop rectangle last set by applyZoom, in active-array coordinates and null until then;
     * applyRegions and toCameraRect both read it.
     */
    private Rect afRegion = null;
    private Rect sensorArea = null;
    private float maxZoom = 0.0f;
    private Rect[] lastRegions = null;
    /**
     * Region limits reported by the camera; a limit of 0 means that mode's regions are never set.
     */
    private int maxAf = 0;
    private int maxAe = 0;
    private int maxAwb = 0;

    FocusMeteringController(Camera2Settings camera) {
        this.camera = camera;
    }

    // Maps a rectangle from the -1000..1000 range into the current crop region.
    private Rect toCameraRect(Rect rect) {
        // Example: with a crop from x=500 to x=2500 (width 2000), left -1000 maps to 500 and 0
        // maps to 0.5 * 2000 + 500 = 1500.
        float left = ((float) (rect.left + 1000)) / 2000.0f;
        float right = ((float) (rect.right + 1000)) / 2000.0f;
        float top = ((float) (rect.top + 1000)) / 2000.0f;
        float bottom = ((float) (rect.bottom + 1000)) / 2000.0f;
        return new Rect(
                Math.round(afRegion.width() * left) + afRegion.left,
                Math.round(afRegion.height() * top) + afRegion.top,
                Math.round(afRegion.width() * right) + afRegion.left,
                Math.round(afRegion.height() * bottom) + afRegion.top);
    }

    /**
     * Throws RuntimeException if the active array size, any of the three region limits or the
     * maximum zoom is missing, so applyZoom can rely on all of them afterwards.
     */
    final void readCharacteristics(CameraCharacteristics characteristics) {
        sensorArea = (Rect) characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensorArea == null) {
            throw new RuntimeException(StringTable.get(26711));
        }
        Logger.debug(this, StringTable.get(26706), sensorArea.width(), sensorArea.height());
        Integer regionsAf = (Integer) characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        Integer regionsAe = (Integer) characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        Integer regionsAwb = (Integer) characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
        if (regionsAf == null || regionsAe == null || regionsAwb == null) {
            throw new RuntimeException(StringTable.get(26710));
        }
        maxAf = regionsAf;
        maxAe = regionsAe;
        maxAwb = regionsAwb;
        Logger.debug(this, StringTable.get(26707), maxAf, maxAe, maxAwb);
        Float maxZoomVal = (Float) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoomVal == null) {
            throw new RuntimeException(StringTable.get(26709));
        }
        maxZoom = maxZoomVal;
        Logger.debug(this, StringTable.get(26708), Float.valueOf(maxZoom));
    }

    final void applyZoom(CaptureRequest.Builder builder, float zoom) {
        // The scaled zoom is clamped to 0..1 and then mapped linearly onto the range 1..maxZoom.
        float actual = camera.scaleValue(zoom);
        if (actual < 0.0f) {
            actual = 0.0f;
        }
        if (actual > 1.0f) {
            actual = 1.0f;
        }
        // Example: maxZoom 4 and actual 0.5 give a factor of 2.5; on a 4000x3000 array the
        // half-sizes are 800 and 600, so the crop is (1200, 900, 2800, 2100). A factor of 1 gives
        // a crop as wide and tall as the array.
        float factor = (maxZoom - 1.0f) * actual + 1.0f;
        int crop = Math.round(((float) sensorArea.width()) / (2.0f * factor));
        int cropV = Math.round(((float) sensorArea.height()) / (2.0f * factor));
        int centerX = sensorArea.width() / 2;
        int centerY = sensorArea.height() / 2;
        afRegion = new Rect(centerX - crop, centerY - cropV, centerX + crop, centerY + cropV);
        builder.set(CaptureRequest.SCALER_CROP_REGION, afRegion);
    }

    final void applyRegions(CaptureRequest.Builder builder, Rect[] regions) {
        MeteringRectangle[] af2 = null;
        // Without a crop from applyZoom there is nothing to map into, so the builder is left
        // untouched and lastRegions is not updated.
        if (afRegion == null) {
            return;
        }
        MeteringRectangle[] af = null;
        MeteringRectangle[] ae = null;
        MeteringRectangle[] awb = null;
        if (regions != null) {
            if (maxAf > 0) {
                // Each array is capped at the camera's limit: 3 regions with maxAf 1 give a
                // one-element AF array, and the loop fills only indexes below the limit. An empty
                // regions array yields empty arrays, which are set as they are.
                af = new MeteringRectangle[(regions.length < maxAf ? regions.length : maxAf)];
            }
            if (maxAe > 0) {
                ae = new MeteringRectangle[(regions.length < maxAe ? regions.length : maxAe)];
            }
            if (maxAwb > 0) {
                awb = new MeteringRectangle[(regions.length < maxAwb ? regions.length : maxAwb)];
            }
            for (int i = 0; i < regions.length; i++) {
                if (i < maxAf) {
                    // Rectangles from the caller get full weight 1000.
                    af[i] = new MeteringRectangle(toCameraRect(regions[i]), 1000);
                }
                if (i < maxAe) {
                    ae[i] = new MeteringRectangle(toCameraRect(regions[i]), 1000);
                }
                if (i < maxAwb) {
                    awb[i] = new MeteringRectangle(toCameraRect(regions[i]), 1000);
                }
            }
        }
        if (af != null) {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, af);
        } else if (maxAf > 0) {
            MeteringRectangle[] meteringRectangleArr = new MeteringRectangle[1];
            meteringRectangleArr[0] = new MeteringRectangle(afRegion, 0);
            af2 = meteringRectangleArr;
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, af2);
        }
        if (ae != null) {
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, ae);
        } else if (maxAe > 0) {
            MeteringRectangle[] meteringRectangleArr2 = new MeteringRectangle[1];
            meteringRectangleArr2[0] = new MeteringRectangle(afRegion, 0);
            af2 = meteringRectangleArr2;
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, af2);
        }
        if (awb != null) {
            builder.set(CaptureRequest.CONTROL_AWB_REGIONS, awb);
        } else if (maxAwb > 0) {
            MeteringRectangle[] meteringRectangleArr3 = new MeteringRectangle[1];
            meteringRectangleArr3[0] = new MeteringRectangle(afRegion, 0);
            af2 = meteringRectangleArr3;
            builder.set(CaptureRequest.CONTROL_AWB_REGIONS, af2);
        }
        // Stored exactly as given, null included, and returned by getRegions.
        lastRegions = regions;
    }

    final Rect[] getRegions() {
        return lastRegions;
    }
}
