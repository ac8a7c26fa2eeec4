/*
 * Reacts to card-scan results for a CardScanController. onError appends any detail from the server
 * message to the controller's label. If the message's first part holds one of three known markers,
 * that marker is stored as the status and the card is submitted; any other message ends the scan
 * with an error. onHologramScore either starts the hologram check, refuses old ICs under a MyKad
 * config, or raises the progress bar and pauses the recognizer to wait for another frame.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;

import strings.StringDecoder;

import java.util.Random;

final class CardScanResultCallback extends NullResultCallback
{
    CardScanController controller;
    Activity activity;
    CardScanResultCallback(CardScanController scanController, Activity activity)
    {
        super();
        this.controller = scanController;
        this.activity = activity;
    }

    @Override
    public void onError(String message)
    {
        // Text after the first separator is added to the label as detail; any later pieces are
        // ignored.
        String[] split = message.split(StringDecoder.decode(22618));
        if (split.length > 1)
        {
            controller.label = String.format(StringDecoder.decode(22619), controller.label, split[1]);
        }
        // the first known marker found in the message becomes the status
        String status = StringDecoder.decode(22620);
        // The markers are tested in a fixed order. When several appear in the message, the one
        // earliest in this chain wins, not the one earliest in the text.
        if (!split[0].contains(status))
        {
            status = StringDecoder.decode(22621);
            if (!split[0].contains(status))
            {
                status = StringDecoder.decode(22622);
                if (!split[0].contains(status))
                {
                    // No marker matched: the scan ends with an error made of a fixed prefix and
                    // the message's first part, and no card is submitted.
                    CardScanController.postError(controller, activity, new StringBuilder(StringDecoder.decode(22623)).append(split[0]).toString());
                    return;
                }
            }
        }
        controller.statusMessage = status;
        controller.submitCard(activity);
    }

    @Override
    public void onHologramScore(String message, HologramScore score, boolean passed)
    {
        // Capture is stopped for every score report, before any outcome is decided.
        CardScanController.disableCapture(controller);
        if (passed)
        {
            // Scan type 1 uses a MyKadConfig. A passing score is refused there when the config
            // rejects old ICs.
            if(controller.cardConfig.getScanType()==1)
            {
                MyKadConfig config = (MyKadConfig) controller.cardConfig;
                if(config!=null && config.isRejectOldIC())
                {
                    CardScanController.postError(controller, activity, StringDecoder.decode(22624));
                    return;
                }
            }
            controller.startHologramCheck();
            return;
        }
        // Each frame that does not pass is counted; this count drives the fallback progress below.
        controller.frameCount++;
        if (score != null)
        {
            // Progress only rises. For example, with a best of 0.4, a new 0.6 moves the bar to
            // 0.6, while 0.3 changes nothing. A value of 1.3 is stored as is but shown as 1.0.
            if (score.labelOverallPercent > controller.progress)
            {
                HologramController v = controller.scanView;
                double d = score.labelOverallPercent;
                controller.progress = d;
                v.scanProgress((d > 1.0) ? 1.0D : d);
            }
            // A passing label counts as complete even though the overall result failed.
            // oldIcStatus becomes 2 and the bar is filled before the hologram check starts.
            if (score.labelOverallPass)
            {
                controller.oldIcStatus = 2;
                controller.scanView.scanProgress(1.0D);
                controller.startHologramCheck();
                return;
            }
        }
        else
        {
            // without a score, progress grows with the frame count plus a little jitter
            double weight = 0.15 * controller.frameCount;
            // Example: on the fourth failed frame, weight is 0.6 and the jitter adds 0 to 0.049,
            // so progress is at most 0.649. From the fifth frame on, the shown value is capped at
            // 0.75, even when the stored progress goes higher.
            double progressDouble = weight + (new Random().nextInt(50)/1000.0);
            if (progressDouble > controller.progress)
            {
                controller.progress = progressDouble;
            }
            controller.scanView.scanProgress(Math.min(controller.progress, 0.75));
        }
        // Reached for every frame that leads to neither a hologram check nor an error; it pauses
        // recognition after the progress update.
        controller.scanView.pauseRecognizer(true);
    }
}
