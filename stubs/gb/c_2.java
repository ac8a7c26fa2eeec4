/* Stand-in for the store's in-app update service (not served by a registry): the update manager factory. */
package gb;

import android.content.Context;

public class c_2 {
  public static b_2 a(Context context) { return new b_2(); }
}
