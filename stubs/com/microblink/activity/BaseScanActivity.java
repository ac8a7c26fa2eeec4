// Stand-in for Microblink's BaseScanActivity (the engine's scan screen, not served). It builds the presenter from the
// starting Intent, shows a RecognizerRunnerView running the presenter's recognizers, and finishes with the result when
// the view reports a finished scan. There is no camera: frames reach the view through RecognizerRunnerView.recognize.
package com.microblink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import controller.ScanController;
import id.ScanOptions;
import presenter.ScanPresenter;
import recognition.ResultStatus;
import scanning.ScanCallbacks;
import scanresult.ResultCode;

public abstract class BaseScanActivity extends Activity {
    protected ScanPresenter presenter;
    protected ScanController controller;
    private RecognizerRunnerView recognizerRunnerView;

    protected abstract ScanPresenter createPresenter(Intent startIntent);

    protected abstract void addResultExtras(Intent extras);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(getIntent());
        recognizerRunnerView = new RecognizerRunnerView(this);
        recognizerRunnerView.setRecognizerBundle(presenter.getRecognizerBundle());
        controller = presenter.createController(recognizerRunnerView);
        recognizerRunnerView.setScanResultListener(new ScanCallbacks() {
            @Override
            public void onScanningDone(ResultStatus resultStatus) {
                controller.onScanningDone(resultStatus);
                if (resultStatus == ResultStatus.SUCCESSFUL) {
                    finishWithResult(ResultCode.SUCCESSFUL);
                } else {
                    recognizerRunnerView.resumeScanning(false);
                }
            }

            @Override
            public void onUnrecoverableError(Throwable throwable) {
                finishWithResult(ResultCode.ERROR);
            }
        });
        setContentView(recognizerRunnerView);
        recognizerRunnerView.create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        recognizerRunnerView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recognizerRunnerView.resume();
    }

    @Override
    protected void onPause() {
        recognizerRunnerView.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        recognizerRunnerView.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        recognizerRunnerView.destroy();
        super.onDestroy();
    }

    /** The view that runs the recognizers of this scan. */
    public RecognizerRunnerView getRecognizerRunnerView() {
        return recognizerRunnerView;
    }

    public ScanOptions getScanOptions() {
        return presenter.getScanOptions();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(ResultCode.CANCELLED);
    }

    /** Sets the activity result for the code (with the result extras when successful) and finishes. */
    protected void finishWithResult(ResultCode code) {
        Intent data = new Intent();
        if (code == ResultCode.SUCCESSFUL) {
            addResultExtras(data);
        }
        setResult(code.activityResult, data);
        finish();
    }
}
