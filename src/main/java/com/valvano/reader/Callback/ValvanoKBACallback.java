/*
 * Reports three outcomes, each with an error string: the JSON array from a KBA request, a
 * verification score with a validity flag, and ID verification metadata with a deployment number.
 */
package com.valvano.reader.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ValvanoKBACallback {
    void KBARequestStatus(JSONArray message, String error);
    void KBAVerificationStatus(int score, boolean valid, String error);
    void IDVerificationStatus(int deployment, JSONObject metaData, String error);

}
