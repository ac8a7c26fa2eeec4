/*
 * Gives an empty body to each ApiCallback method declared here, so a handler extends it and
 * overrides only the results it expects. Calls to any method left alone do nothing.
 */
package com.valvano.reader;

import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.XendityLicense;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract though it declares no abstract method, so it is used only through subclasses such as
 * the named handlers and the anonymous class in ImageCaptureHelper.
 */
public abstract class NullResultCallback implements ApiCallback {
    @Override
    public void onTextCodeJson(String msg, int code, org.json.JSONObject json) { }
    @Override
    public void onTextResult(String key, String value) { }
    @Override
    public void onTextPair(String first, String second) { }
    @Override
    public void onJsonResult(String key, JSONObject json) { }
    @Override
    public void onJsonPair(String key, JSONObject json1, JSONObject json2) { }
    @Override
    public void onMeasurementsReceived(double faceWidth, boolean hasWidth, double faceHeight, boolean hasHeight, double avgWidth, boolean hasAvgWidth, boolean isMonochrome) { }
    @Override
    public void onBoolDoubleText(boolean first, double second, String third) { }
    @Override
    public void onBoolDouble(boolean first, double second) { }
    @Override
    public void onFlagResult(int code, boolean flag) { }
    @Override
    public void onArrayResult(JSONArray array) { }
    @Override
    public void onTextCodeJsonAlt(String key, int first, JSONObject json2) { }
    /**
     * The upload handlers treat this as success and receive the server text here.
     */
    @Override
    public void onMessage(String message) { }
    /**
     * The deployment handlers receive their JSON result here.
     */
    @Override
    public void onJsonMessage(JSONObject json) { }
    @Override
    public void onCodeJson(int code, JSONObject json) { }
    @Override
    public void onCodeJsonAlt(int code, JSONObject json) { }
    @Override
    public void onCodeResponse(int code, JSONObject json) { }
    @Override
    public void onJsonResponse(JSONObject json) { }
    /**
     * LicenseResponseListener delivers the parsed license here.
     */
    @Override
    public void onLicenseLoaded(XendityLicense license) { }
    @Override
    public void onErrorCode(int code) { }
    @Override
    public void onHologramScore(String key, com.valvano.reader.Model.HologramScore score, boolean flag) { }
    @Override
    public void onJsonHologram(JSONObject data, com.valvano.reader.Model.HologramScore score) { }
    @Override
    public void onComplete() { }
    @Override
    public void onFinish() { }
    /**
     * LicenseValidationListener uses this as its success signal, and FaceMatchDelegate overrides
     * it to reset state before reporting.
     */
    @Override
    public void onCancel() { }
    /**
     * Subclasses here split the message on a separator, so the text before it is reported and the
     * rest is added to the label.
     */
    @Override
    public void onError(String message) { }
}
