/*
 * Sends the outcome of a KBA request to the app's ValvanoKBACallback. On an error, the text after
 * the delimiter goes to the SDK debug callback, if one is set, and the text before it becomes part
 * of the status string.
 */
package com.valvano.reader;

import com.valvano.reader.Callback.ValvanoKBACallback;

import strings.StringTable;

import org.json.JSONArray;

/**
 * Adapts KBA results to ValvanoKBACallback; both paths report through KBARequestStatus, and a
 * null array marks failure.
 */
final class KbaCallbackAdapter extends NullResultCallback {

    final ValvanoKBACallback callback;

    KbaCallbackAdapter(ValvanoKBACallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(String message) {
        String delimiter = StringTable.a(24622);
        String[] split = message.split(delimiter);
        // Detail is passed on only when the message actually contains the delimiter. split[0] is
        // always present, even when it does not.
        if (ValvanoSDK.debugCallback != null && split.length > 1) {
            ValvanoSDK.debugCallback.debugInformation(null, split[1]);
        }
        callback.KBARequestStatus(null,
                new StringBuilder(StringTable.a(24623)).append(split[0]).toString());
    }

    @Override
    public final void onArrayResult(JSONArray array) {
        callback.KBARequestStatus(array, StringTable.a(24624));
    }
}
