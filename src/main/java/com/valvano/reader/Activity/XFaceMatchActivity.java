/*
 * Runs a two-action face check on the front camera, then uploads face crops and reports a match
 * result. onCreate checks the intent extras and permissions, then builds the pipeline: a live
 * detector, a forwarding wrapper, a MultiProcessor and one GraphicFaceTracker per face that draws
 * a DistanceGraphic on the overlay. Each graphic is given actionListener. Its onStart and onFinish
 * capture one frame into blinkCallback or smileCallback, which crop the face, upload it and submit
 * the reply through submitFaceMatch. Its onProgress updates the tick and cross views. The
 * isProcessing flag keeps uploads to one at a time, and finishFaceMatch is the exit that reports
 * the result and closes the screen.
 */
package com.valvano.reader.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.material.snackbar.Snackbar;
import com.valvano.reader.ApiClient;
import com.valvano.reader.AppSettings;
import com.valvano.reader.Camera.XCameraFaceSourcePreview;
import com.valvano.reader.CameraSource;
import com.valvano.reader.Graphic.DistanceGraphic;
import com.valvano.reader.Graphic.GraphicOverlay;
import com.valvano.reader.LoadingDialog;
import com.valvano.reader.Model.ValvanoImage;
import com.valvano.reader.NullResultCallback;
import com.valvano.reader.ProgressCallback;
import com.valvano.reader.R;
import com.valvano.reader.ReaderUtils;
import strings.StringTable;

import java.io.IOException;

/**
 * Subclasses supply the thresholds, the wait time and the progress hooks. They can bind the stock
 * views with setupDefaultUI or replace the whole layout with setupCustomUI.
 */
public abstract class XFaceMatchActivity extends Activity {
    // String table setup for this class.
    static {
        StringTable.init(XFaceMatchActivity.class, 398);
    }

    /**
     * Null until onCreate finds both permissions held, and set back to null if starting it in
     * onResume throws.
     */
    private CameraSource cameraProcessor;
    private XCameraFaceSourcePreview cameraPreview;
    private GraphicOverlay graphicOverlay;
    private RelativeLayout rootLayout;

    private View retryButton;
    private ImageView action1Image;
    private ImageView action2Image;
    private TextView action1Text;
    private TextView action2Text;
    /**
     * Non-null only after setupDefaultUI has run; onResume chooses between the countdown and
     * startScanFaceFeature on this.
     */
    TextView countdownText;
    CountDownTimer countDownTimer;
    /**
     * Kept so that onProgress can reach the most recently created tracker after the MultiProcessor
     * has taken the factory.
     */
    private FaceTrackerFactory faceTrackerFactory = null;
    /**
     * Counts detectAndCropFace calls since onCreate, including failed ones; it is only used in the
     * failure log.
     */
    private double frameCount = 0;
    private MediaPlayer promptPlayer;
    private MediaPlayer errorPlayer;
    private MediaPlayer idlePlayer;

    public static final String FACE_MATCH_ATTEMPT = null;
    public static final String IMAGE_REF = null;
    public static final String ALLOWED_ACCESS = null;

    /**
     * Set when a captured frame starts processing so a second capture does not start another
     * upload. The upload error paths, the match reply and a frame with no face clear it.
     */
    boolean isProcessing = false;
    /**
     * Set once in onCreate. Each countdown started in onResume runs from this full value.
     */
    long waitTimeMillis = 0;

    /**
     * Replaced in onCreate by the intent extra; a null or empty extra ends the screen with a
     * failed result.
     */
    private String sessionId = StringTable.get(8326);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameCount = 0;
        // Set the content view to activity_face_match.
        setContentView(R.layout.activity_face_match);

        // A missing session id fails the step at once. onCreate does not return here, so the
        // views, detector and players below are still set up.
        this.sessionId = this.getIntent().getStringExtra(StringTable.get(8341));
        if (this.sessionId == null || this.sessionId.isEmpty()) {
            finishFaceMatch(false, 0, StringTable.get(8342));
        } else {
            // When the boolean extra is absent or false, the step also ends as failed. In that
            // case the wait time is still read.
            if (!this.getIntent().getBooleanExtra(StringTable.get(8343), false)) {
                finishFaceMatch(false, 0, String.format(StringTable.get(8345), StringTable.get(8344)));
            }
            this.waitTimeMillis = this.getWaitTimeInMilliSecs();
        }

