/*
 * Runs card scanning with a BlinkCardPresenter. When the presenter enables the edit screen, a
 * finished scan goes through BlinkCardEditActivity under request code 235. Returning with code 99
 * resumes scanning. Any other code stores the returned intent and finishes as successful.
 * addResultExtras merges that intent with the presenter and controller results.
 */
package com.microblink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.microblink.activity.edit.BlinkCardEditActivity;

import id.ScanOptions;

import presenter.BlinkCardPresenter;
import presenter.ScanPresenter;

import controller.CardController;
import scanresult.ResultCode;

public final class BlinkCardActivity extends BaseScanActivity {

    /**
     * Intent returned by the edit screen. It stays null until a non-cancel result arrives.
     */
    private Intent resultIntent;

    @Override
    protected final ScanPresenter createPresenter(Intent startIntent) {
        return new BlinkCardPresenter(startIntent);
    }

    @Override
    protected final void addResultExtras(Intent extras) {
        // Copied first, so presenter and controller results written afterwards replace extras with
        // the same keys.
        if (resultIntent != null) {
            extras.putExtras(resultIntent);
        }
        ((BlinkCardPresenter) presenter).getResultBundle().saveToIntent(extras);
        ((CardController) controller).getControllerResults().saveToIntent(extras);
    }

    @Override
    protected final void finishWithResult(ResultCode code) {
        BlinkCardPresenter blinkCardPresenter = ((BlinkCardPresenter) presenter);
        if (blinkCardPresenter.isEditScreenEnabled()) {

            Intent intent = BlinkCardEditActivity.createIntent(
                    this,
                    blinkCardPresenter.getFieldVisibility(),
                    blinkCardPresenter.getEditStrings(this),
                    blinkCardPresenter.getEditTheme(),
                    blinkCardPresenter.isSecureFlagEnabled(),
                    blinkCardPresenter.isFilterTouchesEnabled()
            );

            // Puts the current results into the edit intent, so the edit screen can rebuild its
            // RecognizerBundle from it.
            addResultExtras(intent);

            startActivityForResult(intent, 235);
        } else {
            super.finishWithResult(code);
        }
    }


    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 235) {
            // 99 is the result code set when the edit screen is cancelled
            if(resultCode == 99) {
                ((CardController)controller).resumeScanning();
            } else {
                // Any code other than 99 counts as an accepted edit, including a plain cancel.
                // data may then be null, which addResultExtras tolerates.
                resultIntent = data;
                super.finishWithResult(ResultCode.SUCCESSFUL);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final ScanOptions getScanOptions() {
        return super.getScanOptions();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }
}
