/*
 * Callback pair for start and stop with a Context; NO_OP is a shared implementation that ignores
 * both calls.
 */
package camera;

import android.content.Context;

public interface LifecycleListener {

    LifecycleListener NO_OP = new LifecycleListener() {
        public void onStart(Context context) {}
        public void onStop(Context context) {}
    };

    void onStart(Context context);

    void onStop(Context context);
}