        cameraPreview=(XCameraFaceSourcePreview) findViewById(R.id.face_match_camera_preview);
        graphicOverlay = (GraphicOverlay) findViewById(R.id.face_match_graphic_overlay);
        rootLayout = findViewById(R.id.face_match_root_layout);
        // Both permissions must be held before the detector and camera are built.
        // requestCameraPermission asks for three, and the result handler re-checks these same two
        // before recreating.
        int rc=ContextCompat.checkSelfPermission(this, StringTable.get(8346));
        int rc2=ContextCompat.checkSelfPermission(this, StringTable.get(8347));

        if (rc==PackageManager.PERMISSION_GRANTED && rc2==PackageManager.PERMISSION_GRANTED) {
            Context context =getApplicationContext();

            FaceDetector detector=new FaceDetector.Builder(context)
                    .b(1)
                    .build();
            // A detector that is not operational is only logged; the pipeline is still built on
            // it.
            if (!detector.isOperational()) {
                Log.w(StringTable.get(8348), StringTable.get(8349));
            }
            // The factory is used by the multi-processor to create a new Tracker instance for each face.


            // A multi-processor makes it possible to switch between multiple tracking instances
            // depending on the face id, i.e. to differentiate between multiple faces in view of the
            // camera.  When this pipeline detects a single face, the multi-processor will always
            // forward detected faces to a single tracker.
            Detector<Face> pipeline = new ForwardingFaceDetector(detector);
            pipeline.setProcessor(
                    new MultiProcessor.Builder<>(this.faceTrackerFactory = new FaceTrackerFactory()).build());

            // Creates the camera source on the wrapper, so each frame is detected once and each
            // face gets one tracker, from faceTrackerFactory.
            CameraSource.Builder builder = new CameraSource.Builder(context, pipeline);

            // The camera source feeds its frames to the wrapper pipeline. onResume attaches it to
            // the preview, and actionListener uses it to capture still frames.
            cameraProcessor = builder.useFrontCamera().enableAutoFocus().useDefaultPreviewSize().build();
        } else {
            // On this path cameraProcessor stays null, so onResume skips the camera until a grant
            // recreates the screen.
            requestCameraPermission();
        }
        // The three players are created whether or not permission was granted. onProgress starts
        // them and onDestroy stops them, each behind a null check.
        this.promptPlayer=MediaPlayer.create(this,R.raw.m24370670);
        this.errorPlayer=MediaPlayer.create(this,R.raw.m24370700);
        this.idlePlayer=MediaPlayer.create(this,R.raw.m24370586);
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        Log.w(StringTable.get(8332), StringTable.get(8333));

        final String[] permissions = new String[]{StringTable.get(8334), StringTable.get(8335), StringTable.get(8336)};

