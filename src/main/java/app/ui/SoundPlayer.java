/*
 * Plays one sound resource through a single-stream sound pool: load builds a pool and queues the
 * sound, play plays it while both exist, and release frees the pool so play does nothing until the
 * next load.
 */
package app.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundPlayer {

    private int soundId = -1;
    private SoundPool pool;

    public void release() {
        if (this.pool != null) {
            try {
                this.pool.release();
            } catch (IllegalStateException e) {
            }
            this.pool = null;
            this.soundId = -1;
        }
    }

    public void load(Context context, int rid) {
        // Ids of 0 or less are ignored and leave any earlier pool in place.
        if (rid > 0) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            this.pool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
            this.soundId = this.pool.load(context, rid, 1);
        }
    }

    public void play() {
        if (this.pool != null && this.soundId != -1) {
            this.pool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
