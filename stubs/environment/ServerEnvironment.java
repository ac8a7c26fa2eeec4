/* Stand-in for Google Play services' security-provider installer (not served): the JVM's
 * security providers are current here, so registering reports the environment ready. */
package environment;

import android.content.Context;
import android.content.Intent;

public final class ServerEnvironment {
  private ServerEnvironment() {}

  public interface Listener {
    void onEnvironmentReady();

    void onResolutionResult(int resultCode, Intent data);
  }

  public static void register(Context context, Listener listener) {
    listener.onEnvironmentReady();
  }
}
