/*
 * Runs a camera liveness check and returns its outcome through the activity result. onResume opens
 * the camera; once the surface texture is ready, preview starts, detector.K receives this
 * activity, and every preview frame goes to detector.r together with its size and rotation.
 * Callback c checks head pose and face quality, shows throttled tips, and on the first good frame
 * builds a random action sequence and shows its first action. Each call to a advances actionIndex,
 * and after actionCount actions the activity finishes with a success string and image bytes; b
 * finishes with a failure message instead. Intent extras set the action count and the timeout.
 */
package com.reactlibrary.LivenessMotion2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.kas.livenessdetection.Detector;
import com.reactlibrary.LivenessMotion2.Camera.CameraLivenessPreview;
import com.reactlibrary.IdRes;
import com.reactlibrary.LayoutRes;
import com.reactlibrary.RawRes;
import com.reactlibrary.StringRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import face.HeadPose;
import quality.FaceQualityChecker;
import strings.StringTable;

public class LivenessMotion2Activity extends Activity implements Camera.PreviewCallback,
        Detector.b_2, TextureView.SurfaceTextureListener {
    private CameraLivenessPreview cameraPreview;
    private TextView tipView;
    private TextView timeView;
    private Detector detector;

    private MediaPlayer mediaPlayer;
    private FaceQualityChecker qualityChecker;
    private ArrayList<Detector.c_2> actionSequence;
    /**
     * Clamped by onCreate to the range 1..4, which never exceeds the four action templates.
     */
    private int actionCount = 3;
    private int timeoutMillis = 10000;
    /**
     * Stays true until the first frame that passes the pose and quality checks; startCamera sets
     * it back to true.
     */
    private boolean initialPhase = true;
    /**
     * Index into actionSequence of the current action. It is reset to 0 when the sequence is built
     * and incremented by a.
     */
    private int actionIndex = 0;
    private String lastTip = StringTable.get(22216);
    /**
     * Counts calls to c. Most warning tips are shown only when the counter exceeds 10, and showing
     * one resets it to 0, so warning text changes at most once every 11 calls.
     */
    private int frameCounter = 0;

    /**
     * The first action plays only its own sound. Later actions play nextActionSound first and then
     * chain the action's sound.
     */
    private void showAction(Detector.c_2 action) {
        lastTip = getString(textForAction(action));
        tipView.setText(lastTip);
        if (actionIndex == 0) {
            playSound(soundForAction(action), -1);
        } else {
            playSound(RawRes.nextActionSound, soundForAction(action));
        }
    }

    private int soundForAction(Detector.c_2 action) {
        switch (action) {
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
            case POS_YAW:
                return RawRes.yawSound;
            case MOUTH:
                return RawRes.mouthSound;
            case POS_PITCH:
                return RawRes.pitchSound;
            case BLINK:
                return RawRes.blinkSound;
        }
        return -1;
    }

    private int textForAction(Detector.c_2 action) {
        switch (action) {
            case POS_YAW_LEFT:
                return StringRes.yawLeftHint;
            case POS_YAW_RIGHT:
                return StringRes.yawRightHint;
            case POS_YAW:
                return StringRes.yawHint;
            case MOUTH:
                return StringRes.mouthHint;
            case POS_PITCH:
                return StringRes.pitchHint;
            case BLINK:
                return StringRes.blinkHint;
            default:
                return -1;
        }
    }

    /**
     * Must run after setContentView so the views can be found, and after onCreate has read
     * timeoutMillis, which goes into the config builder. If detector.B returns false, the activity
     * shows a toast and finishes without setting a result.
     */
    private void initDetector() {
        cameraPreview = findViewById(IdRes.livenessPreview);
        cameraPreview.setSurfaceTextureListener(this);

        timeView = findViewById(IdRes.timerText);
        tipView = findViewById(IdRes.tipText);

        com.megvii.kas.livenessdetection.a_2 detectionConfig = new com.megvii.kas.livenessdetection.a_2.a_3()
                .m(timeoutMillis).c();

        detector = new Detector(this, detectionConfig);
        boolean result = detector.B(this, loadModelBytes(), StringTable.get(22217));
        if (!result) {
            Toast.makeText(this, getString(StringRes.detectorInitFailed), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Copies the raw model resource in 1024-byte chunks. On an IOException it returns whatever was
     * read so far, which can be an empty array. Closing a ByteArrayOutputStream has no effect, so
     * toByteArray still works afterwards.
     */
    private byte[] loadModelBytes() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[1024];
        InputStream is = null;
        try {
            is = getResources().openRawResource(RawRes.livenessModel);
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buffer.toByteArray();
    }

    /**
     * A single player is reused: reset clears the previous source, and playback starts from
     * onPrepared once prepareAsync completes. A completionResId of -1 means no follow-up sound.
     * The chained sound is played with -1 and the listener is then cleared, so the chain stops
     * after two sounds.
     */
    private void playSound(int resId, final int completionResId) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.reset();
        try {

            AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            // Chain a second sound once the first one has finished playing
            if (completionResId > -1) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        playSound(completionResId, -1);
                        mediaPlayer.setOnCompletionListener(null);
                    }
                });
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause releases the player, so a fresh one is created here. openCamera must come before
     * fitToScreen, which reads the configured preview size.
     */
    private void startCamera() {
        initialPhase = true;
        mediaPlayer = new MediaPlayer();
        cameraPreview.openCamera();
        cameraPreview.fitToScreen(this);

        qualityChecker = new FaceQualityChecker(0.5f, 0.5f);
    }

    @Override
    public Detector.c_2 a(com.megvii.kas.livenessdetection.b_2 frame) {
        mediaPlayer.reset();
        actionIndex++;
        if (actionIndex == actionCount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = getString(StringRes.detectionSuccess);
                    byte[] image = detector.v().b.get(StringTable.get(4533));
                    Intent intent = new Intent();
                    intent.putExtra(StringTable.get(4534), result);
                    intent.putExtra(StringTable.get(4535), image);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            showAction(actionSequence.get(actionIndex));
        }

        if (actionIndex >= actionCount) {
            return Detector.c_2.DONE;
        }

        return actionSequence.get(actionIndex);
    }

    @Override
    public void b(Detector.a_2 failedType) {
        int errorMessageResourceId;

        switch (failedType) {
            case ACTIONBLEND:
                errorMessageResourceId = StringRes.actionBlend;
                break;
            case NOTVIDEO:
                errorMessageResourceId = StringRes.notVideo;
                break;
            case TIMEOUT:
                errorMessageResourceId = StringRes.timeout;
                break;
            default:
                errorMessageResourceId = StringRes.detectionFailed;
        }

        Intent intent = new Intent();
        String message = getString(errorMessageResourceId);
        intent.putExtra(StringTable.get(22218), message);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void c(final long millisLeft, com.megvii.kas.livenessdetection.b_2 frame) {
        frameCounter++;
        if (frame != null) {
            HeadPose headpose = frame.a();
            if (headpose != null) {
                // A pose value above 0.5 on any axis ends this call early, so the quality check
                // and the timer update are both skipped for that frame.
                if (headpose.x > 0.5 || headpose.y > 0.5) {
                    if (frameCounter > 10) {
                        frameCounter = 0;
                        tipView.setText(StringRes.faceTurnedTip);
                    }
                    return;
                }

                if (headpose.z > 0.5) {
                    if (frameCounter > 10) {
                        frameCounter = 0;
                        tipView.setText(StringRes.faceTiltedTip);
                    }
                    return;
                }
            }

            // Only the first reported problem decides which tip is shown.
            List<FaceQualityChecker.QualityError> problems = qualityChecker.check(frame);
            if (problems.size() == 0) {
                if (!initialPhase) {
                    tipView.setText(lastTip);
                } else {
                    // Flipped before posting so that the action sequence is built only once per
                    // camera session.
                    initialPhase = false;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The camera may have been released by onPause before this runnable
                            // runs.
                            if (cameraPreview.camera == null) {
                                return;
                            }

                            ArrayList<Detector.c_2> templates = new ArrayList<>();
                            templates.add(Detector.c_2.BLINK);
                            templates.add(Detector.c_2.MOUTH);
                            templates.add(Detector.c_2.POS_PITCH);
                            templates.add(Detector.c_2.POS_YAW);
                            actionSequence = new ArrayList<>(actionCount);
                            int templatesSize = templates.size();
                            // The templates are shuffled whenever block % 4 == 0. While block is
                            // below 4 it indexes the current shuffle directly, so the first picks
                            // come from one permutation. When a pick would repeat the previous
                            // action, block-- plus a reshuffle retries the same slot. For example,
                            // the shuffle [MOUTH, BLINK, POS_YAW, POS_PITCH] with 3 actions yields
                            // MOUTH, BLINK, POS_YAW.
                            for (int block = 0; block < actionCount; block++) {
                                int rest = block % templatesSize;
                                if (rest == 0) {
                                    Collections.shuffle(templates);
                                }

                                if (block < templates.size()) {
                                    rest = block;
                                }

                                // Reshuffle and retry when the action would repeat the previous one
                                if (block != 0 && actionSequence.get(block -  1) == templates.get(rest)) {
                                    block--;
                                    Collections.shuffle(templates);
                                } else {
                                    actionSequence.add(templates.get(rest));
                                }
                            }
                            actionIndex = 0;

                            detector.J();
                            detector.p(actionSequence.get(0));
                            showAction(actionSequence.get(0));
                        }
                    });
                }
            } else {
                String tip;
                switch (problems.get(0)) {
                    case FACE_TOO_BRIGHT:
                        tip = getString(StringRes.faceTooBright);
                        break;
                    case FACE_TOO_DARK:
                        tip = getString(StringRes.faceTooDark);
                        break;
                    case FACE_TOO_LARGE:
                        tip = getString(StringRes.faceTooLarge);
                        break;
                    case FACE_TOO_SMALL:
                        tip = getString(StringRes.faceTooSmall);
                        break;
                    case FACE_TOO_BLURRY:
                        tip = getString(StringRes.faceTooBlurry);
                        break;
                    case FACE_NOT_FOUND:
                    case FACE_NONINTEGRITY:
                    case FACE_POS_DEVIATED:
                        tip = getString(StringRes.faceNotFound);
                        break;
                    case FACE_OUT_OF_RECT:
                        tip = getString(StringRes.faceOutOfRect);
                        break;
                    default:
                        tip = StringTable.get(22219);
                }

                if (frameCounter > 10) {
                    frameCounter = 0;
                    tipView.setText(tip);
                }
            }
        }

        // The long division truncates before the float cast, so whole seconds are shown; for
        // example, 9500 ms displays as 9.
        if (millisLeft > 0) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    timeView.setText(String.format(getString(StringRes.timerFormat),
                            (float) (millisLeft / 1000)));
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.livenessActivity);

        // A value of 0 or below becomes 3, and 5 or above becomes 4. For example, 7 gives 4 and -2
        // gives 3.
        int actionCount = getIntent().getIntExtra(StringTable.get(22220), 3);
        this.actionCount = actionCount > 0 ? actionCount : 3;
        this.actionCount = this.actionCount >= 5 ? 4 : this.actionCount;

        // A non-positive timeout falls back to 10000 ms.
        int timeoutMillis = getIntent().getIntExtra(StringTable.get(22221), 10000);
        this.timeoutMillis = timeoutMillis > 0 ? timeoutMillis : 10000;

        initDetector();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        cameraPreview.releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        Camera.Size camPreviewSize = camera.getParameters().getPreviewSize();
        int rot = 360 - cameraPreview.getRequestedCameraRotation().second;
        if (cameraPreview.cameraId == 0) {
            rot -= 180;
        }

        detector.r(bytes, camPreviewSize.width, camPreviewSize.height, rot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        cameraPreview.startPreview();
        detector.K(this);
        cameraPreview.setFrameCallback(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
