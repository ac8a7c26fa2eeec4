/*
 * Lazily builds one process-wide ResultListener and caches it, choosing the implementation only on
 * the first call.
 */
package camera;

import android.content.Context;

import com.microblink.blinkid.recognition.Right;
import com.microblink.blinkid.recognition.RightsManager;
import com.microblink.blinkid.settings.NativeLibraryInfo;

public final class CameraControllerProvider {

    private static ResultListener instance;

    public static ResultListener get(Context context) {
        // Later calls return the cached instance whatever context they pass.
        if (instance == null) {
            // RecognizerHandler is chosen only when native protection is enabled and
            // RightsManager.e returns true for ALLOW_IMAGE_UPLOAD; otherwise AuthHeaderHelper is
            // chosen.
            if (NativeLibraryInfo.isProtectionEnabled()
                    && RightsManager.e(Right.ALLOW_IMAGE_UPLOAD)) {
                instance = new RecognizerHandler(context);
            } else {
                instance = new AuthHeaderHelper();
            }
        }
        return instance;
    }


}
