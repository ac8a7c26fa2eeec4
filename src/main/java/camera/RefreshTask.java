/*
 * A timer task that cancels focus on the AutoFocusController it was given each time the timer runs
 * it.
 */
package camera;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    final AutoFocusController owner;

    /*default*/ RefreshTask(AutoFocusController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        this.owner.cancelFocus();
    }
}
