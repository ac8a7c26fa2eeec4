/*
 * Callback for a CardScanner3 flow. An error code is weighed against the MyKad config's old-IC
 * options, and either stops the flow with a status or resumes capture. A string error is split,
 * merged into the label and sent as the result.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.ScanConfig.MyKadConfig;

import strings.StringDecoder;

final class ScanFlowErrorCallback extends NullResultCallback {
    final CardScanner3 flow;
    final Activity activity;

    ScanFlowErrorCallback(CardScanner3 flow, Activity activity) {
        super();
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onErrorCode(int errorCode){
        LoadingDialog2.dismiss();
        // The cast assumes the flow's config is a MyKadConfig; any other type throws
        // ClassCastException.
        MyKadConfig mc = (MyKadConfig)flow.config;
        if(mc.isRejectOldIC() || mc.isWarnOldIC()) {
            flow.matchLevel = errorCode;
            // Code 2 selects one decoded status, and every other code selects the other.
            String statusError = StringDecoder.decode(errorCode != 2 ? 1227 : 1228);
            // Reject mode without warn mode, with a non-empty status, ends the flow through
            // updateStatus. Warn mode instead stores the status and continues. An empty status
            // changes nothing.
            if (!mc.isWarnOldIC() && !statusError.isEmpty()) {
                CardScanner3.updateStatus(flow, activity, statusError);
                return;
            } else if (!statusError.isEmpty())
                flow.statusMessage = statusError;
        }

        // Reached when neither option is set, or when the flow was not stopped; the hologram step
        // is marked skipped and capture resumes.
        CardScanner3.markHologramSkipped(flow);
        flow.onFrameCaptured(activity);
    }

    @Override
    public void onError(String errorMessage) {
        LoadingDialog2.dismiss();
        String[] msg = errorMessage.split(StringDecoder.decode(1229));
        if(msg.length > 1)
            flow.label = String.format(StringDecoder.decode(1230), flow.label, msg[1]);
        CardScanner3.sendResult(flow, activity, new StringBuilder(StringDecoder.decode(1231)).append(msg[0]).toString());
    }
}
