/* Stand-in for Google Play services' GoogleApiAvailability (not served): the vision stand-ins are present, so services count as available. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() { return INSTANCE; }

  public int isGooglePlayServicesAvailable(Context context) {
    return context == null ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
  }

  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
    return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
  }
}
