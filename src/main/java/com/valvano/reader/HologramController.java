package com.valvano.reader;

import android.graphics.Bitmap;

/**
 * What a card scan session tells its scanner screen: which step to show, what was captured, the
 * hologram progress, when to resume or redeploy the recognizer and when to close.
 */
public interface HologramController {
    void startHologramScan();

    void hologramScanned();

    void startFrontScan();

    void frontScanned(Bitmap bitmap);

    void startBackScan();

    void backScanned(Bitmap bitmap);

    void startFaceScan();

    void scanProgress(double progress);

    void facesScanned();

    void pauseRecognizer(boolean resetState);

    void deployRecognizer();

    void finishActivity();
}
