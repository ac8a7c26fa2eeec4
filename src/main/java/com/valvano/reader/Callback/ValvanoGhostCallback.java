/*
 * Receives landmark scan information as a JSON object along with a message.
 */
package com.valvano.reader.Callback;

import org.json.JSONObject;

public interface ValvanoGhostCallback {
    void scanLandmarkInformation(JSONObject result, String message);
}
