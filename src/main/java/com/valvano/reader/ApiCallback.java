/*
 * Contract through which API replies reach callers, with one method per shape of reply. The
 * handlers here use onError for every failure, onTextCodeJson for status results and onTextPair
 * for tagged string results. Subclasses of NullResultCallback override only the methods they need,
 * such as onMessage and onError.
 */
package com.valvano.reader;

import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.XendityLicense;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ApiCallback {
    void onCodeResponse(int code, JSONObject data);

    void onTextResult(String text, String value);

    /**
     * ApiResponseHandler calls this with a status of 108, 110, 111, 112, 200 or -1. The data
     * object may be null, as when the reply's data field is a boolean true.
     */
    void onTextCodeJson(String text, int code, JSONObject data);

    void onCancel();

    void onLicenseLoaded(XendityLicense license);

    void onFlagResult(int code, boolean flag);

    void onJsonMessage(JSONObject data);

    void onBoolDoubleText(boolean flag, double value, String text);

    void onMeasurementsReceived(double x1, boolean x2, double x3, boolean y2, double y1, boolean y, boolean gradient);

    void onErrorCode(int code);

    void onJsonResponse(JSONObject data);

    /**
     * ActivityResponseListener treats the message as delimited text and shows its first part as
     * status.
     */
    void onMessage(String message);

    void onBoolDouble(boolean flag, double value);

    void onHologramScore(String text, HologramScore hologramScore, boolean flag);

    void onFinish();

    void onTextPair(String text, String value);

    void onTextCodeJsonAlt(String text, int code, JSONObject data);

    void onComplete();

    void onCodeJson(int code, JSONObject data);

    void onArrayResult(JSONArray items);

    void onJsonPair(String text, JSONObject first, JSONObject second);

    /**
     * Every failure path in the response and error handlers ends here with a single formatted
     * string.
     */
    void onError(String message);

    void onJsonHologram(JSONObject data, HologramScore hologramScore);

    void onCodeJsonAlt(int code, JSONObject data);

    void onJsonResult(String text, JSONObject data);
}
