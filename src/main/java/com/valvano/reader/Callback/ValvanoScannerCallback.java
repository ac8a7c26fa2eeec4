/*
 * Receives scanner output in several shapes: a typed XCardResult with JSON text, hologram results,
 * similarity flags, landmark, image and meta JSON, and completion status.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

import com.valvano.reader.Model.XCardResult;

import org.json.JSONObject;

public interface ValvanoScannerCallback {
    void scanResults(XCardResult domainObject, String jsonString, String idType, String documentId);
    void scanCompleteDeployment(boolean success, String error);
    /**
     * scanMetaResults is overloaded, so this bitmap-and-string form and the JSONObject form below
     * are separate abstract methods that an implementer must both supply.
     */
    void scanMetaResults(Bitmap verifiedImage, String address, Bitmap faceImage, String zipcode, Bitmap barcodeImage, String barcodeString, String documentId);
    void hologramScanResults(XCardResult domainObject, String verified, String idType, String documentId);
    void scanSimilarityResults(boolean sScanSuccess, boolean hScanSuccess, boolean faceScanSuccess);
    void scanLandmarkInformation(JSONObject result);
    void scanImageResults(JSONObject images);
    void scanMetaResults(JSONObject meta);
}
