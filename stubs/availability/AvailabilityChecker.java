/* Stand-in for Google Play services' availability checker (not served): no error is resolvable
 * here, so no resolution dialog is shown. */
package availability;

import android.app.Activity;
import android.content.DialogInterface;

public final class AvailabilityChecker {
  private static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

  public static AvailabilityChecker getInstance() {
    return INSTANCE;
  }

  public boolean isResolvable(int resultCode) {
    return false;
  }

  public boolean showDialog(Activity activity, int resultCode, int requestCode,
      DialogInterface.OnCancelListener onCancel) {
    return false;
  }
}
