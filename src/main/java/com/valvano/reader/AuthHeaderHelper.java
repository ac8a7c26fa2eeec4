package com.valvano.reader;

import android.content.Context;

import java.util.HashMap;

public final class AuthHeaderHelper {

    /** Appends the stored value for the key to the builder and puts the result into the map. */
    public static void appendAndStore(Context context, String prefsKey,
                                      StringBuilder signature,
                                      java.util.Map headers,
                                      String signatureHeader) {
        // The caller's builder is modified in place, so calling this twice appends the stored
        // value twice.
        signature.append(AppSettings.getInstance(context).getValue(prefsKey));
        headers.put(signatureHeader, signature.toString());
    }
}
