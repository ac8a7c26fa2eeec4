/*
 * Appends a JSON object's text to a builder and returns the builder's full contents.
 */
package com.valvano.reader;

import org.json.JSONObject;

public final class JsonStringUtil {
    public static String appendJson(JSONObject json, StringBuilder builder) {
        return builder.append(json.toString()).toString();
    }
}
