// Stand-in for Microblink's controller results: what the scan controller adds to a screen's result Intent.
package controller;

import android.content.Intent;

import recognition.ResultStatus;

public final class ControllerResults {
    public static final String EXTRA_SCAN_STATUS = "com.microblink.controller.scanStatus";

    private final ResultStatus status;

    public ControllerResults(ResultStatus status) {
        this.status = status;
    }

    public void saveToIntent(Intent intent) {
        if (status != null) {
            intent.putExtra(EXTRA_SCAN_STATUS, status.name());
        }
    }
}
