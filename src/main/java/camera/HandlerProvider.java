/*
 * Lets callers get a Handler or post a Runnable without knowing which thread it targets.
 */
package camera;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler();

    void post2(Runnable runnable);
}
