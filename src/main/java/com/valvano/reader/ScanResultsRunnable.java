/*
 * Delivers the final scan results. It closes the scan view if one exists and passes the bitmap and
 * label to the optional debug callback. It then calls scanMetaResults before scanResults, which
 * gets the card result, the onboarding name and ID from AppSettings, and the image URL given at
 * construction.
 */
package com.valvano.reader;

import com.valvano.reader.Callback.ValvanoDebugCallback;

final class ScanResultsRunnable implements Runnable {
    final CardScanController owner;
    final String imageUrl;

    ScanResultsRunnable(CardScanController owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        if (this.owner.scanView != null) {
            this.owner.scanView.finishActivity();
        }

        BaseReader card = this.owner;
        ValvanoDebugCallback debugCallback = card.debugCallback;
        if(debugCallback != null) {
            debugCallback.debugInformation(card.bitmap, card.label);
        }

        this.owner.callback.scanMetaResults(this.owner.imageData);

        this.owner.callback.scanResults(this.owner.cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, this.imageUrl);
    }
}
