// Stand-in for Microblink's scan controller: drives the RecognizerRunnerView of a scan screen.
package controller;

import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import recognition.ResultStatus;

public class ScanController {
    protected final RecognizerRunnerView view;

    public ScanController(RecognizerRunnerView view) {
        this.view = view;
    }

    public void onScanningDone(ResultStatus status) {}

    /** Resumes recognition, clearing what the recognizers gathered. */
    public void resumeScanning() {
        view.resumeScanning(true);
    }
}
