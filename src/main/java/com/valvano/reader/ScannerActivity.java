/*
 * Scanner screen built on DecoratedBarcodeView's continuous decoding. Each new code plays a beep.
 * The frame is packed into a ValvanoImage with the stored API key, file type 6 and a base64 JPEG
 * of the frame with result points, then uploaded through ApiClient behind a loading dialog. Either
 * reply hides the dialog, finishes the activity and reports through
 * valvanoCallback.barcodeResults. Pause and resume are forwarded to the barcode view, and
 * onDestroy releases the beep player.
 */
package com.valvano.reader;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.valvano.reader.Callback.ValvanoBarcodeCallback;
import com.valvano.reader.Model.ValvanoImage;
import strings.StringTable;

import java.util.List;

/**
 * Abstract scanner screen that decodes continuously and uploads the decoded frame. The static
 * valvanoCallback is used without a null check, so it must be set before this activity starts.
 */
public abstract class ScannerActivity extends Activity{
    private DecoratedBarcodeView barcodeView;
    public static ValvanoBarcodeCallback valvanoCallback;
    MediaPlayer beepPlayer = null;
    /**
     * Each decoded text is compared case-insensitively against this value, which starts from a
     * table string.
     */
    private String lastResult = StringTable.get(6440);

    private final BarcodeCallback barcodeListener = new BarcodeCallback() {
        @Override
        public final void barcodeResult(final BarcodeResult result) {
            // The same code is reported only once while scanning continuously.
            if (result.getText().equalsIgnoreCase(lastResult)) {
                return;
            }
            // The value is updated before the upload starts, so the same code decoded again during
            // the upload is ignored.
            lastResult = result.getText();
            ScannerActivity.this.playBeep();
            final ValvanoImage aiReq = new ValvanoImage();
            AppSettings appSettings = AppSettings.getInstance(ScannerActivity.this);
            aiReq.APIKey = appSettings.getValue(StringTable.get(12532));
            aiReq.fileType = 6;
            // The frame bitmap is read again in onError, so the error callback receives the image
            // along with the decoded text.
            aiReq.fileString = ReaderUtils.toBase64Jpeg(result.getBitmapWithResultPoints(0), 0);
            LoadingDialog.showLoading(ScannerActivity.this);
            ApiClient.getInstance(ScannerActivity.this).uploadImage(aiReq, new NullResultCallback() {
                @Override
                public final void onMessage(String message) {
                    LoadingDialog.hideLoading();
                    ScannerActivity.this.finish();
                    // finish() is called before the callback, so the callback runs while the
                    // activity is already finishing. On success no bitmap is passed, and the
                    // server message is appended to a table string.
                    valvanoCallback.barcodeResults(StringTable.get(18277), null, null, StringTable.get(18276) + message);
                }

                @Override
                public final void onError(String errorMessage) {
                    LoadingDialog.hideLoading();
                    ScannerActivity.this.finish();
                    // On failure the callback gets the decoded text, the frame and the error
                    // message, so the caller still has the local result.
                    valvanoCallback.barcodeResults(result.getText(), result.getBitmapWithResultPoints(0), errorMessage, StringTable.get(18278));
                }
            });
        }
        @Override
        public final void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
    /**
     * The completion listener is attached after each start. Whether the player is then released
     * depends on whether beepPlayer is still set when playback ends.
     */
    private void playBeep() {
        if (this.beepPlayer != null) {
            this.beepPlayer.start();
            this.beepPlayer.setOnCompletionListener(new ScanCompletionListener(this));
        }
    }
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbarcode);
        barcodeView = findViewById(R.id.barcode_scanner);
        barcodeView.decodeContinuous(barcodeListener);
        barcodeView.setStatusText(StringTable.get(6441));
        // MediaPlayer.create returns null when the sound cannot be loaded, which is why playBeep
        // checks for null.
        this.beepPlayer = MediaPlayer.create(this, ValvanoSDK.ScanningSound);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if (barcodeView != null) {
            barcodeView.pause();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();

        if (barcodeView != null) {
            barcodeView.resume();
        }

    }

    @Override
    protected void onDestroy() {
        if (this.beepPlayer != null) {
            this.beepPlayer.release();
            // Clearing the field also tells ScanCompletionListener that the activity no longer
            // owns the player.
            this.beepPlayer = null;
        }
        super.onDestroy();
    }
}
