// Stand-in for Microblink's ScanPresenter: reads a scan's recognizers and options from the starting Intent and makes
// the controller that drives the RecognizerRunnerView.
package presenter;

import android.content.Intent;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import controller.ScanController;
import id.ScanOptions;

public abstract class ScanPresenter {
    protected final Intent startIntent;
    private final RecognizerBundle recognizerBundle = new RecognizerBundle();

    protected ScanPresenter(Intent startIntent) {
        this.startIntent = startIntent;
        recognizerBundle.loadFromIntent(startIntent);
    }

    /** The recognizers the scan runs, as the starting Intent gave them. */
    public RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    /** The recognizers with their results, to be returned by the screen. */
    public RecognizerBundle getResultBundle() {
        return recognizerBundle;
    }

    public ScanOptions getScanOptions() {
        return new ScanOptions(startIntent.getExtras());
    }

    public ScanController createController(RecognizerRunnerView view) {
        return new ScanController(view);
    }
}
