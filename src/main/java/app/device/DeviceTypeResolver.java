/*
 * Classifies the device as TV, tablet or handset by running checks in order until one gives an
 * answer. getDeviceType first looks for a system feature, then for a television UI mode, then for
 * the configuration's smallest screen width, and only when that gives UNKNOWN does it measure the
 * physical diagonal. isTablet reruns this whole chain on every call.
 */
package app.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.learnium.RNDeviceInfo.DeviceType;

public class DeviceTypeResolver {
    private final Context context;

    public DeviceTypeResolver(final Context context) {
        this.context = context;
    }

    private DeviceType detectScreenSizeType() {
        // If this system service is unavailable, the screen cannot be measured and the result is
        // UNKNOWN.
        WindowManager windowManager = (WindowManager)this.context.getSystemService(rqonrssu.a_2.a(22498));

        if (windowManager == null) {
            return DeviceType.UNKNOWN;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the full panel, including areas used by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        // Pixels divided by pixels per inch gives inches per axis, e.g. 1080 px at 420 dpi is
        // about 2.57 in.
        double widthInches = (double)metrics.widthPixels / (double)metrics.xdpi;
        double heightInches = (double)metrics.heightPixels / (double)metrics.ydpi;

        // Pythagoras, e.g. 2.57 in and 5.49 in give about 6.06 in, which is HANDSET.
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // The ranges are 3.0 to 6.9 in for handset and above 6.9 up to 18.0 in for tablet;
        // anything under 3.0 or over 18.0 falls through to UNKNOWN.
        if (diagonalInches >= 3.0d && diagonalInches <= 6.9d) {
            return DeviceType.HANDSET;
        } else if (diagonalInches > 6.9d && diagonalInches <= 18.0d) {
            return DeviceType.TABLET;
        }

        return DeviceType.UNKNOWN;
    }

    private DeviceType detectSmallestWidthType() {
        int smallestScreenWidthDp = this.context.getResources().getConfiguration().smallestScreenWidthDp;
        // Undefined maps to UNKNOWN, which makes getDeviceType fall back to the diagonal.
        if (smallestScreenWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            return DeviceType.UNKNOWN;
        } else if (smallestScreenWidthDp >= 600) {
            return DeviceType.TABLET;
        } else {
            return DeviceType.HANDSET;
        }
    }

    public DeviceType getDeviceType() {
        if (this.context.getPackageManager().hasSystemFeature(rqonrssu.a_2.a(22499))) {
            return DeviceType.TV;
        }

        UiModeManager uiModeManager = (UiModeManager)this.context.getSystemService(rqonrssu.a_2.a(22500));
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return DeviceType.TV;
        }

        DeviceType detectedType = detectSmallestWidthType();

        // Only UNKNOWN triggers the diagonal measurement, so a defined smallest width always wins.
        if (detectedType != null && detectedType != DeviceType.UNKNOWN) {
            return detectedType;
        }

        return detectScreenSizeType();
    }

    public boolean isTablet() {
        return getDeviceType() == DeviceType.TABLET;
    }
}
