package com.valvano.reader.Callback;

import org.json.JSONObject;

/**
 * Every result here arrives as a JSONObject, unlike the typed XCardResult used by
 * ValvanoScannerCallback.
 */
public interface ValvanoScannerV2Callback {
    void scanResults(JSONObject fieldResults, String documentId);
    void scanIndicatorResults(JSONObject indicatorResults);
    void scanImageResults(JSONObject images);
    void hologramScanResults(JSONObject fieldResults, String documentId);
    void scanCompleteDeployment(boolean success, String error);
    void scanMetaResults(JSONObject meta);
    void scanSimilarityResults(JSONObject results);
    void scanLandmarkInformation(JSONObject metaData);
}
