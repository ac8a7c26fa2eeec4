/*
 * Processes each hologram check result for a CardScanner2 frame. Every call bumps frameCount,
 * merges the returned JSON into the owner's checkResults and records a pass or fail marker under
 * one key. The progress shown to the listener never decreases. A passing score completes the
 * progress and requests the card result. Any other result pauses the recognizer. Errors are
 * reported through notifyResults.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.HologramScore;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

final class HologramScoreCallback extends NullResultCallback {
    final Activity activity;
    final CardScanner2 owner;

    HologramScoreCallback(CardScanner2 cardScanner2, Activity activity) {
        this.owner = cardScanner2;
        this.activity = activity;
    }

    @Override
    public final void onError(String str) {
        String[] split = str.split(StringTable.get(10094));
        if (split.length > 1) {
            this.owner.label = String.format(StringTable.get(10095), this.owner.label, split[1]);
        }
        CardScanner2.notifyResults(this.owner, this.activity, new StringBuilder(StringTable.get(10096)).append(split[0]).toString());
    }

    @Override
    public final void onJsonHologram(JSONObject jSONObject, HologramScore hologramScore) {
        CardScanner2.disableFirstFrame(this.owner);
        this.owner.frameCount++;
        try {
            // If mergeJson throws, the pass/fail marker is not written either, because the inner
            // try is skipped.
            this.owner.checkResults = ReaderUtils.mergeJson(this.owner.checkResults, jSONObject);
            try {
                if (hologramScore != null && hologramScore.labelOverallPass) {
                    this.owner.checkResults.put(StringTable.get(10097), StringTable.get(10098));
                } else {
                    this.owner.checkResults.put(StringTable.get(10097), StringTable.get(10099));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (hologramScore != null) {
            // The displayed value is clamped to 1.0. bestProgress is raised here as well as in the
            // no-score branch.
            if (hologramScore.labelOverallPercent > this.owner.progress) {
                this.owner.progress = hologramScore.labelOverallPercent;
                // Example: a score of 1.2 is stored as progress 1.2 but shown as 1.0.
                this.owner.progressListener.scanProgress(hologramScore.labelOverallPercent > 1.0d ? 1.0d : hologramScore.labelOverallPercent);
            }
            // Returning here skips the pauseRecognizer call at the end of this method.
            if (hologramScore.labelOverallPass) {
                this.owner.progressListener.scanProgress(1.0d);
                CardScanner2.requestCardResult(this.owner, this.activity);
                return;
            }
        } else {
            // Without a score, advance the progress a little per attempt, capped below completion
            double baseProgress = this.owner.frameCount * 0.15d;
            double jitter = new Random().nextInt(50);
            double progress = baseProgress + (jitter / 1000.0d);
            if (progress > this.owner.progress) {
                this.owner.progress = progress;
            }
            this.owner.progressListener.scanProgress(Math.min(this.owner.progress, 0.75d));
        }
        this.owner.progressListener.pauseRecognizer(true);
    }
}
