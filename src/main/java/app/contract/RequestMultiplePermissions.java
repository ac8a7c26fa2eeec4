/*
 * Requests a set of runtime permissions and reports, for each one, whether it was granted.
 * createIntent hands the input to the companion, which puts the permission array as an extra on a
 * new intent. getSynchronousResult answers at once when the input is empty or when every
 * permission already passes ContextCompat.checkSelfPermission; otherwise it returns null and the
 * caller must launch the intent. parseResult pairs the returned permission array with the returned
 * int array, treating each 0 as granted.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import support.reflect.g_2;
import support.reflect.i_2;

import fh.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import rg.j_2;
import rg.n_2;

import sg.b_2;
import sg.h_2;
import sg.x_2;

import androidx.core.content.ContextCompat;

import strings.StringTable;

/**
 * Contract that requests several permissions and reports for each whether it was granted.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {

    /**
     * Shared companion instance; the null argument reaches the public constructor, which only
     * forwards to the private one.
     */
    public static final Companion companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, String[] input) {
        i_2.e(context, StringTable.get(22592));
        i_2.e(input, StringTable.get(22593));
        return RequestMultiplePermissions.companion.createIntent(input);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        i_2.e(context, StringTable.get(22594));
        i_2.e(input, StringTable.get(22595));
        // An empty request has nothing to ask for, so it is answered without starting an activity,
        // using the map from x_2.d().
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(x_2.<String, Boolean>d());
        }
        boolean allGranted = true;
        // Stops at the first permission whose check is not 0 (PackageManager.PERMISSION_GRANTED);
        // one missing permission is enough to force the activity route.
        for (String permission : input) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            return null;
        }
        // every permission is already granted, so each maps to true
        Map<String, Boolean> granted = new LinkedHashMap<>(d_2.a(x_2.a(input.length), 16));
        for (String permission : input) {
            // Each permission is paired with TRUE and put in the LinkedHashMap, so input order is
            // kept: ["A","B"] gives {A=true, B=true}.
            j_2<String, Boolean> pair = n_2.a(permission, Boolean.TRUE);
            granted.put(pair.c(), pair.d());
        }
        return new ActivityResultContract.SynchronousResult<>(granted);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Any result code other than -1 (Activity.RESULT_OK), or a missing intent, gives the map
        // from x_2.d() instead of per-permission entries.
        if (resultCode != -1) {
            return x_2.<String, Boolean>d();
        } else if (intent == null) {
            return x_2.<String, Boolean>d();
        } else {
            String[] extraPermissions = intent.getStringArrayExtra(StringTable.get(22596));
            int[] extraResults = intent.getIntArrayExtra(StringTable.get(22597));
            // Both extras must be present; if either is missing the result falls back to the
            // x_2.d() map.
            if (extraResults != null && extraPermissions != null) {
                Collection<Boolean> grantState = new ArrayList<>(extraResults.length);
                for (int result : extraResults) {
                    // A result of 0 counts as granted and anything else as denied, so results [0,
                    // -1] become [true, false].
                    grantState.add(result == 0);
                }
                // The permission array and grantState, which holds one entry per result code in
                // the same order, go through b_2.e, h_2.o and x_2.g to build the returned map.
                return x_2.g(h_2.o(b_2.e(extraPermissions), grantState));
            }
            return x_2.<String, Boolean>d();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        /**
         * Creates an intent with a fixed action string and the permission array as an extra; i_2.e
         * is called on the input and i_2.d on the built intent before it is returned.
         */
        public final Intent createIntent(String[] permissions) {
            i_2.e(permissions, StringTable.get(2205));
            Intent intent = (new Intent(StringTable.get(2206))).putExtra(StringTable.get(2207), permissions);
            i_2.d(intent, StringTable.get(2208));
            return intent;
        }
    }
}
