package com.valvano.reader;

/**
 * Hides the overlay, then passes debug information, metadata and the scan
 * results to the host callbacks.
 */
final class ResultsDispatcher implements Runnable {

    final CardScanner3 owner;
    final String key;

    ResultsDispatcher(CardScanner3 owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * Order matters: the overlay is hidden before any callback runs. Metadata is delivered before
     * the results.
     */
    @Override
    public final void run() {
        if (this.owner.overlay != null) {
            this.owner.overlay.hide();
        }
        if (this.owner.debugCallback != null) {
            this.owner.debugCallback.debugInformation(this.owner.bitmap, this.owner.label);
        }
        this.owner.scannerCallback.scanMetaResults(this.owner.imageData);
        // The onboarding name and ID come from static AppSettings fields, so they hold whatever
        // was stored last.
        this.owner.scannerCallback.scanResults(
                this.owner.cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, this.key);
    }
}
