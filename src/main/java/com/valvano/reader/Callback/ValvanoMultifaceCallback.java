/*
 * Receives a multiface verification score together with JSON metadata and an error string.
 */
package com.valvano.reader.Callback;

import org.json.JSONObject;

public interface ValvanoMultifaceCallback {
    void MultifaceVerificationStatus(int multifaceScore, JSONObject metaData, String error);

}
