/*
 * Records a video from the camera and uploads it, as an abstract activity whose subclasses supply
 * the hooks called at each stage. After onCreate requests the camera provider, bindCamera attaches
 * a preview and the recording use case to the activity. A smile reported through smileOccured, or
 * a tap on the start button, leads to startVideoRecord, which writes to a file under the app's
 * files directory. recordingStateConsumer receives the recording events and, on an a_2 event,
 * calls uploadRecordedVideo, which Base64-encodes that file and sends it through ApiClient.
 * recordFile and recordingState are the state these steps share.
 */
package com.valvano.reader.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.camera.core.q1_2;
import androidx.camera.core.q2_2;
import androidx.camera.core.r_2;
import androidx.camera.view.PreviewView;

import b0.f1_2;
import b0.u0_2;
import b0.w_2;

import com.valvano.reader.R;
import com.valvano.reader.ApiClient;
import com.valvano.reader.LoadingDialog;

import strings.StringTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class XFaceRecordActivity
        extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener {

  private PreviewView      previewView;
  /**
   * Kept so that stopActiveRecording can call l() on it; that method sets it back to null
   * afterwards.
   */
  private u0_2        activeRecording;
  private boolean recording = false;
  /**
   * Assigned only in bindCamera, so it is null until the camera is bound, and startVideoRecord
   * does nothing before then.
   */
  private b0.b1_2<b0.n0_2>     useCase;
  /**
   * Last event passed to recordingStateConsumer other than a d_2 event; null until the first such
   * event arrives.
   */
  private f1_2   recordingState;

  /**
   * Package-private; cameraProvider is read by bindCamera but never assigned in this class, so it
   * must be set before bindCamera runs.
   */
  lb.a_2<androidx.camera.lifecycle.e_2> cameraProviderFuture;
  androidx.camera.lifecycle.e_2 cameraProvider;
  /**
   * Set when a recording starts and read by uploadRecordedVideo once the a_2 event arrives.
   */
  File recordFile;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_valvano_face_record);
    previewView = findViewById(R.id.valvano_face_record_preview_view);
    findViewById(R.id.valvano_face_record_back_button).setOnClickListener(this);
    findViewById(R.id.valvano_face_record_start_capture).setOnClickListener(this);
    cameraProviderFuture = androidx.camera.lifecycle.e_2.f(this);
    // CameraProviderTask is handed to the future together with the main-thread executor.
    cameraProviderFuture.a(new CameraProviderTask(this), androidx.core.content.ContextCompat.getMainExecutor(this));

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // onStart also runs when the activity returns from the background, so preBlinkDetection can
    // run more than once per instance.
    preBlinkDetection();
  }


  protected abstract void smileDetected();
  protected abstract void blinkDetected();
  protected abstract void processingRecording();
  protected abstract void startRecording();
  protected abstract void completingProcess();
  protected abstract void preBlinkDetection();

  public void smileOccured() {
    // runOnUiThread lets smileOccured be called from any thread; the hook and the delayed start
    // both run on the main thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        smileDetected();
        // startVideoRecord runs one second after smileDetected; a second smile schedules another
        // call, which does nothing once the first has set recording.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            startVideoRecord();
          }
        }, 1000);
      }
    });
  }

  public void eyeBlinkOccurred() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        blinkDetected();
      }
    });
  }

  public void setState(int state) {
  }

  protected void setupCustomScanner(View view) {
    findViewById(R.id.valvano_face_record_back_button).setVisibility(View.GONE);
    findViewById(R.id.valvano_face_record_start_capture).setVisibility(View.GONE);

    // Every child of the root layout is removed and view becomes its only child; previewView still
    // refers to the view found in onCreate.
    FrameLayout mainLayout = findViewById(R.id.valvano_face_record_root_layout);
    mainLayout.removeAllViews();
    mainLayout.addView(view);
  }

  protected boolean isRecording() {
    return recording;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.valvano_face_record_back_button) {
      dismissVideoRecord();
    } else if (v.getId() == R.id.valvano_face_record_start_capture) {
      // A tap starts recording straight away, without the one-second smile delay.
      startVideoRecord();
    }
  }

  /**
   * The recording flag is set only after the state and useCase checks pass and the storage
   * directory is available, and is never cleared here. Later calls, including repeated smiles or
   * taps, therefore do nothing for the rest of this activity instance once recording has started.
   */
  protected void startVideoRecord() {
    if (!recording) {
      // Proceeds only when no event has been stored yet or the last stored one is a_2, and only
      // after bindCamera has set useCase.
      if (
              (recordingState == null || recordingState instanceof f1_2.a_2) &&
                      (useCase != null)) {

        /** Start recording to a file in the app's storage */
        File dest = new File(this.getFilesDir(),this.getClass().getPackage().getName());
        File outputFile = null;

        // A failed mkdirs logs, shows a toast and returns before recording is set, so a later call
        // can try again.
        if (!dest.exists() && !dest.mkdirs()) {
          String error = new StringBuilder(StringTable.get(6436))
                  .append(dest.getAbsolutePath())
                  .toString();
          Log.wtf(StringTable.get(6437), error);
          Toast.makeText(this, StringTable.get(6438), Toast.LENGTH_SHORT).show();
          return;
        } else {
          // The file name comes from a fixed table entry, so every recording uses the same path in
          // this directory.
          outputFile = new File (dest.getAbsolutePath(), StringTable.get(6439));
        }

        recording = true;
        startRecording();

        // RecordCountdownTimer receives this activity and is started before the recording call
        // below.
        final RecordCountdownTimer timerRecord = new RecordCountdownTimer(this);
        timerRecord.start();

        // recordFile must be set before any a_2 event can reach uploadRecordedVideo, which reads
        // this file.
        recordFile = outputFile;

        b0.p_2 outputOptions = new b0.p_2.a_2(outputFile).b(4500000).a();

        // Events from this recording go to recordingStateConsumer through the main-thread
        // executor.
        activeRecording = useCase
                .Y()
                .b0(this, outputOptions)
                .g(androidx.core.content.ContextCompat.getMainExecutor(this), recordingStateConsumer);
      }
    }
  }
  protected void dismissVideoRecord() {
    // The recording is stopped only if one was started in this instance; finish() runs either way.
    if (recording) {
      stopActiveRecording();
    }
    this.finish();
  }

  final void stopActiveRecording() {
    // Skipped when nothing is active or the last stored event is a_2; clearing the field makes
    // further calls do nothing.
    if (activeRecording != null && (!(recordingState instanceof f1_2.a_2))) {
      activeRecording.l();
      activeRecording = null;
    }
  }

  // Status events are not stored; a finalize event starts the upload.
  private final androidx.core.util.Consumer<f1_2> recordingStateConsumer
          = new androidx.core.util.Consumer<f1_2>() {
    @Override
    public final void accept(f1_2 newState) {
      if (!(newState instanceof f1_2.d_2)) {
        recordingState = newState;
      }
      // After an a_2 event recordingState holds a_2, so stopActiveRecording no longer calls l(),
      // and startVideoRecord's state check passes, though the recording flag still blocks it.
      if (newState instanceof f1_2.a_2) {
          uploadRecordedVideo(XFaceRecordActivity.this);
        }
    }};

  /**
   * Binds a selector, a preview and the recording use case to the activity as one group, then
   * connects the preview to previewView; useCase is assigned here before the group is built.
   */
  static void bindCamera(final XFaceRecordActivity activity) {
    r_2       cameraSelector = new r_2.a_2()
            .d(0)
            .b();
    q1_2         preview        = new q1_2.b_2().c();
    activity.useCase = b0.b1_2.h0(
            new b0.n0_2.g_2()
                    .d(w_2.d(b0.v_2.a))
                    .b());
    q2_2 useCaseGroup = new q2_2.a_2()
            .a(preview)
            .a(activity.useCase)
            .b();
    activity.cameraProvider.d(activity, cameraSelector, useCaseGroup);
    preview.S(activity.previewView.getSurfaceProvider());

  }
  static void uploadRecordedVideo(final XFaceRecordActivity activity) {

    // ProcessRecordingTask is posted before the file is read, so it runs even when reading fails;
    // runOnUiThread runs it at once when called on the main thread.
    activity.runOnUiThread(
            new ProcessRecordingTask(activity));

    try {

      byte[] bytesBuffer;
      int bytes;
      BufferedInputStream bis;
      FileInputStream fis = new FileInputStream(
              activity.recordFile);

      // The whole file is read into one buffer, sized by available(), with a single read call.
      bytes = fis.available();
      bytesBuffer = new byte[bytes];
      bis = new BufferedInputStream(fis);
      bis.read(bytesBuffer, 0, bytes);
      bis.close();

      // The Base64 text gets a table prefix, and replaceAll then treats the first table string as
      // a regular expression over the whole string, prefix included.
      String response = StringTable.get(6433)
              + Base64.encodeToString(bytesBuffer, Base64.DEFAULT);

      response =
              response.replaceAll(
                      StringTable.get(6434), StringTable.get(6435));


      // The loading dialog is shown just before submitting, and FaceRecordCallback is given this
      // activity.
      LoadingDialog.showLoading(activity);
      ApiClient.getInstance(activity)
              .submitBase(response, new FaceRecordCallback(activity));

    } catch (IOException e) {
      // On an IOException the stack trace is printed, no loading dialog is shown and nothing is
      // submitted.
      e.printStackTrace();
    }
  }
}
