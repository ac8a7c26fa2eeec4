/*
 * A Runnable that fills a ValvanoImage with the stored API key, the onboarding ID, file type 11
 * and the bitmap encoded by ReaderUtils.toBase64Jpeg. It then sends the image through the shared
 * ApiClient. The nested ImageUploadLogger overrides only onError, so a failed upload is just
 * written to the error log.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.valvano.reader.Model.ValvanoImage;

import strings.StringDecoder;

final class ImageUploadTask implements Runnable {
    final Activity activity;
    final Bitmap bitmap;

    ImageUploadTask(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ValvanoImage imageModel = new ValvanoImage();
        // The API key is read from AppSettings at run time, not when the task is created.
        imageModel.APIKey = AppSettings.getInstance(this.activity).getValue(StringDecoder.decode(8362));
        imageModel.fileType = 11;
        imageModel.onBoardingID = AppSettings.onBoardingID;
        imageModel.fileString = ReaderUtils.toBase64Jpeg(this.bitmap, 70);
        ApiClient.getInstance(this.activity).uploadImage(imageModel, new ImageUploadLogger());
    }

    /**
     * It logs the failure and does nothing else, so a failed upload is neither retried nor
     * reported to the caller.
     */
    static final class ImageUploadLogger extends NullResultCallback {
        @Override
        public final void onError(String error) {
            error = StringDecoder.decode(12632) + error;
            Log.e(StringDecoder.decode(12633), error);
        }
    }
}
