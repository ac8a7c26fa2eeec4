/*
 * Receives scan callbacks for a CardScanner3 and drives its state and overlay. onError splits the
 * error text into a label part and a status part, then either submits the captured images or shows
 * the text as the status. onHologramScore records timing, messages and scores for each frame,
 * moves the progress indicator, and submits the hologram scan once a score passes overall. When
 * the scanner reports it is done, it finishes early instead.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.XCardResult;

import java.util.Random;

import strings2.StringDecoder;

final class ScanResultListener extends NullResultCallback {
    final CardScanner3 scanner;
    final Activity activity;
    final XCardResult result;

    ScanResultListener(CardScanner3 cs3, Activity activity, XCardResult result) {
        this.scanner = cs3;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void onError(String errorMsg) {
        // Only the second piece is appended to the scanner's label; any later pieces are dropped.
        String[] tokens = errorMsg.split(StringDecoder.decode(6260));
        if (tokens.length > 1) {
            BaseReader baseReader = this.scanner;
            baseReader.label = String.format(StringDecoder.decode(6261), baseReader.label, tokens[1]);
        }
        // step is reset to 1 before either outcome below.
        this.scanner.step = 1;
        // The first of the three markers contained in the message becomes the status message
        String matched = StringDecoder.decode(6262);
        if (!tokens[0].contains(matched)) {
            matched = StringDecoder.decode(6263);
            if (!tokens[0].contains(matched)) {
                matched = StringDecoder.decode(6264);
                if (!tokens[0].contains(matched)) {
                    CardScanner3.updateStatus(this.scanner, this.activity, new StringBuilder(StringDecoder.decode(6265)).append(tokens[0]).toString());
                    return;
                }
            }
        }
        // Only a matched marker leads to submitting the captured images, with the front name
        // copied from the result first.
        this.scanner.statusMessage = matched;
        this.scanner.cardResult.setFrontName(this.result.mFrontName);
        this.scanner.submitCapturedImages(this.activity);
    }

    @Override
    public final void onHologramScore(String msg, HologramScore score, boolean isDone) {
        // Measured from the scanner's lastFrameTime, which this method reads but never resets.
        long frameTime = System.currentTimeMillis() - this.scanner.lastFrameTime;
        this.scanner.frameTimes.add(frameTime);
        CardScanner3.disableRetry(this.scanner);
        if (isDone) {
            // For scan type 1, the config is cast to MyKadConfig. If it rejects old cards, the
            // status is set and the hologram step is not skipped.
            if (this.scanner.config.getScanType() == 1) {
                MyKadConfig myKadConfig = (MyKadConfig) this.scanner.config;
                if (myKadConfig != null && myKadConfig.isRejectOldIC()) {
                    CardScanner3.updateStatus(this.scanner, this.activity, StringDecoder.decode(6266));
                    return;
                }
            }
            // For any other case where isDone is true, the hologram step is skipped and none of
            // the scoring below runs.
            this.scanner.skipHologram();
            return;
        }

        if (!msg.isEmpty()) {
            this.scanner.messages.add(msg);
        }
        // Counts every frame that is not done, whether or not it has a score; the estimate without
        // a score grows with this count.
        this.scanner.attempts++;

        if (score != null) {
            this.scanner.hologramScores.add(score);
            double labelOverallPercent = score.labelOverallPercent;
            // Progress moves only when the score beats confidence, and it is capped at 1.0.
            // Confidence itself is not raised on this path.
            if (labelOverallPercent > this.scanner.confidence) {
                ProgressIndicator progressIndicator = this.scanner.overlay;
                double labelOverallPercent2 = score.labelOverallPercent;
                progressIndicator.setProgress(labelOverallPercent2 > 1.0d ? 1.0d : labelOverallPercent2);
            }
            if (score.labelLongICPass) {
                this.scanner.overlay.markLong();
            }
            if (score.labelNamePass) {
                this.scanner.overlay.markName();
            }
            if (score.labelGhostPass) {
                this.scanner.overlay.markGhost();
            }
            // An overall pass sets all three marks even if the individual label checks above did
            // not.
            if (score.labelOverallPass) {
                this.scanner.overlay.markLong();
                this.scanner.overlay.markName();
                this.scanner.overlay.markGhost();
            }
        } else {
            // Without a score, progress is estimated from attempts plus 0 to 0.049 of jitter. For
            // example, 3 attempts give a value from 0.450 to 0.499, and confidence only ever rises
            // here.
            double computed = this.scanner.attempts * 0.15d
                    + new Random().nextInt(50) / 1000.0d;
            if (computed > this.scanner.confidence) {
                this.scanner.confidence = computed;
            }
            // The estimate is shown at no more than 0.75, which is reached from 5 attempts on, so
            // full progress needs a passing score.
            this.scanner.overlay.setProgress(Math.min(this.scanner.confidence, 0.75d));
        }

        // A pass sets matchLevel 2, full progress and step 1 before submitting. Otherwise the
        // overlay is only re-enabled.
        if (score != null && score.labelOverallPass) {
            this.scanner.matchLevel = 2;
            this.scanner.overlay.setProgress(1.0d);
            this.scanner.step = 1;
            CardScanner3.submitHologramScan(this.scanner, this.activity);
        } else {
            this.scanner.overlay.setEnabled(true);
        }
    }
}
