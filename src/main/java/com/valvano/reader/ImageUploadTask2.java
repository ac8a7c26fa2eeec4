/*
 * Runnable that uploads one bitmap as a ValvanoImage. It fills in the stored API key, file type 11
 * and the current onboarding ID, and encodes the bitmap as a Base64 JPEG at quality 70. ApiClient
 * sends it, and failures only reach the log through UploadErrorLogger.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;

import com.valvano.reader.Model.ValvanoImage;

import strings.StringDecoder;

final class ImageUploadTask2 implements Runnable
{
    Activity activity;
    Bitmap bitmap;

    ImageUploadTask2(Activity aActivity, Bitmap bitmap)
    {
        activity = aActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        ValvanoImage model = new ValvanoImage();
        model.APIKey = (AppSettings.getInstance(activity).getValue(StringDecoder.decode(20231)));
        model.fileType=(11);
        model.onBoardingID=(AppSettings.onBoardingID);
        model.fileString=ReaderUtils.toBase64Jpeg(bitmap, 70);
        ApiClient.getInstance(activity).uploadImage(model, new UploadErrorLogger());
    }
}
