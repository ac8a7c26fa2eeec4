/*
 * Holds the process-wide ScanCallback that init chooses. It is a SignedPayloadSender only when
 * native protection is enabled and RightsManager.e is true for either ping right; otherwise it is
 * a NoOpCallbacks.
 */
package camera;

import android.content.Context;

import com.microblink.blinkid.recognition.Right;
import com.microblink.blinkid.recognition.RightsManager;
import com.microblink.blinkid.settings.NativeLibraryInfo;

import strings.StringTable;

public final class SecurityProvider {

    private static ScanCallback instance;

    /**
     * Calling get before init throws IllegalStateException.
     */
    public static ScanCallback get() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException(StringTable.get(25356));
    }

    public static void init(Context context) {
        if (!NativeLibraryInfo.isProtectionEnabled()
                || !(RightsManager.e(Right.PING_USED) ||
                RightsManager.e(Right.RECOGNIZER_ALLOW_PING_PAYLOAD))) {
            instance = new NoOpCallbacks();
        } else {
            instance = new SignedPayloadSender(context);
        }
    }
}
