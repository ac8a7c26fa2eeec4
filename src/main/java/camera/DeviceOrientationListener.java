/*
 * Turns raw device rotation angles into four coarse orientations and reports each change to an
 * OrientationListener. The constructor picks a fixed offset from whether the device is in portrait
 * and from the current display rotation. onOrientationChanged adds that offset to each reading and
 * sorts the sum into 90-degree sectors centred on 0, 90, 180 and 270. It calls back only when the
 * sector differs from the last one reported.
 */
package camera;

import android.annotation.SuppressLint;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import logging.Logger;
import orientation.Orientation;
import orientation.OrientationListener;
import strings.StringTable;

public final class DeviceOrientationListener extends OrientationEventListener {

    /**
     * Degrees added to each sensor reading; after the constructor it is 0, 90 or 270.
     */
    private int offset;

    /**
     * Last orientation reported; it starts unknown, so the first valid reading always produces a
     * callback.
     */
    private Orientation orientation;

    private OrientationListener callback;

    /**
     * Creates a new instance based on the supplied callback, calculating any necessary orientation
     * offset up front.
     * @param activity    settings that supply the context
     * @param callbackCtx callback to notify when orientation changes
     */
    @SuppressLint("NewApi")
    public DeviceOrientationListener(Camera2Settings activity, OrientationListener callbackCtx) {
        super(activity.getContext());
        callback = callbackCtx;
        final WindowManager windowManager = (WindowManager) activity.getContext().getApplicationContext()
                .getSystemService(StringTable.get(21223));
        @SuppressWarnings("deprecation") final Display display = windowManager.getDefaultDisplay();
        final int displayRotation = display.getRotation();
        final boolean isPortrait = GeometryUtils.isPortrait(activity.getContext());
        // Portrait: rotations 0 and 180 give offset 0; 90, 270 and any other value give 270.
        if (isPortrait) {

            Logger.info(this, StringTable.get(21228));

            String string;
            if (displayRotation == Surface.ROTATION_0) {
                string = StringTable.get(21226);
                offset = 0;
            } else if (displayRotation == Surface.ROTATION_90) {
                string = StringTable.get(21227);
                offset = 270;
            } else if (displayRotation == Surface.ROTATION_180) {
                string = StringTable.get(21224);
                offset = 0;
            } else if (displayRotation == Surface.ROTATION_270) {
                string = StringTable.get(21225);
                offset = 270;
            } else {
                string = StringTable.get(21227);
                offset = 270;
            }
            Logger.info(this, string);
        } else { // landscape
            // Landscape: rotations 90 and 270 give offset 0; 0, 180 and any other value give 270.
            Logger.info(this, StringTable.get(21229));
            String string;
            if (displayRotation == Surface.ROTATION_0) {
                string = StringTable.get(21226);
                offset = 270;
            } else if (displayRotation == Surface.ROTATION_90) {
                string = StringTable.get(21227);
                offset = 0;
            } else if (displayRotation == Surface.ROTATION_180) {
                string = StringTable.get(21224);
                offset = 270;
            } else if (displayRotation == Surface.ROTATION_270) {
                string = StringTable.get(21225);
                offset = 0;
            } else {
                string = StringTable.get(21224);
                offset = 270;
            }
            Logger.info(this, string);
        }
        Logger.info(this, StringTable.get(21230), Integer.valueOf(offset));
        // A 270 offset becomes 90 when isProfileFlagP returns true.
        if (offset == 270) {
            Logger.info(this, StringTable.get(21231));
            if (activity.isProfileFlagP()) {
                offset = 90;
            } else {
                offset = 270;
            }
        } else  {
            Logger.info(this, StringTable.get(21232));
        }
        orientation = Orientation.ORIENTATION_UNKNOWN;
    }

    /**
     * Sends orientation to the listener, based on supplied value
     * @param value value to use for orientation calculation
     */
    @Override
    public final void onOrientationChanged(int value) {
        int temp = offset;

        OrientationListener orientationListener = callback;

        // ORIENTATION_UNKNOWN readings are dropped, so the stored orientation stays as it was.
        if (orientationListener != null && value != OrientationEventListener.ORIENTATION_UNKNOWN) {

            // Readings run from 0 to 359 and the offset is at most 270, so the modulo brings the
            // sum back to 0..359; for example, value 100 with offset 270 gives 370 % 360 = 10,
            // which is portrait.
            int fixedOrientation = (value + temp) % 360;
            Orientation newOrientation = orientation;

            if (fixedOrientation >= 0) {
                // Sectors: [315,360) and [0,45) portrait, [45,135) landscape left, [135,225)
                // upside down, [225,315) landscape right; e.g. 200 with offset 0 is upside down.
                if (fixedOrientation >= 45 + 270 || fixedOrientation < 45) {
                    newOrientation = Orientation.ORIENTATION_PORTRAIT;
                } else if (fixedOrientation >= 45 && fixedOrientation < 135) {
                    newOrientation = Orientation.ORIENTATION_LANDSCAPE_LEFT;
                } else if (fixedOrientation >= 135 && fixedOrientation < 225) {
                    newOrientation = Orientation.ORIENTATION_PORTRAIT_UPSIDE;
                } else if (fixedOrientation >= 225 && fixedOrientation < 315) {
                    newOrientation = Orientation.ORIENTATION_LANDSCAPE_RIGHT;
                }
            }
            // Only a change of sector is reported, so small movements within one sector cause no
            // callback.
            if (newOrientation != orientation) {
                orientation = newOrientation;
                orientationListener.onOrientation(newOrientation);
            }
        }
    }
}
