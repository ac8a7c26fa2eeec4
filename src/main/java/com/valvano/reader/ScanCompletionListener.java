/*
 * Releases a finished beep player only after the ScannerActivity has dropped its beepPlayer
 * reference. While the activity still holds the player, it is kept for the next beep.
 */
package com.valvano.reader;

import android.media.MediaPlayer;

final class ScanCompletionListener
implements MediaPlayer.OnCompletionListener {
    final ScannerActivity scanner;

    ScanCompletionListener(ScannerActivity scannerActivity) {
        this.scanner = scannerActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (this.scanner.beepPlayer == null) {
            mediaPlayer.release();
        }
    }
}
