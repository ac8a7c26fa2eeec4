/*
 * Keeps a process-wide camera orientation and an enabled flag. setOrientation sets them from the
 * device rotation, or clears them to 0 and false when the device profile disables orientation.
 */
package camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import log.Logger;
import strings.StringTable;

/**
 * Controls and delivers independent camera orientation.
 *
 */
public final class CameraOrientation
{

  private static boolean enabled;

  public static boolean isEnabled() { return enabled; }

  private static int    orientation;

  public static int getOrientation() { return orientation; }

  @SuppressLint ("ObsoleteSdkInt")
  public static void setOrientation(final int deviceRotation, final DeviceProfiles deviceProfiles)
  {

    Logger.verbose(CameraOrientation.class, StringTable.get(22921),
                deviceRotation);
   if (!deviceProfiles.isOrientationDisabled())
    {
      orientation = deviceRotation;

      enabled = true;
    } else
    {
      Logger.verbose(CameraOrientation.class, StringTable.get(22922));

      orientation = 0;
      enabled = false;
    }
    Logger.verbose(CameraOrientation.class, StringTable.get(22923), orientation);
  }

  @SuppressLint("NewApi")
  public static void setDisplayOrientation(final Camera camera, final int orientation,
      final int appRotation, final boolean frontCamera)
  {
    if (camera != null)
    {
      if (enabled)
      {
        // Uses the orientation parameter, not the stored field. The offset is appRotation - 90 for
        // the back camera and a further -180 for the front one. Example: orientation 90 with
        // appRotation 0 gives 0 for the back camera and (90 - 270 + 360) % 360 = 180 for the
        // front; the added 360 keeps nonnegative inputs from going negative.
        int appOffSet = frontCamera ? appRotation - 90 - 180 : appRotation - 90;
        int rotation = (orientation + appOffSet + 360) % 360;
        camera.setDisplayOrientation(rotation);

      } else Logger.warn(CameraOrientation.class, StringTable.get(22924));
    }
  }
}
