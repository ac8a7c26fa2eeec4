/*
 * Field-by-field scan screen. The base scan activity drives scanning with a FieldByFieldPresenter
 * built from the start intent. addResultExtras writes that presenter's result bundle into the
 * outgoing intent. The remaining overrides only delegate to the base class and mark those methods
 * final.
 */
package com.microblink.activity;

import android.content.Intent;

import id.ScanOptions;

import presenter.FieldByFieldPresenter;
import presenter.ScanPresenter;

/**
 * Scan activity implementation of {@link BaseScanActivity}
 * for field-by-field scanning.
 */
public final class FieldByFieldScanActivity extends BaseScanActivity {

    @Override
    protected final ScanPresenter createPresenter(Intent startIntent) {
        return new FieldByFieldPresenter(startIntent);
    }

    @Override
    protected final void addResultExtras(Intent extras) {
        ((FieldByFieldPresenter) presenter).getResultBundle().saveToIntent(extras);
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
