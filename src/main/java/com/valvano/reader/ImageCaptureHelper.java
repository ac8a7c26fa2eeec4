/*
 * Uploads one captured bitmap through ApiClient while a loading dialog is shown. The image is
 * encoded by toBase64Jpeg and sent with the stored API key, a fixed file type and the onboarding
 * ID. Either outcome hides the dialog, notifies the scan listener and then calls captureResult.
 * Success puts the server message third and a decoded string fourth; error swaps these positions.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;

import com.valvano.reader.Callback.ValvanoImageCaptureCallback;
import com.valvano.reader.Model.ValvanoImage;

import strings.StringDecoder;

/**
 * Uploads a captured bitmap and reports the outcome through the capture callback. setScanCompleteListener
 * must be called before a response arrives, because the listener is used without a null check.
 */
public final class ImageCaptureHelper {
    /**
     * Set only in the constructor; both response paths report through it.
     */
    private ValvanoImageCaptureCallback captureCallback;
    private ScanCompleteListener scanListener;

    public ImageCaptureHelper(ValvanoImageCaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    public final void submitImage(final Bitmap bitmap, final Activity activity) {
        LoadingDialog.showLoading(activity);
        ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringDecoder.decode(8676));
        image.fileType = 13;
        // Passes 70 as the second argument to toBase64Jpeg.
        image.fileString = ReaderUtils.toBase64Jpeg(bitmap, 70);
        // The callbacks read AppSettings.onBoardingID again when the response arrives, so they
        // report whatever value it holds at that moment.
        image.onBoardingID = AppSettings.onBoardingID;
        ApiClient.getInstance(activity).uploadImage(image, new NullResultCallback() {
            @Override
            public final void onError(String message) {
                LoadingDialog.hideLoading();
                // The listener runs before captureResult on both paths.
                ImageCaptureHelper.this.scanListener.onScanComplete();
                ImageCaptureHelper.this.captureCallback.captureResult(AppSettings.onBoardingID, bitmap, StringDecoder.decode(14337), message);
            }

            @Override
            public final void onMessage(String message) {
                LoadingDialog.hideLoading();
                ImageCaptureHelper.this.scanListener.onScanComplete();
                ImageCaptureHelper.this.captureCallback.captureResult(AppSettings.onBoardingID, bitmap, message, StringDecoder.decode(14338));
            }
        });
    }

    public final void setScanCompleteListener(ScanCompleteListener scanListener) {
        this.scanListener = scanListener;
    }
}
