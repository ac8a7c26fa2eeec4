// Stand-in for Microblink BlinkID's recognizer compatibility checks (obfuscated vf.d_2).
// No recognizer engine exists here, so the recognizer is never reported as supported;
// the camera check asks the device's package manager.
package vf;

import android.content.Context;
import android.content.pm.PackageManager;

public final class d_2 {
    public static e_2 b(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                ? e_2.RECOGNIZER_NOT_SUPPORTED : e_2.NO_CAMERA;
    }

    public static boolean a(ze.d_2 camera, Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
