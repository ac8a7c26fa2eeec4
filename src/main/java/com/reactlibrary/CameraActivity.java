/*
 * A scanner screen that adds an overlay on top of the base scanner activity and reacts to its scan
 * callbacks. The front, font-size, back and hologram steps each update labels, icons, the hologram
 * video and a shared countdown. startCountdown cancels any running timer before creating a new
 * one. Each tick shows the whole seconds left. On expiry, a pending hologram step is skipped if
 * the front is done; otherwise an EventBus message is posted and the screen closes. Capturing the
 * back cancels the timer.
 */
package com.reactlibrary;

import android.content.res.Resources;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvano.reader.Activity.XScannerActivity;

public class CameraActivity extends XScannerActivity implements View.OnClickListener {

    private CountDownTimer countdownTimer;
    private View loadingView;
    private View overlayView;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private TextView backLabel, instructionLabel, hintLabel, frontLabel,
            hologramLabel, timerLabel;
    private ImageView icCheckIcon, nameCheckIcon, ghostCheckIcon;
    private ProgressBar progressBar;
    private RelativeLayout containerLayout;

    /**
     * hologramPending is true from startScanHologram until the hologram succeeds or is skipped.
     * frontDone becomes true after the front capture and is never reset in this class.
     */
    private boolean hologramPending = false, frontDone = false;
    private long remainingMillis = 0;
    private double scanProgress = 0.0;

    /**
     * Any exception from stopping or releasing the player is printed and swallowed, so onPause
     * still reaches the superclass call.
     */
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
        // Cancelling the timer here means a timeout can no longer close the screen after the back
        // side is done.
        backLabel.setText(StringRes.scanCompleted);
        cancelTimer();

    }

    @Override
    protected void hasScanFontSize() {
    }

    @Override
    protected void hasScanFront(Bitmap bitmap) {
        frontDone = true;
        // Gives the next step a fresh 60 s window, replacing whatever timer was running.
        startCountdown(60000L);
    }

    @Override
    protected void hasScanHologram() {
        hologramPending = false;
        hideHologramViews();
    }

    public void startCountdown(long totalTime) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Ticks every 1000 ms. The seconds shown are truncated, so 59,400 ms left shows 59.
        countdownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onFinish() {
                countdownTimer.cancel();
                // a timed-out hologram step is skipped, any other step ends the scan
                if (hologramPending && frontDone) {
                    hologramPending = false;
                    bypassHologramScan();
                } else {
                    // A StringTable message is posted on the default EventBus before the activity
                    // closes.
                    org.greenrobot.eventbus.EventBus.getDefault().post(strings.StringTable.get(16703));
                    finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                String t = strings.StringTable.get(16704) + remainingMillis;
                Log.d(strings.StringTable.get(16705), t);
                timerLabel.setText(String.format(getString(StringRes.timeRemaining), (int) (remainingMillis / 1000)));
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Disable back key
    }

    /**
     * Any click routed here cancels the timer before finishing, so the timer's onFinish cannot run
     * after the user has left.
     */
    @Override
    public void onClick(View v) {
        cancelTimer();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The overlay is inflated without a parent and handed to addChildView. The activity-level
        // findViewById calls below rely on that placing the overlay in the view hierarchy.
        LayoutInflater inflater = (LayoutInflater) getSystemService(strings.StringTable.get(13861));
        View customView = inflater.inflate(LayoutRes.cameraOverlay, null);
        addChildView(customView);
        loadingView = findViewById(IdRes.loadingView);
        overlayView = findViewById(IdRes.overlayView);
        backLabel = (TextView) findViewById(IdRes.statusText);
        instructionLabel = (TextView) findViewById(IdRes.instructionText);
        frontLabel = (TextView) findViewById(IdRes.frontText);
        hintLabel = (TextView) findViewById(IdRes.hintText);
        hologramLabel = (TextView) findViewById(IdRes.progressText);
        timerLabel = (TextView) findViewById(IdRes.timerText);
        icCheckIcon = (ImageView) findViewById(IdRes.icCheckIcon);
        nameCheckIcon = (ImageView) findViewById(IdRes.nameCheckIcon);
        ghostCheckIcon = (ImageView) findViewById(IdRes.ghostCheckIcon);
        progressBar = (ProgressBar) findViewById(IdRes.progressBar);
        videoView = (VideoView) findViewById(IdRes.videoView);
        containerLayout = (RelativeLayout) findViewById(IdRes.containerLayout);

    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating the labels of a destroyed activity.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopAudio();
        super.onPause();
    }

    /**
     * The video becomes INVISIBLE and keeps its space, while the loading and overlay views become
     * GONE and leave the layout.
     */
    public void hideHologramViews() {
        videoView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }

    @Override
    protected void passHologramGhostCheck() {
        Resources res = getResources();
        // Each passed check swaps only its own icon to the passed drawable; the three checks are
        // independent.
        ghostCheckIcon.setImageDrawable(res.getDrawable(DrawableRes.checkPassed));
    }

    @Override
    protected void passHologramICCheck() {
        Resources res = getResources();
        icCheckIcon.setImageDrawable(res.getDrawable(DrawableRes.checkPassed));
    }

    @Override
    protected void passHologramNameCheck() {
        Resources res = getResources();
        nameCheckIcon.setImageDrawable(res.getDrawable(DrawableRes.checkPassed));
    }

    public void showHologramVideo() {
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // Places the video surface above the window so other views do not cover it.
        videoView.setZOrderOnTop(true);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping can only be set once the video is prepared.
                mp.setLooping(true);
            }
        });

        // The video URI is built from the app's package name between two StringTable pieces.
        String uriPath = strings.StringTable.get(13862) + getPackageName() + strings.StringTable.get(13863);
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.start();
        hologramLabel.setText(String.format(getString(StringRes.hologramProgress), strings.StringTable.get(13864)));
        // A new player is created on each call, and stopAudio later releases the one stored last.
        mediaPlayer = MediaPlayer.create(this, RawRes.hologramSound);
        mediaPlayer.start();
    }

    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void setHologramProgress(double progress) {
        // progress is a 0–1 fraction shown as a truncated whole percentage. For example, 0.437
        // shows 43.
        progressBar.setProgress((int) (progress * 100));
        hologramLabel.setText(String.format(getString(StringRes.hologramProgress), (int) (progress * 100) + strings.StringTable.get(13865)));
    }

    @Override
    protected void startScanBack() {
        instructionLabel.setText(StringRes.scanBackInstruction);
    }

    @Override
    protected void startScanFontSize() {
        hideHologramViews();
        // The font-size step gets 30 seconds.
        startCountdown(30000L);
        backLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void startScanFront() {
        hideHologramViews();
        startCountdown(60000L);
        hintLabel.setVisibility(View.GONE);
        frontLabel.setVisibility(View.VISIBLE);
        instructionLabel.setVisibility(View.VISIBLE);
        instructionLabel.setText(StringRes.scanFrontInstruction);
        // Vertical bias 1 moves the container to the bottom of its constraint range. The cast
        // requires its parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerLayout.getLayoutParams();
        params.verticalBias = 1;
        containerLayout.setLayoutParams(params);
    }

    @Override
    protected void startScanHologram() {
        // The flag is set before the countdown starts, so a timeout in this step is skipped rather
        // than ending the scan if the front is done.
        hologramPending = true;
        showHologramVideo();
        startCountdown(60000L);
    }

}
