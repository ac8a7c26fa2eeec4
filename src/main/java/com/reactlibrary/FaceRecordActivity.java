/*
 * A face recording screen on the base face activity. onCreate inflates an overlay, passes it to
 * setupCustomScanner and listens to its record button. The base class's recording, processing and
 * completion callbacks update the status label, while the blink and smile callbacks only log.
 */
package com.reactlibrary;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvano.reader.Activity.XFaceRecordActivity;

public class FaceRecordActivity extends XFaceRecordActivity {


    private TextView statusLabel;

    @Override
    protected void blinkDetected() {
        Log.d(strings.StringTable.get(12784), strings.StringTable.get(12785));
    }

    @Override
    protected void completingProcess() {
        statusLabel.setText(StringRes.completingProcess);
        Log.d(strings.StringTable.get(12786), strings.StringTable.get(12787));
    }

    @Override
    public void onClick(View v) {
        // Only the record button starts recording; clicks on other views are ignored.
        if (v.getId() == IdRes.recordButton) {
            startVideoRecord();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(strings.StringTable.get(12788));
        View faceLayout = inflater.inflate(LayoutRes.faceRecordOverlay, null);
        // The label is looked up on the inflated layout itself, before it is handed over.
        // Callbacks that set its text rely on onCreate having run first.
        statusLabel = faceLayout.findViewById(IdRes.faceStatusText);
        setupCustomScanner(faceLayout);
        faceLayout.findViewById(IdRes.recordButton).setOnClickListener(this);
    }

    @Override
    protected void preBlinkDetection() {

    }

    @Override
    protected void processingRecording() {
        statusLabel.setText(StringRes.processingRecording);
        Log.d(strings.StringTable.get(12789), strings.StringTable.get(12790));
    }

    @Override
    protected void smileDetected() {
        Log.d(strings.StringTable.get(12791), strings.StringTable.get(12792));
    }

    @Override
    protected void startRecording() {
        statusLabel.setText(StringRes.recordingStarted);
        Log.d(strings.StringTable.get(12793), strings.StringTable.get(12794));
    }
}
