/* Stand-in for the store's in-app update service (not served by a registry): the update manager, which finds no update. */
package gb;

import android.app.Activity;
import android.content.IntentSender;
import fa.i_2;

public class b_2 {
  /** The update info task; it completes at once with "no update available". */
  public i_2<a_2> a() { return new i_2<>(new a_2()); }

  /** Starts the update flow: with no update available there is none to start. */
  public boolean b(a_2 info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
    return false;
  }
}
