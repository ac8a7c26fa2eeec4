/* Stand-in for the app-monitoring SDK that MainActivity attaches (not served): it keeps the
 * attached activity and reports nothing. */
package monitor;

import android.app.Activity;

public final class Monitor {
  private static Activity attached;

  private Monitor() {}

  public static void attach(Activity activity) {
    attached = activity;
  }
}
