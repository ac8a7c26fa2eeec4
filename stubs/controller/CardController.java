// Stand-in for Microblink BlinkCard's controller: card scanning, whose results go with the screen's result.
package controller;

import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

public class CardController extends ScanController {
    public CardController(RecognizerRunnerView view) {
        super(view);
    }

    public ControllerResults getControllerResults() {
        return new ControllerResults();
    }
}
