/*
 * Callback for a CardScanner2 flow. Both paths first dismiss the loading dialog. An error is
 * split, and any second part is folded into the flow's label before results are reported. A
 * message is stored in the flow's images JSON, and the document upload continues.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringDecoder;

final class OcrFlowCallback extends NullResultCallback {
    final CardScanner2 flow;
    final Activity activity;

    OcrFlowCallback(CardScanner2 flow, Activity activity) {
        super();
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        LoadingDialog2.dismiss();
        // split always returns at least one element, so msg[0] exists even for an empty message;
        // only a split into two or more parts changes the label.
        String[] msg = errorMessage.split(StringDecoder.decode(1352));
        if(msg.length > 1)
            flow.label = String.format(StringDecoder.decode(1353), flow.label, msg[1]);
        CardScanner2.notifyResults(flow, activity, String.format(StringDecoder.decode(1355), StringDecoder.decode(1354)) + StringDecoder.decode(1356) + msg[0]);
    }

    @Override
    public void onMessage(String message){
        LoadingDialog2.dismiss();
        try {
            flow.images.put(StringDecoder.decode(1357), message);
        } catch (JSONException e) {
        }

        // A failed put is swallowed, so the upload starts whether or not the message was stored.
        flow.uploadDocument(activity);
    }
}
