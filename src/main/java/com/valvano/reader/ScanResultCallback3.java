/*
 * Handles a message-returning API call for a CardScanController. On success it stores the message
 * in the controller's image data and sends the front image. On error it adds detail to label and
 * posts a formatted error.
 */
package com.valvano.reader;

import android.app.Activity;

import strings.StringTable;

import org.json.JSONException;

final class ScanResultCallback3 extends NullResultCallback {

    final CardScanController flow;
    final Activity activity;

    ScanResultCallback3(CardScanController scanController, Activity activity) {
        this.flow = scanController;
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        LoadingDialog2.dismiss();
        String messageKey = StringTable.a(25998);
        try {
            // If the put fails, the error is ignored and the front image is still sent without
            // this key.
            flow.imageData.put(messageKey, message);
        } catch (JSONException e) {
        }
        // The front image upload happens only after the message has been saved into imageData.
        CardScanController.sendFrontImage(flow, activity);
    }

    @Override
    public final void onError(String message) {
        LoadingDialog2.dismiss();
        String DELIMITER = StringTable.a(25993);
        String[] parts = message.split(DELIMITER);
        if (parts.length > 1) {
            // Text after the first delimiter is added to label as debug detail.
            flow.label = String.format(StringTable.a(25994), flow.label, parts[1]);
        }
        String formatArgument = StringTable.a(25995);
        String formatTextPrefix = StringTable.a(25996);
        String infix = StringTable.a(25997);
        Object[] args = new Object[1];
        args[0] = formatArgument;
        // The message shown is a formatted prefix, then a fixed infix, then the part before the
        // delimiter.
        CardScanController.postError(flow, this.activity,
                String.format(formatTextPrefix, args) + infix + parts[0]);
    }
}
