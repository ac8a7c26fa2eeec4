/*
 * Runnable that wraps a bitmap in a ValvanoImage and uploads it through ApiClient. The image
 * carries an API key from AppSettings, file type 11, the shared AppSettings.onBoardingID and a
 * base64 JPEG string made with argument 70. Upload errors are only logged.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.valvano.reader.Model.ValvanoImage;

import strings.StringDecoder;

final class SaveImageTask implements Runnable {
    final Activity activity;
    final Bitmap bitmap;

    SaveImageTask(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ValvanoImage image = new ValvanoImage();
        AppSettings settings = AppSettings.getInstance(activity);
        image.APIKey = settings.getValue(StringDecoder.decode(3962));
        image.fileType = 11;
        image.onBoardingID = AppSettings.onBoardingID;
        image.fileString = ReaderUtils.toBase64Jpeg(bitmap, 70);
        // The anonymous callback overrides only onError. Nothing is reported back to the activity,
        // and success adds no behaviour beyond NullResultCallback.
        ApiClient.getInstance(activity).uploadImage(image, new NullResultCallback() {
            @Override
            public void onError(String errorMessage) {
                String logMsg = StringDecoder.decode(17410) + errorMessage;
                Log.e(StringDecoder.decode(17411), logMsg);
            }
        });
    }
}
