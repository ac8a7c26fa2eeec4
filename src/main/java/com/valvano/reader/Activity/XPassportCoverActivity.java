/*
 * Captures a still image from the camera and hands it to the shared AppSettings.jsonPayload, as an
 * abstract activity whose subclasses show the preview and the failure messages. onCreate registers
 * closeListener on jsonPayload so that completion finishes the activity, then requests the camera
 * provider with CameraProviderBinder. bindPreviewAndCapture binds a preview and imageCapture, both
 * sized to the screen. capturePicture decodes the captured frame into a bitmap scaled to fit 1000
 * by 1000 and keeps it in capturedBitmap, which submitCapture then sends.
 */
package com.valvano.reader.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.c1_2;
import androidx.camera.core.q1_2;
import androidx.camera.core.q2_2;
import androidx.camera.core.r_2;
import androidx.camera.core.w2_2;
import androidx.camera.core.x0_2;
import androidx.camera.view.PreviewView;

import com.valvano.reader.R;
import com.valvano.reader.ReaderUtils;
import com.valvano.reader.LoadingDialog;
import com.valvano.reader.ScanCompleteListener;
import com.valvano.reader.AppSettings;

import strings.StringTable;

import java.nio.ByteBuffer;

public abstract class XPassportCoverActivity extends androidx.appcompat.app.AppCompatActivity {

  public final static int DEFAULT_STATE = 0;

  lb.a_2<androidx.camera.lifecycle.e_2> cameraProviderFuture;
  androidx.camera.lifecycle.e_2 cameraProvider;

  private PreviewView      previewView;

  /**
   * Null until bindPreviewAndCapture runs; a capturePicture call before then throws inside the try
   * block and is reported as a failure.
   */
  private x0_2 imageCapture;
  private boolean captureEnabled = true;
  /**
   * Holds the last bitmap that decoded successfully; a failed decode leaves the previous value in
   * place.
   */
  private Bitmap capturedBitmap = null;

  /**
   * finish() runs when jsonPayload calls onScanComplete on this listener.
   */
  private ScanCompleteListener closeListener = new ScanCompleteListener() {
    @Override
    public void onScanComplete() {
      finish();
    }
  };

  /**
   * previewView.getDisplay() returns null while the view is not attached to a window, so both size
   * helpers must run after attachment.
   */
  private int getScreenHeight() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    previewView.getDisplay().getMetrics(displayMetrics);
    return displayMetrics.heightPixels;
  }

  private int getScreenWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    previewView.getDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xpassport_cover);
    // Registered before the camera setup, so completion reported by jsonPayload closes this
    // activity.
    AppSettings.jsonPayload.setScanCompleteListener(closeListener);
    previewView = findViewById(R.id.camera_ocr_preview);
    cameraProviderFuture = androidx.camera.lifecycle.e_2.f(this);
    cameraProviderFuture.a(new CameraProviderBinder(this), androidx.core.content.ContextCompat.getMainExecutor(this));
  }

  protected abstract void processImageFailure(String message);
  protected abstract void showPreview(Bitmap faceImage);

  protected void setupCustomScanner(View view) {
    RelativeLayout mainLayout = findViewById(R.id.passport_cover_root_layout);
    mainLayout.removeAllViews();
    mainLayout.addView(view);
  }

  /**
   * captureEnabled is cleared once the request is issued and set again when the capture succeeds
   * or fails. Taps while a capture is pending are therefore ignored.
   */
  protected void capturePicture() {
    try {
      if (captureEnabled) {
        LoadingDialog.showLoading(this);
        imageCapture.y0(androidx.core.content.ContextCompat
                        .getMainExecutor(getApplicationContext()),
                new x0_2.j_2() {
                  @Override
                  public void onCaptureSuccess(c1_2 image) {
                    super.onCaptureSuccess(image);
                    // Only the first plane's bytes are decoded; BitmapFactory returns null when
                    // they are not an encoded image.
                    ByteBuffer byteBuffer = image.m()[0].b();
                    byte[] imageBytes = new byte[byteBuffer.remaining()];
                    byteBuffer.get(imageBytes);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, null);
                    image.close();
                    // On a null bitmap nothing is shown and capturedBitmap keeps its old value,
                    // but the dialog is still hidden and capturing is enabled again.
                    if (bitmap != null) {
                      // The rotation passed to rotateIfLandscape is read from image; the result is
                      // then scaled with 1000 by 1000 as the bounds.
                      Bitmap bitmapRotated = ReaderUtils.rotateIfLandscape(bitmap,
                              image.t0().d());
                      Bitmap fixedSize = ReaderUtils.scaleToFit(bitmapRotated, 1000, 1000);
                      capturedBitmap = fixedSize;
                      showPreview(capturedBitmap);
                    }
                    LoadingDialog.hideLoading();
                    captureEnabled = true;
                  }

                  @Override
                  public void onError(ImageCaptureException exception) {
                    super.onError(exception);
                    // A failed capture reports the same table message as an exception thrown while
                    // issuing the request.
                    processImageFailure(StringTable.get(18465));
                    LoadingDialog.hideLoading();
                    captureEnabled = true;
                  }
                });
        captureEnabled = false;
      }
    } catch (Exception e) {
      processImageFailure(StringTable.get(18465));
      LoadingDialog.hideLoading();
      e.printStackTrace();
    }
  }

  protected void submitCapture() {
    // Without a capture, the subclass gets a message built by formatting one table string with
    // another as its argument.
    if (capturedBitmap != null) {
      AppSettings.jsonPayload.submitImage(capturedBitmap, this);
    } else {
      processImageFailure(String.format(StringTable.get(18467),StringTable.get(18466)));
    }
  }

  /**
   * Builds a viewport, a selector, a preview and imageCapture, then binds them to the activity as
   * one group; cameraProvider.m() is called before anything is bound.
   */
  static void bindPreviewAndCapture(XPassportCoverActivity activity, androidx.camera.lifecycle.e_2 cameraProvider) {
    cameraProvider.m();
    // The viewport ratio is screen width over height, paired with the display's current rotation;
    // a 1080 by 2340 display, for example, gives 1080/2340.
    w2_2 viewPort = new w2_2.a_2
            (new Rational(activity.getScreenWidth(),activity.getScreenHeight()), activity.previewView.getDisplay().getRotation())
            .c(1)
            .a();

    r_2 cameraSelector = new r_2.a_2()
            .d(1)
            .b();

    // Preview and capture both request the full screen size as their resolution.
    q1_2 preview =  new q1_2.b_2()
            .j(new Size(activity.getScreenWidth(),activity.getScreenHeight()))
            .c();

    activity.imageCapture = new x0_2.f_2()
            .k(new Size(activity.getScreenWidth(),activity.getScreenHeight()))
            .f(1)
            .c();

    cameraProvider.d(activity, cameraSelector, new q2_2.a_2()
            .c(viewPort)
            .a(preview)
            .a(activity.imageCapture)
            .b());
    // The preview is connected to previewView only after the group has been bound.
    preview.S(activity.previewView.getSurfaceProvider());

  }
}
