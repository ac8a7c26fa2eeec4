package com.valvano.reader;

import android.graphics.Bitmap;

/**
 * What the first-version scan session (CardScanner3) and the hologram session tell their scanner
 * screen: hologram progress, each step's prompt and capture, the passed hologram checks, when to
 * recreate the recognizer, the camera state and when to close.
 */
public interface ProgressIndicator {
    void setProgress(double value);

    void showHologramPrompt();

    void reset();

    void showFontSizePrompt();

    void showFontSizeResult();

    void showFrontPrompt();

    void showFrame(Bitmap value);

    void showBackPrompt();

    void showBackFrame(Bitmap value);

    void markLong();

    void markName();

    void markGhost();

    void clear();

    void setEnabled(boolean state);

    void hide();
}
