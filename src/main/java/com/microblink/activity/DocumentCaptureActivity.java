/*
 * Document capture scan screen. The base scan activity drives scanning with a
 * DocumentCapturePresenter built from the start intent. addResultExtras writes that presenter's
 * result bundle into the outgoing intent. The other overrides only delegate to the base class
 * while making the methods final.
 */
package com.microblink.activity;

import android.content.Intent;

import presenter.DocumentCapturePresenter;
import presenter.ScanPresenter;

import id.ScanOptions;

/**
 * Scan activity implementation of {@link BaseScanActivity}
 * for document capture.
 */
public final class DocumentCaptureActivity extends BaseScanActivity {

    @Override
    protected final ScanPresenter createPresenter(Intent startIntent) {
        return new DocumentCapturePresenter(startIntent);
    }

    @Override
    protected final void addResultExtras(Intent extras) {
        ((DocumentCapturePresenter) presenter).getResultBundle().saveToIntent(extras);
    }



    @Override
    public final ScanOptions getScanOptions() {
        return super.getScanOptions();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
