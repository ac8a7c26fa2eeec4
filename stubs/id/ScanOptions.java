// Stand-in for Microblink's ScanOptions: the options a scan screen was started with (the starting Intent's extras).
package id;

import android.os.Bundle;

public final class ScanOptions {
    private final Bundle extras;

    public ScanOptions(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