        // Only the first permission decides whether a rationale is due. When the user has not yet
        // been asked, none is due, so the request goes out at once with code 2. After a denial,
        // the Snackbar waits for OK, and its listener sends the same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        // The Snackbar is anchored to graphicOverlay, so this needs the view bound in onCreate,
        // which happens before this call.
        Snackbar.make(graphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, new PermissionRequestClickListener(this, permissions))
                .show();
    }

    /**
     * Wraps a detector so its results can feed a second processor. detect, isOperational and
     * setFocus all pass straight through, and release releases the wrapped detector too.
     */
    private final class ForwardingFaceDetector extends Detector<Face> {
        private Detector<Face> delegate;

        ForwardingFaceDetector(Detector<Face> delegate) {
            this.delegate = delegate;
        }

        @Override
        public SparseArray<Face> detect(Frame frame) {
            return this.delegate.detect(frame);
        }

        @Override
        public boolean isOperational() {
            return this.delegate.isOperational();
        }

        @Override
        public boolean setFocus(int id) {
            return this.delegate.setFocus(id);
        }

        @Override
        public void release() {
            this.delegate.release();
            // The wrapped detector is released first, then the wrapper's own base state.
            super.release();
        }
    }

    /**
     * Each new face id gets a fresh tracker and graphic. The field keeps only the latest one, so
     * earlier trackers can no longer be reached through it.
     */
    private final class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
        GraphicFaceTracker tracker = null;
        @Override
        public Tracker<Face> create(Face face) {
            this.tracker = new GraphicFaceTracker(graphicOverlay);
            return this.tracker;
        }
    }

    private final class GraphicFaceTracker extends Tracker<Face> {
        private GraphicOverlay overlay;
        DistanceGraphic faceGraphic;

        GraphicFaceTracker(GraphicOverlay overlay) {
            float threshold, smilingAngle;
            // The getters are read on every tracker creation, and values outside 0 to 1 fall back
            // to defaults. For example, a blink threshold of 1.2 becomes 0.85, while 0.6 is kept;
            // a smile threshold of -0.1 becomes 0.8.
            if (getBlinkThreshold() > 1.0f || getBlinkThreshold() < 0.0f) threshold = 0.85f;
            else threshold = getBlinkThreshold();

            if (getSmileThreshold() > 1.0f || getSmileThreshold() < 0.0f) smilingAngle = 0.8f;
            else smilingAngle = getSmileThreshold();

            this.overlay = overlay;
            // The graphic receives the checked thresholds, this activity and actionListener, whose
            // onStart and onFinish start the blink and smile frame captures.
            this.faceGraphic = new DistanceGraphic(overlay, threshold, smilingAngle, XFaceMatchActivity.this, actionListener);
        }

        @Override
        public void onNewItem(int id, Face face) {
            // A new face id resets the graphic's state before any update reaches it.
            this.faceGraphic.reset();
        }

        @Override
        public void onUpdate(Detector.Detections<Face> detections, Face face) {
            // The graphic is added on each update and removed in onMissing and onDone, so it is
            // drawn only while its face is tracked.
            this.overlay.add(this.faceGraphic);
            this.faceGraphic.setTrackedFace(face);
        }

        @Override
        public void onMissing(Detector.Detections<Face> detections) {
            this.overlay.remove(this.faceGraphic);
        }

        @Override
        public void onDone() {
            this.overlay.remove(this.faceGraphic);
        }
    }

    /**
     * The frame bytes are decoded into a bitmap, passed through ReaderUtils.rotateIfLandscape with
     * 270 degrees and then scaleToFit with 300 by 300. A fresh still-image detector then finds
     * faces, and each face is cropped with a 10-pixel margin and passed through scaleToFit with
     * 200 by 200. With no face, or on any exception, the result is null, and both capture
     * callbacks then clear isProcessing and skip the upload.
     */
    static Bitmap detectAndCropFace(XFaceMatchActivity activity, byte[] frame) {
        final String TAG = StringTable.get(8327);
        activity.frameCount++;

        Bitmap cropped = null;

        try {
            Bitmap actual =
                    BitmapFactory.decodeByteArray(frame, 0, frame.length);

            actual = ReaderUtils.rotateIfLandscape(actual, 270.0f);
            actual = ReaderUtils.scaleToFit(actual, 300, 300);

            // This detector is separate from the live tracking pipeline. It is built for each call
            // and released after detection on the normal path.
            FaceDetector.Builder builder = new FaceDetector.Builder(activity)

                    .f(false)
                    .c(1);

            FaceDetector detector = builder.build();
            Frame selfieFrame = new Frame.Builder().setBitmap(actual).build();
            SparseArray<Face> faces = detector.detect(selfieFrame);
            int len = faces.size();
            final float OFFSET = 10;

            // Each face overwrites cropped, so with several faces only the crop of the last one in
            // the SparseArray is returned.
            for (int i = 0; i < len; ++i) {
                Face face = faces.valueAt(i);
                // Example: a 120x140 face at (50,60) gives a 140x160 bitmap. The frame is drawn at
                // (-40,-50), so the region starting at (40,50) lands at the origin.
                Bitmap bitmap = Bitmap.createBitmap((int) (face.getWidth() + 2 * OFFSET), (int) (face.getHeight() + 2 * OFFSET), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();

                canvas.drawBitmap(actual, -face.getPosition().x + OFFSET, -face.getPosition().y + OFFSET, paint);

                cropped = ReaderUtils.scaleToFit(bitmap, 200, 200);
                Log.w(TAG, StringTable.get(8328) + cropped.getByteCount());
            }

            detector.release();
            Log.w(TAG, StringTable.get(8329));
        } catch (Exception exception) {
            cropped = null;
            exception.printStackTrace();
            Log.e(TAG, StringTable.get(8330), exception);
            Log.w(TAG, StringTable.get(8331) + activity.frameCount);
        }

        return cropped;
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A missing or outdated Play services install only shows the platform error dialog with
        // request code 9001. The rest of onResume still runs.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dialog.show();
        }

        // Null when permissions were missing in onCreate or an earlier start failed. A grant
        // arriving later creates the screen again (onRequestPermissionsResult), which builds it.
        if (cameraProcessor != null) {
            try {
                // Only the first permission is re-checked here; a revoke since onCreate sends a
                // new request instead of starting the preview.
                if (ContextCompat.checkSelfPermission(this, StringTable.get(8357)) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                } else {
                    // setCameraSource can throw IOException, which the catch below handles.
                    cameraPreview.setCameraSource(cameraProcessor, graphicOverlay);

                    // Using the default views gets a countdown; otherwise the subclass's
                    // startScanFaceFeature runs on each resume.
                    if (this.countdownText == null) {
                        this.startScanFaceFeature();
                    } else {
                        long differenceTime = this.waitTimeMillis;
                        this.countdownText.setVisibility(View.VISIBLE);

                        // Cancelling first keeps a single timer alive. The new one starts from the
                        // full wait, so for example a 30000 ms wait paused with 10000 ms left
                        // starts again at 30000.
                        if (countDownTimer != null) countDownTimer.cancel();
                        countDownTimer = new FaceMatchCountdownTimer(this, differenceTime).start();
                    }
                }
            } catch (IOException exception) {
                // A failed start releases and clears the source, so later resumes skip the camera
                // until the screen is created again.
                Log.e(StringTable.get(8358), StringTable.get(8359), exception);
                cameraProcessor.release();
                cameraProcessor = null;
            }
        }
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        // The timer is cancelled before pausing so it cannot fire while the screen is in the
        // background; onResume starts a new one.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onPause();
        cameraPreview.pauseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final String tag = StringTable.get(8350);

        // Code 2 is the one sent by requestCameraPermission and PermissionRequestClickListener;
        // any other code goes to the base class.
        if (requestCode != 2) {
            Log.w(tag, StringTable.get(8351)+ requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result is checked. On a grant, the screen is created again, which builds
        // the camera once both permissions that onCreate checks are held.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.w(tag, StringTable.get(8352));
            if (ContextCompat.checkSelfPermission(this, StringTable.get(8346)) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, StringTable.get(8347)) == PackageManager.PERMISSION_GRANTED) {
                recreate();
            }
            return;
        }

        // The log shows the number of results and either the first result or a placeholder when
        // the array is empty.
        Log.e(tag, new StringBuilder(StringTable.get(8353)).append(grantResults.length)
                .append(StringTable.get(8354))
                .append(grantResults.length > 0 ? (Object) Integer.valueOf(grantResults[0]) : (Object) StringTable.get(8355)).toString());

        // When the request is denied, the dialog's OK closes the screen through finish alone, so
        // faceCallback gets no result on this path.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        new AlertDialog.Builder(this)
                .setTitle(StringTable.get(8356))
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }


    /**
     * Called from onResume when countdownText is null, on every resume that reaches the camera
     * start.
     */
    protected abstract void startScanFaceFeature();

    /**
     * blinkCallback reports 50 once a face is cropped and 75 once the upload replies.
     */
    protected abstract void processingBlink(float prog);
    /**
     * smileCallback reports the same 50 and 75 steps.
     */
    protected abstract void processingSmile(float prog);
    protected abstract void hasSuccessBlink();
    protected abstract void hasSuccessSmile();
    protected abstract void hasFailFaceMatch();
    /**
     * Read once in onCreate, and only when a session id is present.
     */
    protected abstract long getWaitTimeInMilliSecs();
    /**
     * Read twice for each new GraphicFaceTracker, in its constructor.
     */
    protected abstract float getBlinkThreshold();
    protected abstract float getSmileThreshold();

    /**
     * Handles the frame captured by actionListener.onStart. It crops the face, reports 50, and
     * uploads the crop with the settings API key. On the reply it reports 75, passes the crop and
     * reply to faceCallback, then submits the reply for matching as task 1 with isFrontImage true.
     */
    private CameraSource.FrameCallback blinkCallback = frame -> {
        if (!isProcessing) {
            isProcessing = true;

            Bitmap selfie = detectAndCropFace(this, frame);

            if (selfie != null) {
                processingBlink(50.0f);

                ValvanoImage image = new ValvanoImage();
                image.APIKey = AppSettings.getInstance(this).getValue(StringTable.get(20507));
                image.fileString = ReaderUtils.toBase64Jpeg(selfie, 100);
                // The selfie upload carries fileType 4 and the current AppSettings.documentType,
                // the same in both capture callbacks.
                image.fileType = 4;
                image.onBoardingID = AppSettings.documentType;

                // Both upload replies hide this dialog; submitFaceMatch then shows it again for
                // the match request.
                LoadingDialog.showLoading(this);

                NullResultCallback resultCallback = new NullResultCallback() {
                    @Override
                    public void onMessage(String strResp) {
                        LoadingDialog.hideLoading();
                        processingBlink(75.0f);
                        AppSettings.faceCallback.faceMatchMetaResult(selfie, strResp);
                        submitFaceMatch(XFaceMatchActivity.this, strResp, true, 1);
                    }

                    @Override
                    public void onError(String strResp) {
                        isProcessing = false;
                        LoadingDialog.hideLoading();
                        // An upload error ends the whole step as a failed match with score 0, with
                        // the server reply appended to the message.
                        finishFaceMatch(false, 0, String.format(StringTable.get(2199), StringTable.get(2198)) + StringTable.get(2200) + strResp);
                    }
                };
                ApiClient.getInstance(this).uploadImage(image, resultCallback);
                // Returning here keeps isProcessing set while the upload and match are in flight.
                return;
            }
            // Reached when no face was cropped: the flag is cleared for the next capture. A
            // capture that arrives while one is in progress leaves it set.
            isProcessing = false;
        }
    };

    /**
     * Follows the same flow as blinkCallback for the frame captured by actionListener.onFinish. It
     * uses its own settings key and messages, and submits as task 2 with isFrontImage false.
     */
    private CameraSource.FrameCallback smileCallback = frame -> {
        if (!isProcessing) {
            isProcessing = true;

            Bitmap selfie = detectAndCropFace(this, frame);

            if (selfie != null) {
                processingSmile(50.0f);

                ValvanoImage image = new ValvanoImage();
                image.APIKey = AppSettings.getInstance(this).getValue(StringTable.get(20365));
                image.fileString = ReaderUtils.toBase64Jpeg(selfie, 100);
                image.fileType = 4;
                image.onBoardingID = AppSettings.documentType;

                LoadingDialog.showLoading(this);

                NullResultCallback resultCallback = new NullResultCallback() {
                    @Override
                    public void onMessage(String strResp) {
                        LoadingDialog.hideLoading();
                        processingSmile(75.0f);
                        AppSettings.faceCallback.faceMatchMetaResult(selfie, strResp);
                        submitFaceMatch(XFaceMatchActivity.this, strResp, false, 2);
                    }

                    @Override
                    public void onError(String strResp) {
                        isProcessing = false;
                        LoadingDialog.hideLoading();
                        finishFaceMatch(false, 0, String.format(StringTable.get(5215), StringTable.get(5214)) + StringTable.get(5216) + strResp);
                    }
                };
                ApiClient.getInstance(this).uploadImage(image, resultCallback);
                return;
            }
            isProcessing = false;
        }
    };

    /**
     * Passing exit: hands the score to finishFaceMatch with passed set to true, which also
     * finishes the screen.
     */
    static void finishWithScore(XFaceMatchActivity activity, double score) {
        activity.finishFaceMatch(true, score, StringTable.get(8337));
    }

    /**
     * Shared by every DistanceGraphic built in GraphicFaceTracker. onStart and onFinish each
     * request one frame from cameraProcessor, so they need the camera to have been built in
     * onCreate.
     */
    ProgressCallback actionListener = new ProgressCallback() {
        @Override
        public void onStart() {
            cameraProcessor.captureFrame(blinkCallback);
        }

        @Override
        public void onFinish() {
            cameraProcessor.captureFrame(smileCallback);
        }

        @Override
        public void onProgress(int actionType) {
            // The state switch runs only while the retry button is unbound or not showing. Once a
            // failure shows retry, later updates cannot switch the views back.
            if (retryButton == null || !retryButton.isShown()) {
                switch (actionType) {
                    // Keep going, still not detect
                    case 0:
                        if (action1Image != null) {
                            action1Image.setImageResource(R.drawable.empty);
                            action1Image.setVisibility(View.INVISIBLE);
                        }
                        if (action2Image != null) {
                            action2Image.setImageResource(R.drawable.empty);
                            action2Image.setVisibility(View.INVISIBLE);
                        }
                        if (retryButton != null) retryButton.setVisibility(View.GONE);
                        if (action1Text != null) action1Text.setVisibility(View.VISIBLE);
                        if (action2Text != null) action2Text.setVisibility(View.INVISIBLE);
                        if (idlePlayer != null) idlePlayer.start();
                        break;

                    // First action passed
                    case 1:
                        if (action1Image != null) {
                            action1Image.setImageResource(R.drawable.tick);
                            action1Image.setVisibility(View.VISIBLE);
                        }
                        if (action2Image != null) {
                            action2Image.setImageResource(R.drawable.empty);
                            action2Image.setVisibility(View.INVISIBLE);
                        }
                        if (retryButton != null) retryButton.setVisibility(View.GONE);
                        if (action1Text != null) action1Text.setVisibility(View.VISIBLE);
                        if (action2Text != null) action2Text.setVisibility(View.VISIBLE);
                        // Twelve seconds after the first action passes, guidanceShown is set on
                        // the latest tracker's graphic. The null checks cover a factory or tracker
                        // that was never created.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (faceTrackerFactory != null && faceTrackerFactory.tracker != null) faceTrackerFactory.tracker
                                    .faceGraphic.guidanceShown = true;
                        }, 12000);
                        if (promptPlayer != null) promptPlayer.start();
                        break;

                    // Both actions passed
                    case 2:
                        if (action1Image != null) {
                            action1Image.setImageResource(R.drawable.tick);
                            action1Image.setVisibility(View.VISIBLE);
                        }
                        if (action2Image != null) {
                            action2Image.setImageResource(R.drawable.tick);
                            action2Image.setVisibility(View.VISIBLE);
                        }
                        if (retryButton != null) retryButton.setVisibility(View.GONE);
                        if (action1Text != null) action1Text.setVisibility(View.VISIBLE);
                        if (action2Text != null) action2Text.setVisibility(View.VISIBLE);
                        break;

                    // Failed, show retry
                    case 3:
                        if (errorPlayer != null) errorPlayer.start();
                        if (action1Image != null) {
                            action1Image.setImageResource(R.drawable.wrong);
                            action1Image.setVisibility(View.VISIBLE);
                        }
                        if (action2Image != null) {
                            // The second image takes the tick resource but stays invisible, so
                            // only the cross on the first action and the retry button show.
                            action2Image.setImageResource(R.drawable.tick);
                            action2Image.setVisibility(View.INVISIBLE);
                        }
                        if (retryButton != null) retryButton.setVisibility(View.VISIBLE);

                        if (action1Text != null) action1Text.setVisibility(View.VISIBLE);
                        if (action2Text != null) action2Text.setVisibility(View.INVISIBLE);
                        break;

                    // Failed all steps
                    case 4:
                        if (errorPlayer != null) errorPlayer.start();
                        if (action1Image != null) {
                            action1Image.setImageResource(R.drawable.wrong);
                            action1Image.setVisibility(View.VISIBLE);
                        }
                        if (action2Image != null) {
                            action2Image.setImageResource(R.drawable.wrong);
                            action2Image.setVisibility(View.INVISIBLE);
                        }
                        if (retryButton != null) retryButton.setVisibility(View.VISIBLE);
                        if (action1Text != null) action1Text.setVisibility(View.VISIBLE);
                        if (action2Text != null) action2Text.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            // isShown also needs every parent to be visible. After cases 3 and 4, or any update
            // while retry is up, both images end up as crosses.
            if (retryButton != null && retryButton.isShown()) {
                if (action1Image != null) action1Image.setImageResource(R.drawable.wrong);
                if (action2Image != null) action2Image.setImageResource(R.drawable.wrong);
            }
        }
    };

    /**
     * Close-button path: it shows the failed-all state, hides any loading dialog and finishes
     * without going through finishFaceMatch, so faceCallback gets no result from here.
     */
    protected void closeFaceMatch() {
        actionListener.onProgress(4);

        LoadingDialog.hideLoading();
        this.finish();
    }

    /**
     * Sends the upload reply with the session id to matchFace, passing false as the third argument
     * for both tasks. FaceMatchCallback receives the reply along with which capture it came from:
     * true for blink, false for smile.
     */
    static void submitFaceMatch(XFaceMatchActivity activity, String featureString,
                                boolean isFrontImage, int taskID) {
        LoadingDialog.showLoading(activity);
        FaceMatchCallback taskCallback = new FaceMatchCallback(
                activity, isFrontImage);
        ApiClient.getInstance(activity).matchFace(
                activity.sessionId, featureString,
                false, taskID,
                taskCallback);
    }

    /**
     * When AppSettings.finished is set, the result is first committed with commitGhost and
     * reported from its reply. If that commit fails, the outcome becomes a failure with score 0.0,
     * the error and the original message combined. Otherwise the count is reset, the result is
     * reported and the screen finishes at once. Every path resets AppSettings.documentType and
     * finishes.
     */
    final void finishFaceMatch(boolean passed, double score, String message) {
        if (AppSettings.finished) {
            ApiClient.getInstance(this).commitGhost(passed, score,
                    new NullResultCallback() {
                        @Override
                        public void onComplete() {
                            AppSettings.getInstance(XFaceMatchActivity.this).setCount(0);

                            AppSettings.faceCallback.faceMatchResult(passed, score, message);
                            AppSettings.documentType = StringTable.get(20232);

                            XFaceMatchActivity.this.finish();
                        }

                        @Override
                        public void onError(String strResp) {
                            AppSettings.faceCallback.faceMatchResult(false, 0.0, StringTable.get(20233) + strResp + StringTable.get(20234) + message);
                            AppSettings.documentType = StringTable.get(20235);
                            XFaceMatchActivity.this.finish();
                        }
                    });
        } else {
            AppSettings.getInstance(this).setCount(0);

            AppSettings.faceCallback.faceMatchResult(passed, score, message);
            AppSettings.documentType = StringTable.get(8340);

            this.finish();
        }
    }

    /**
     * Finishes this screen and starts a new instance of the same concrete subclass from
     * AppSettings.currentActivity, passing the session id and true as extras. The new instance
     * runs onCreate from scratch.
     */
    protected void retryFaceMatch() {
        XFaceMatchActivity.this.finish();
        Intent intent = new Intent(AppSettings.currentActivity.get(), this.getClass());
        intent.putExtra(StringTable.get(8360), this.sessionId);
        intent.putExtra(StringTable.get(8361), true);

        AppSettings.currentActivity.get().startActivity(intent);
    }

    /**
     * Needs the layout with these ids in place, because retryButton is used without a check.
     * Binding countdownText here switches onResume to the countdown. It ends with onProgress(0),
     * the idle state, which hides both images and starts the idle sound.
     */
    protected void setupDefaultUI() {
        this.action1Image = findViewById(R.id.face_match_img_action1);
        this.action2Image = findViewById(R.id.face_match_img_action2);

        this.action1Text = findViewById(R.id.face_match_action_txt1);
        this.action2Text = findViewById(R.id.face_match_action_txt2);
        this.countdownText = findViewById(R.id.face_match_countdown_text);
        this.retryButton = findViewById(R.id.face_match_btn_retry);
        this.retryButton.setOnClickListener(v -> retryFaceMatch());
        findViewById(R.id.face_match_btn_close).setOnClickListener(v -> closeFaceMatch());

        this.actionListener.onProgress(0);
    }

    /**
     * Removes every child of the root layout and adds customUI in their place. Views bound earlier
     * keep their field references, and views never bound stay null, which onProgress skips.
     */
    protected void setupCustomUI(View customUI) {
        this.rootLayout.removeAllViews();
        this.rootLayout.addView(customUI);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so it cannot fire during teardown, then the preview camera
        // and the sound players are stopped.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
        cameraPreview.stopCamera();

        if (promptPlayer != null) promptPlayer.stop();
        if (errorPlayer != null) errorPlayer.stop();
        if (idlePlayer != null) idlePlayer.stop();
    }
}
