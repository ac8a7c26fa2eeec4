// Stand-in for Microblink's controller results: what the scan controller adds to a screen's result Intent (nothing
// that the app reads).
package controller;

import android.content.Intent;

public final class ControllerResults {
    public void saveToIntent(Intent intent) {}
}
