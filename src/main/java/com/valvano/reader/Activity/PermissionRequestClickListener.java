/*
 * Click handler that asks the system for the given permissions on behalf of the given activity,
 * with request code 2, the code that the face-match screen's permission result handler checks.
 */
package com.valvano.reader.Activity;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class PermissionRequestClickListener implements View.OnClickListener {
    final Activity activity;
    final String[] permissions;

    PermissionRequestClickListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View clickView) {
        ActivityCompat.requestPermissions(this.activity, this.permissions, 2);
    }
}
