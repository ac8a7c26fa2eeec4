/*
 * Returns the shared licensed lifecycle instance when the licence manager's check passes,
 * otherwise the NO_OP listener.
 */
package camera;

import com.microblink.blinkid.licence.LicenceManager;

public final class LicenceSelector {
    public static LifecycleListener selectRecognizerFactory() {
        if (LicenceManager.f()) {
            return LicensedLifecycle.Licensed.instance;
        }
        return LifecycleListener.NO_OP;
    }

}
