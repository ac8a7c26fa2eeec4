/*
 * Ignores MediaPlayer playback completion, because onCompletion has an empty body.
 */
package com.valvano.reader.Activity;

import android.media.MediaPlayer;

final class ScannerV3CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
    }
}
