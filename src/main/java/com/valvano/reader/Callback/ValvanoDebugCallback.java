/*
 * Receives a debug message paired with the camera frame it concerns.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

public interface ValvanoDebugCallback {
    void debugInformation(Bitmap frame, String message);
}
