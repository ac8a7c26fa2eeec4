/*
 * Releases a MediaPlayer when playback completes, but only if the owner's mediaPlayer field is
 * already null.
 */
package com.valvano.reader;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaHolder holder;

    MediaCompletionListener(MediaHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if(this.holder.owner.mediaPlayer == null) {
            player.release();
        }
    }
}
