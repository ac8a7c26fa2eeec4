/*
 * Logs an upload failure message to the Android error log and takes no other action.
 */
package com.valvano.reader;

import android.util.Log;

import strings.StringTable;

final class ImageUploadErrorCallback extends NullResultCallback {
    @Override
    public final void onError(String str) {
        Log.e(StringTable.get(8062), StringTable.get(8061) + str);
    }
}
