/*
 * Receives hologram check results for a HologramScanner session and drives that session's progress
 * UI and the end of the scan. onError adds the error detail to the session label, then either ends
 * the scan with a matching side name or posts a message to the UI thread. onHologramScore records
 * timing and scores and updates the listener's progress and pass marks. It then ends the scan at
 * once for a successful type-1 scan, ends it after 500 ms when the overall label passes, or
 * enables the listener again. All the state it changes lives on the session.
 */
package com.valvano.reader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.valvano.reader.Model.HologramScore;

import java.util.Random;

import strings.StringDecoder;

final class HologramScanCallback extends NullResultCallback {
    final HologramScanner session;
    final Activity activity;

    HologramScanCallback(HologramScanner session, Activity activity) {
        super();
        this.session = session;
        this.activity = activity;
    }

    @Override
    public final void onError(String error) {
        if(ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(StringDecoder.decode(8300));
        }

        // parts[0] holds the error text used for matching. parts[1], present only if the separator
        // occurs, is appended to the session label.
        String[] parts = error.split(StringDecoder.decode(8301));
        if(parts.length > 1) {
            session.label = String.format(StringDecoder.decode(8302), session.label, parts[1]);
        }

        // scanState becomes 1 before the branch, so both the finish path and the UI-message path
        // leave it at 1.
        session.scanState = 1;
        // The three reason strings are tried in order, and the first one found in parts[0] becomes
        // sideName and ends the scan as not passed. If none matches, finishScan is not called here
        // and a ScanResultRunnable carries the message instead.
        String reason = StringDecoder.decode(8303);
        if(!parts[0].contains(reason)) {
            reason = StringDecoder.decode(8304);
            if(!parts[0].contains(reason)) {
                reason = StringDecoder.decode(8305);
                if(!parts[0].contains(reason)) {
                    String message = new StringBuilder(StringDecoder.decode(8306)).append(parts[0]).toString();
                    activity.runOnUiThread(new ScanResultRunnable(session, message));
                    return;
                }
            }
        }

        session.sideName = reason;
        session.finishScan(false, activity);
    }

    @Override
    public final void onHologramScore(String debugString, HologramScore score, boolean succeeded) {
        if(ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(StringDecoder.decode(8307));
        }

        // Every score call records the elapsed time since startTime and clears continueScanning.
        // Only the final else branch enables the listener again.
        long timeDiff = System.currentTimeMillis() - session.startTime;
        session.timestamps.add(Long.valueOf(timeDiff));
        session.continueScanning = false;

        // A successful type-1 scan finishes straight away without looking at the score at all.
        if (succeeded && session.mCardConfig.getScanType() == 1) {
            if(ValvanoSDK.LOG_DETAILS) {
                ReaderUtils.logToFile(StringDecoder.decode(8308));
            }
            session.sideName = StringDecoder.decode(8309);
            session.scanState = 1;
            session.finishScan(false, activity);
        } else {
            if(!debugString.isEmpty()) {
                session.arrayList.add(debugString);
            }

            // attemptCount counts each result that does not end the scan, and the fallback
            // progress estimate below is based on it.
            session.attemptCount += 1;
            String debugLogPrefix = StringDecoder.decode(8310);
            if(score != null) {
                if(ValvanoSDK.LOG_DETAILS) {
                    ReaderUtils.logToFile(new StringBuilder(debugLogPrefix).append(score.labelOverallPercent).toString());
                }
                session.scores.add(score);

                // The shown progress is capped at 1.0, for example 1.2 becomes 1.0. It is pushed
                // only when the score exceeds progressScore.
                if(score.labelOverallPercent > session.progressScore) {
                    session.listener.setProgress(score.labelOverallPercent > 1.0 ? 1.0 : score.labelOverallPercent);
                }

                if(score.labelLongICPass) {
                    session.listener.markLong();
                }
                if(score.labelNamePass) {
                    session.listener.markName();
                }

                if(score.labelGhostPass) {
                    session.listener.markGhost();
                }
                // An overall pass sets all three marks, even for checks whose own pass flag is
                // false.
                if(score.labelOverallPass) {
                    session.listener.markLong();
                    session.listener.markName();
                    session.listener.markGhost();
                }
            } else {
                // Without a score, progress is estimated from the number of attempts
                session.progressScore = (double)session.attemptCount * 0.15D;
                // nextInt(50)/1000 adds between 0 and 0.049. For example, attempt 3 gives 0.45 to
                // 0.499, attempt 4 gives at most 0.649, and from attempt 5 the value reaches 0.75
                // or more, so the cap below holds it at 0.75.
                session.progressScore = session.progressScore + (double)(new Random()).nextInt(50) / 1000.0D;
                if(ValvanoSDK.LOG_DETAILS) {
                    ReaderUtils.logToFile(new StringBuilder(debugLogPrefix).append(session.progressScore).toString());
                }
                session.listener.setProgress(Math.min(session.progressScore, 0.75));
            }

            if(ValvanoSDK.LOG_DETAILS) {
                ReaderUtils.logToFile(new StringBuilder(StringDecoder.decode(8311))
                        .append(score != null && score.labelOverallPass ? StringDecoder.decode(8312) : StringDecoder.decode(8313))
                        .toString());
            }

            // An overall pass fills the bar to 1.0 at once, but the scan finishes only inside the
            // delayed runnable.
            if(score != null && score.labelOverallPass) {
                session.listener.setProgress(1.0D);
                if(ValvanoSDK.LOG_DETAILS) {
                    ReaderUtils.logToFile(StringDecoder.decode(8314));
                }

                // Posting to the main looper runs finishScan on the UI thread whatever thread
                // delivered the score. The 500 ms delay leaves the full bar on screen before hide.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        session.finished = true;
                        if(ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(StringDecoder.decode(135));
                        }

                        session.listener.hide();
                        session.scanState = 1;
                        session.finishScan(true, activity);
                    }
                }, 500L);
            } else {
                if(ValvanoSDK.LOG_DETAILS) {
                    ReaderUtils.logToFile(StringDecoder.decode(8315));
                }

                // The listener is enabled again so that another attempt can start.
                session.listener.setEnabled(true);
            }
        }
    }


}
