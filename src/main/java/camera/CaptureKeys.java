/*
 * Holds integer-typed camera2 capture request keys. Each one is built once, when the class loads,
 * from a name in the string table.
 */
package camera;

import android.hardware.camera2.CaptureRequest;

import strings.StringTable;

public final class CaptureKeys extends EmptyPlaceholder {
    /**
     * Set in the static block below and never reassigned afterwards.
     */
    public static final CaptureRequest.Key<Integer> REQUEST_KEY;
    public static final CaptureRequest.Key<Integer> EXTRA_REQUEST_KEY;
    static {
        CameraKeyFactory2.createRequestKey(StringTable.get(15936), int.class);
        REQUEST_KEY = CameraKeyFactory2.createRequestKey(StringTable.get(15937), int.class);
        EXTRA_REQUEST_KEY = CameraKeyFactory2.createRequestKey(StringTable.get(15938), int.class);

    }

}
