package com.valvano.reader.Dialog;

import android.app.Activity;

/**
 * Base for dialogs that a host activity shows and later dismisses.
 */
public abstract class XCustomDialog {

    /**
     * Shows the dialog on the given activity.
     * @param activity host activity
     */
    public abstract void showDialog(Activity activity);

    /**
     * Dismisses the dialog.
     */
    public abstract void dismissDialog();
}
