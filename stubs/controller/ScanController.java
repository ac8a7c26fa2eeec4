// Stand-in for Microblink's scan controller: drives the RecognizerRunnerView of a scan screen and keeps the status of
// the last finished scan.
package controller;

import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import recognition.ResultStatus;

public class ScanController {
    protected final RecognizerRunnerView view;
    protected ResultStatus lastStatus;

    public ScanController(RecognizerRunnerView view) {
        this.view = view;
    }

    public void onScanningDone(ResultStatus status) {
        lastStatus = status;
    }

    /** Resumes recognition, clearing what the recognizers gathered. */
    public void resumeScanning() {
        view.resumeScanning(true);
    }
}
