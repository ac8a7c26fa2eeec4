/*
 * Handles MyKad check outcomes for a CardScanController. onErrorCode applies the configured old-IC
 * reject and warn rules and then either stops or goes on to processFrameResult. onError reports
 * the failure through postError. Both close LoadingDialog2 first.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.ScanConfig.MyKadConfig;

import strings.StringDecoder;

final class MyKadCallback extends NullResultCallback {
    final CardScanController owner;
    final Activity activity;

    MyKadCallback(CardScanController owner, Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onErrorCode(int result) {
        LoadingDialog2.dismiss();
        MyKadConfig myKadConfig = (MyKadConfig) owner.cardConfig;
        // With neither option set, the result is ignored and frame processing continues. Otherwise
        // oldIcStatus keeps the result: 2 selects one message, and any other value selects the
        // other.
        if(myKadConfig.isRejectOldIC() || myKadConfig.isWarnOldIC()) {
            owner.oldIcStatus = result;
            String message;
            if (result != 2) {
                message = StringDecoder.decode(18604);
            } else {
                message = StringDecoder.decode(18605);
            }

            // With warn set, the message is kept as statusMessage and processing continues. With
            // only reject set and a non-empty message, reportStatus ends the flow without
            // processFrameResult.
            if((myKadConfig.isWarnOldIC() || message.isEmpty())) {
                if(!message.isEmpty()) {
                    owner.statusMessage = message;
                }
            } else {
                CardScanController.reportStatus(this.owner, this.activity, message);
                return;
            }
       }

        this.owner.processFrameResult(this.activity);
    }

    @Override
    public final void onError(String error) {
        LoadingDialog2.dismiss();
        // Any text after the separator is appended to the owner's label, and only parts[0] goes
        // into the reported error.
        String[] errorParts = error.split(StringDecoder.decode(18606));
        if(errorParts.length > 1) {
            this.owner.label = String.format(StringDecoder.decode(18607), this.owner.label, errorParts[1]);
        }

        CardScanController.postError(this.owner, this.activity, new StringBuilder(StringDecoder.decode(18608)).append(errorParts[0]).toString());
    }
}
