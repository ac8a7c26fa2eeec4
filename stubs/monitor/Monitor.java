/* Stand-in for the app-monitoring SDK that MainActivity attaches (not served): it attaches to
 * nothing and reports nothing. */
package monitor;

import android.app.Activity;

public final class Monitor {
  private Monitor() {}

  public static void attach(Activity activity) {}
}
