/*
 * A dialog button handler. It dismisses the dialog if one is given, then sets the owning view's s0
 * to false and passes the view to RecognizerRunnerView.Q, in that order.
 */
package com.microblink.blinkid.view.recognition;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

    final RecognizerRunnerView view;

    DialogClickListener(RecognizerRunnerView recognizerRunnerView) {
        view = recognizerRunnerView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null dialog is tolerated, and the view update below still runs.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        view.s0.set(false);
        RecognizerRunnerView.Q(view);
    }
}
