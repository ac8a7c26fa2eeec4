/*
 * A second scanner screen on the newer base activity. It shows the captured front and back images,
 * a hologram or frame-scan step with progress, and one shared countdown. The front step and the
 * step after it get 30 s; the hologram and frame steps get 90 s. Each rise in progress restarts
 * the countdown from the time left at the last tick. On expiry, a pending hologram or frame step
 * is skipped if the front is done; otherwise an EventBus message is posted and the screen closes.
 * Capturing the back cancels the timer.
 */
package com.reactlibrary;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valvano.reader.Activity.XScannerV3Activity;

public class CameraV3Activity extends XScannerV3Activity implements View.OnClickListener {

    private CountDownTimer countdownTimer;
    private View scanOverlay;
    private View loadingView;
    private TextView statusLabel;
    private ImageView frontImage;
    private ImageView backImage;
    private TextView timerLabel;
    private TextView progressLabel;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    private RelativeLayout containerLayout;
    /**
     * hologramPending marks the hologram or frame step as active, and frontDone is set once the
     * front is captured; together they decide whether a timeout skips that step.
     */
    private boolean hologramPending = false, frontDone = false;
    /**
     * Time left at the last tick, which scanningProgress reuses as the length of a restarted
     * countdown. It is 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * The highest progress seen so far. Only a larger value restarts the countdown.
     */
    private double lastProgress = 0.0;

    private void stopAudio() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void hasScanBack(Bitmap bitmap) {
        // Each callback logs a fixed tag and message from StringTable.
        Log.d(strings.StringTable.get(18249), strings.StringTable.get(18250));
        // Shows the captured back image, then cancels the timer, so no timeout follows the back
        // step.
        backImage.setImageBitmap(bitmap);
        statusLabel.setText(StringRes.scanCompleted);
        cancelTimer();
    }

    @Override
    protected void hasScanFront(Bitmap bitmap) {
        Log.d(strings.StringTable.get(18251), strings.StringTable.get(18252));
        frontImage.setImageBitmap(bitmap);
        frontDone = true;
        // Gives the step after the front a fresh 30 s window, replacing the running timer.
        startCountdown(30000L);
    }

    @Override
    protected void hasScanHologram() {
        Log.d(strings.StringTable.get(18253), strings.StringTable.get(18254));
        hologramPending = false;
        showScanOverlay();
    }

    @Override
    protected void hasScannedFrames() {
        Log.d(strings.StringTable.get(18255), strings.StringTable.get(18256));
        // Finishing the frames is handled like a hologram success: the pending flag is cleared and
        // the image overlay returns.
        hologramPending = false;
        showScanOverlay();
    }


    public void startCountdown(long totalTime) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onFinish() {
                countdownTimer.cancel();
                // a timed-out hologram step is skipped, any other step ends the scan
                if (hologramPending && frontDone) {
                    hologramPending = false;
                    bypassHologramScan();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(strings.StringTable.get(23643));
                    finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                String t = strings.StringTable.get(23644) + remainingMillis;
                Log.d(strings.StringTable.get(23645), t);
                // Whole seconds, truncated: 29,700 ms left shows 29.
                timerLabel.setText(String.format(getString(StringRes.timeRemaining), (int) (remainingMillis / 1000)));
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Disable back key
    }

    @Override
    public void onClick(View v) {
        // Unlike a timeout, a click first calls bypassOCRChecksCompleteDeployScanner, then stops
        // the timer and closes the screen.
        bypassOCRChecksCompleteDeployScanner();
        cancelTimer();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(strings.StringTable.get(18257));
        View customView = inflater.inflate(LayoutRes.cameraV3Overlay, null);
        addChildView(customView);

        loadingView = findViewById(IdRes.loadingView);
        scanOverlay = findViewById(IdRes.scanOverlay);
        statusLabel = (TextView) findViewById(IdRes.statusText);
        progressLabel = (TextView) findViewById(IdRes.progressText);
        timerLabel = (TextView) findViewById(IdRes.timerText);
        frontImage = (ImageView) findViewById(IdRes.frontImage);
        backImage = (ImageView) findViewById(IdRes.backImage);
        progressBar = (ProgressBar) findViewById(IdRes.progressBar);
        videoView = (VideoView) findViewById(IdRes.videoView);
        containerLayout = (RelativeLayout) findViewById(IdRes.containerLayout);
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopAudio();
        super.onPause();
    }

    /**
     * Brings back the image overlay and hides the video and loading views. Used when the front
     * step starts and when the hologram or frames finish.
     */
    public void showScanOverlay() {
        videoView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        scanOverlay.setVisibility(View.VISIBLE);
    }

    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }


    @Override
    protected void scanningProgress(double progress) {
        // restart the countdown from the remaining time whenever progress advances
        if (progress > lastProgress) {
            // For example, 0.2 followed by 0.3 restarts the timer twice, while 0.1 after 0.2 only
            // updates the bar and label.
            lastProgress = progress;
            startCountdown(remainingMillis);
        }
        // A 0–1 fraction becomes a truncated percentage, so 0.999 shows 99.
        progressBar.setProgress((int) (progress * 100));
        progressLabel.setText(String.format(getString(StringRes.hologramProgress), (int) (progress * 100) + strings.StringTable.get(18261)));
        String t = strings.StringTable.get(18262) + progress;
        Log.d(strings.StringTable.get(18263), t);

    }

    @Override
    protected void startScanBack() {
        Log.d(strings.StringTable.get(18264), strings.StringTable.get(18265));
        statusLabel.setText(StringRes.scanBackInstruction);
    }

    @Override
    protected void startScanFrames() {
        Log.d(strings.StringTable.get(18266), strings.StringTable.get(18267));
        // Frame scanning shows only the loading view, with no video or sound. The step is marked
        // pending so a 90 s timeout can skip it once the front is done.
        hologramPending = true;
        statusLabel.setText(StringRes.scanHologramInstruction);
        scanOverlay.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        progressLabel.setText(String.format(getString(StringRes.hologramProgress), strings.StringTable.get(18268)));
        startCountdown(90000L);

    }

    @Override
    protected void startScanFront() {
        Log.d(strings.StringTable.get(18269), strings.StringTable.get(18270));
        showScanOverlay();
        startCountdown(30000L);
        statusLabel.setText(StringRes.scanFrontInstruction);
    }

    @Override
    protected void startScanHologram() {
        Log.d(strings.StringTable.get(18271), strings.StringTable.get(18272));
        // Marked pending before its 90 s countdown starts, so a timeout skips the step instead of
        // ending the scan if the front is done.
        hologramPending = true;
        statusLabel.setText(StringRes.scanHologramInstruction);
        showHologramVideo();
        startCountdown(90000L);
    }

    public void showHologramVideo() {
        scanOverlay.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // Places the video surface above the window so other views do not cover it.
        videoView.setZOrderOnTop(true);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        // The video URI is built from the app's package name between two StringTable pieces, and
        // it loops once prepared.
        String uriPath = strings.StringTable.get(18258) + getPackageName() + strings.StringTable.get(18259);
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.start();
        progressLabel.setText(String.format(getString(StringRes.hologramProgress), strings.StringTable.get(18260)));
        // A new player is created on each call, and stopAudio in onPause releases the one stored
        // last.
        mediaPlayer = MediaPlayer.create(this, RawRes.hologramSound);
        mediaPlayer.start();
    }
}
