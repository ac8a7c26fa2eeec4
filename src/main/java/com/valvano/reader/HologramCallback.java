/*
 * Receives the answer to a hologram upload for a CardScanner and writes straight into that
 * scanner's fields. An error sets stage 1 and shows the message. A passing score forwards the scan
 * to submitScan. Any other response updates progress and pauses the recognizer so that capture can
 * try again.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.HologramScore;

import strings.StringTable;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

final class HologramCallback extends NullResultCallback {

    final CardScanner scanner;
    final Activity activity;

    HologramCallback(CardScanner scanner, Activity activity) {
        this.scanner = scanner;
        this.activity = activity;
    }

    /**
     * Called on network/API error from hologram check.
     */
    @Override
    public final void onError(String message) {
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(StringTable.a(8584));
        }
        String delimiter = StringTable.a(8585);
        String[] split = message.split(delimiter);
        if (split.length > 1) {
            scanner.label = String.format(StringTable.a(8586), scanner.label, split[1]);
        }
        // Setting stage 1 after an error means a later submitScan will still go through the server
        // comparison.
        scanner.stage = 1;
        activity.runOnUiThread(
                new DebugInfoRunnable(scanner,
                        new StringBuilder(StringTable.a(8587)).append(split[0]).toString()));
    }

    /**
     * Called when hologram check completes successfully.
     * @param scanParams JSON with hologram scan results
     * @param hologramScore Hologram scoring result
     */
    @Override
    public final void onJsonHologram(JSONObject scanParams, HologramScore hologramScore) {
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(StringTable.a(8588));
        }
        // Every response counts as one frame and turns off active for later uploads.
        scanner.active = false;
        scanner.frameCount++;

        try {
            // The response is merged into scanParams, and the pass flag gets the fail value when
            // the score is missing or not passing.
            scanner.scanParams = ReaderUtils.mergeJson(scanner.scanParams, scanParams);
            scanner.scanParams.put(StringTable.a(8589),
                    (hologramScore == null || !hologramScore.labelOverallPass)
                            ? StringTable.a(8591)
                            : StringTable.a(8590));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hologramScore != null) {
            // Real scores are shown only when they exceed bestScore and are clamped to 1.0.
            // bestScore is not updated on this path.
            if (hologramScore.labelOverallPercent > scanner.bestScore) {
                double percent = hologramScore.labelOverallPercent;
                if (percent > 1.0) {
                    percent = 1.0;
                }
                scanner.hologram.scanProgress(percent);
            }
            // If hologram passed → submit
            if (hologramScore.labelOverallPass) {
                // A pass fills the progress bar, marks the hologram as passed, and moves to stage
                // 1 so that submitScan runs the server comparison. The return skips the pause
                // below.
                scanner.hologram.scanProgress(1.0);
                scanner.hologramPassed = true;
                if (scanner.config.isCheckHologram()) {
                    scanner.hologram.hologramScanned();
                }
                scanner.stage = 1;
                scanner.submitScan(activity);
                return;
            }
        } else {
            // No hologram score → simulate progress
            double frameProgress = scanner.frameCount * 0.15;
            // Without a score, progress is frameCount × 0.15 plus 0–0.049 jitter. For example,
            // frame 3 gives 0.45–0.499.
            double jitter = new Random().nextInt(50);
            double simulatedProgress = frameProgress + (jitter / 1000.0);
            if (simulatedProgress > scanner.bestScore) {
                scanner.bestScore = simulatedProgress;
            }
            // Capped at 0.75, which frame 5 already reaches (0.75 or more), so simulated progress
            // never fills the bar.
            double hologramProgress = Math.min(scanner.bestScore, 0.75);
            scanner.hologram.scanProgress(hologramProgress);
        }

        // Hologram not passed yet
        scanner.hologram.pauseRecognizer(true);
    }
}
