/*
 * Posts runnables to a Handler tied to the looper of the thread that constructs this object, so it
 * must be built on the thread meant to run them.
 */
package camera;

import android.os.Handler;

public final class MainThreadPoster implements HandlerProvider {

    private Handler handler = new Handler();

    @Override
    public final void post2(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }
}
