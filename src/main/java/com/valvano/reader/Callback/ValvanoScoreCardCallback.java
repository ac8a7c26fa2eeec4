/*
 * Receives a score card as a JSON object together with an error string.
 */
package com.valvano.reader.Callback;

import org.json.JSONObject;

public interface ValvanoScoreCardCallback {
    void scoreCardResult(JSONObject card, String error);
}
