/*
 * When playback completes, releases the player only if the scanner callback's activity no longer
 * holds one in scanSound; while that field is set, the player is left untouched.
 */
package com.valvano.reader.Activity;

import android.media.MediaPlayer;

final class HoloScannerCompletionListener implements MediaPlayer.OnCompletionListener {

    final HoloScannerCallback scannerCallback;

    HoloScannerCompletionListener(HoloScannerCallback callback) {
        this.scannerCallback = callback;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (scannerCallback.activity.scanSound == null) mediaPlayer.release();
    }


}
