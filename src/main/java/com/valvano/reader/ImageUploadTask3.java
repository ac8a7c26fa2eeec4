/*
 * Runnable that builds a ValvanoImage from a bitmap, the stored API key and the onboarding ID,
 * then uploads it through ApiClient; failures are only logged.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;

import com.valvano.reader.Model.ValvanoImage;

import strings.StringTable;

final class ImageUploadTask3 implements Runnable {
    final Activity activity;
    final Bitmap bitmap;

    ImageUploadTask3(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ValvanoImage valvanoImage = new ValvanoImage();
        // The Activity passed to getInstance only matters if the singleton does not exist yet.
        valvanoImage.APIKey = AppSettings.getInstance(this.activity).getValue(StringTable.get(8604));
        valvanoImage.fileType = 11;
        valvanoImage.onBoardingID = AppSettings.onBoardingID;
        valvanoImage.fileString = ReaderUtils.toBase64Jpeg(this.bitmap, 70);
        ApiClient.getInstance(this.activity).uploadImage(valvanoImage, new ImageUploadErrorCallback());
    }
}
