/*
 * Drives one BlinkID-based MyKad card capture through a hologram check and then through result
 * delivery. The constructor sets up a single-side recognizer wrapped in a success-frame grabber.
 * captureResult reads the front result and uploads the front image, and HologramCallback answers
 * that upload by updating this scanner's package-visible state. When the hologram passes,
 * HologramCallback calls submitScan, which either waits for a server comparison (stage 1) or
 * finishes at once. Both paths then hand indicator and hologram JSON to the caller's callback.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.valvano.reader.Callback.ValvanoScannerV2Callback;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.XCardResult;

import geo.Country;
import geo.IdDocumentType;
import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardScanner extends BaseReader {

    /**
     * Assigned through setHologram after construction. It finishes the activity, pauses the
     * recognizer and shows progress, and HologramCallback reaches it through this field.
     */
    HologramController hologram;
    final ValvanoScannerV2Callback callback;
    final CardConfig config;
    /**
     * Starts at 0 in initParams. markReady and HologramCallback (on error or on a pass) set it to
     * 1, and a failed comparison in submitScan sets it to 2. submitScan calls the server only when
     * it is 1.
     */
    int stage;
    /**
     * Starts with eighteen keys. HologramCallback replaces it with a merge of the hologram
     * response and a pass flag, and buildIndicatorResults then strips ten keys before the callback
     * receives it.
     */
    JSONObject scanParams;

    /**
     * Stays true until the first hologram response arrives, and is sent with each hologram upload.
     */
    boolean active;
    /**
     * Number of hologram responses so far. HologramCallback uses it to build simulated progress
     * when no score comes back.
     */
    int frameCount;
    /**
     * Highest simulated progress so far, so the progress bar never moves backwards.
     */
    double bestScore;
    /**
     * Set once a hologram score passes. It stops the hologram recognizer from being deployed
     * again.
     */
    boolean hologramPassed;

    /**
     * Stays null unless the scan type is 1 with the default config, so getRecognizer and
     * captureResult depend on that setup.
     */
    private SuccessFrameGrabberRecognizer recognizer;
    private XCardResult cardResult;

    // =========================================================================
    // CONSTRUCTOR
    // =========================================================================

    public CardScanner(CardConfig config, ValvanoScannerV2Callback callback) {
        // Both fields are assigned before the init calls, because initRecognizer reads config.
        this.config = config;
        this.callback = callback;
        initParams();
        initRecognizer();
    }

    private void initParams() {
        String otherValue = StringTable.a(8622);
        String defaultValue = StringTable.a(8623);

        this.stage = 0;
        // cardResult starts as a placeholder. captureResult later fills in only the document
        // number and the front name.
        this.cardResult = XCardResult.initWithTempValue();
        this.scanParams = new JSONObject();

        this.active = true;
        this.frameCount = 0;
        this.bestScore = 0.0;
        this.hologramPassed = false;

        // Twelve keys get defaultValue and six get otherValue. If a put throws, the map is left
        // partly filled and construction still completes.
        try {
            scanParams.put(StringTable.a(8624), defaultValue);
            scanParams.put(StringTable.a(8625), defaultValue);
            scanParams.put(StringTable.a(8626), otherValue);
            scanParams.put(StringTable.a(8627), defaultValue);
            scanParams.put(StringTable.a(8628), defaultValue);
            scanParams.put(StringTable.a(8629), defaultValue);
            scanParams.put(StringTable.a(8630), defaultValue);
            scanParams.put(StringTable.a(8631), otherValue);
            scanParams.put(StringTable.a(8632), defaultValue);
            scanParams.put(StringTable.a(8633), defaultValue);
            scanParams.put(StringTable.a(8634), otherValue);
            scanParams.put(StringTable.a(8635), defaultValue);
            scanParams.put(StringTable.a(8636), defaultValue);
            scanParams.put(StringTable.a(8637), defaultValue);
            scanParams.put(StringTable.a(8638), defaultValue);
            scanParams.put(StringTable.a(8639), otherValue);
            scanParams.put(StringTable.a(8640), otherValue);
            scanParams.put(StringTable.a(8641), otherValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the keys from scanParams itself and returns that same object, so the ten keys are
     * gone for any later use. Removing a key that is absent does nothing.
     */
    private JSONObject buildIndicatorResults() {
        scanParams.remove(StringTable.a(8642));
        scanParams.remove(StringTable.a(8643));
        scanParams.remove(StringTable.a(8644));
        scanParams.remove(StringTable.a(8645));
        scanParams.remove(StringTable.a(8646));
        scanParams.remove(StringTable.a(8647));
        scanParams.remove(StringTable.a(8648));
        scanParams.remove(StringTable.a(8649));
        scanParams.remove(StringTable.a(8650));
        scanParams.remove(StringTable.a(8651));
        return this.scanParams;
    }

    /**
     * Parses cardResult's string form as JSON and then adds the onboarding name and id. If that
     * string does not parse, the catch returns an empty object without those two fields.
     */
    private JSONObject buildHologramResults() {
        JSONObject json = new JSONObject();
        try {
            if (cardResult != null) {
                json = new JSONObject(cardResult.toString());
            }
            json.put(StringTable.a(8652), AppSettings.onBoardingName);
            json.put(StringTable.a(8653), AppSettings.onBoardingID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void initRecognizer() {
        BlinkIdSingleSideRecognizer blinkIdRecognizer = new BlinkIdSingleSideRecognizer();

        // Deploys the hologram recognizer only when a controller is present and the hologram has
        // not passed yet. stopHologram uses the same guard.
        if (hologram != null && !hologramPassed) {
            hologram.deployRecognizer();
        }

        // Scan type 1 is cast to MyKadConfig. Any other type, or a non-default config, leaves
        // recognizer null.
        if (config.getScanType() == 1) {
            MyKadConfig myKadConfig = (MyKadConfig) config;
            if (myKadConfig.isScanDefaultConfig()) {
                // The filter holds a reference back to this scanner and limits recognition to the
                // MyKad document of Malaysia.
                SignatureClassFilter signatureClassFilter = new SignatureClassFilter(this, IdDocumentType.MyKad, Country.MALAYSIA);
                blinkIdRecognizer.z(signatureClassFilter);

                blinkIdRecognizer.C(true);
                blinkIdRecognizer.A(config.isHighRes() ? 400 : 250);

                // Turns off BlinkID anonymization, so the extracted fields and images are returned
                // unmasked.
                blinkIdRecognizer.setAnonymizationMode(AnonymizationMode.None);
                appendLabel(StringTable.a(8654) + blinkIdRecognizer.toString());

                // captureResult reads both the wrapped BlinkID result and a frame image through
                // this wrapper.
                recognizer = new SuccessFrameGrabberRecognizer(blinkIdRecognizer);
                appendLabel(new StringBuilder(StringTable.a(8655)).append(recognizer.toString()).toString());
            }
        }
    }

    /**
     * At stage 1 it shows a loader and posts the scan parameters, card result and onboarding id
     * for comparison, and delivers results only once that call succeeds. At any other stage it
     * finishes and delivers results straight away.
     */
    public void submitScan(final Activity activity) {
        if (stage == 1) {
            LoadingDialog.showLoading(activity);
            ApiClient.getInstance(activity).submitCardComparison(this.scanParams, this.cardResult, this.config, AppSettings.onBoardingID, true, new NullResultCallback() {
                @Override
                public void onError(String message) {
                    LoadingDialog.hideLoading();
                    // A failed comparison moves to stage 2. Any text after the delimiter is added
                    // to label, and the first part is shown through DebugInfoRunnable on the UI
                    // thread.
                    stage = 2;
                    String[] split = message.split(StringTable.a(8925));
                    if (split.length > 1) {
                        label = String.format(StringTable.a(8926), label, split[1]);
                    }
                    activity.runOnUiThread(new DebugInfoRunnable(CardScanner.this, new StringBuilder(StringTable.a(8927)).append(split[0]).toString()));
                }

                @Override
                public void onJsonPair(String onBoardingName, JSONObject statusJson, JSONObject responseJson) {
                    LoadingDialog.hideLoading();

                    // The onboarding name from the server is stored globally before
                    // buildHologramResults reads it.
                    AppSettings.onBoardingName = onBoardingName;
                    AppSettings.hasOnBoarding = true;

                    hologram.finishActivity();

                    if (debugCallback != null) {
                        debugCallback.debugInformation(bitmap, label);
                    }

                    // Indicator results go out first. buildIndicatorResults changes scanParams in
                    // place.
                    callback.scanIndicatorResults(buildIndicatorResults());
                    callback.hologramScanResults(buildHologramResults(), StringTable.a(8928));
                }
            });
        } else {
            hologram.finishActivity();

            if (debugCallback != null) {
                debugCallback.debugInformation(bitmap, label);
            }
            callback.scanIndicatorResults(buildIndicatorResults());
            callback.hologramScanResults(buildHologramResults(), StringTable.a(8656));
        }
    }

    public void setHologram(HologramController hologram) {
        this.hologram = hologram;
    }

    /**
     * Reads the front result from the recognizer, copies key fields into cardResult, and starts
     * the hologram upload when both a front image and a frame image are present.
     */
    public void captureResult(Activity activity) {
        Log.w(StringTable.a(8657), StringTable.a(8658));
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(StringTable.a(8659));
        }

        Bitmap frontBitmap = null;
        Bitmap frameBitmap = null;

        XCardResult frontResult = new XCardResult();
        if (config.getScanType() == 1) {
            if (config.isScanDefaultConfig()) {
                SuccessFrameGrabberRecognizer frontRecognizer = recognizer;
                // Works on a clone of the wrapped single-side result instead of the live
                // recognizer result.
                BlinkIdSingleSideRecognizer.Result frontRaw = (BlinkIdSingleSideRecognizer.Result) ((Recognizer.Result) frontRecognizer.x().i()).clone();
                appendLabel(new StringBuilder(StringTable.a(8660)).append(frontRaw.n()).toString());

                VizCardMapper.fillFront(frontResult, frontRaw);
                // Only the document number and the front name are carried into cardResult.
                // frontResult itself goes with the upload.
                cardResult.mDocumentNumber = frontResult.mDocumentNumber;
                cardResult.setFrontName(frontResult.mFrontName);

                if (frontRecognizer.i().q() != null) {
                    frameBitmap = frontRecognizer.i().q().b();
                }
                if (frontRaw.G() != null) {
                    frontBitmap = frontRaw.G().b();
                }
            }
        }

        // Both images must be non-null, although only frontBitmap is uploaded. Otherwise the
        // recognizer is paused and no upload takes place.
        if (frontBitmap != null && frameBitmap != null) {
            if (ValvanoSDK.LOG_DETAILS) {
                ReaderUtils.logToFile(StringTable.a(8661));
            }
            // HologramCallback carries the flow on from here and may call submitScan.
            ApiClient.getInstance(activity).uploadHologram(frontBitmap, frontResult, config, active,
                    new HologramCallback(this, activity));
        } else {
            if (ValvanoSDK.LOG_DETAILS) {
                ReaderUtils.logToFile(StringTable.a(8662));
            }
            hologram.pauseRecognizer(true);
        }
    }

    public Recognizer getRecognizer() {
        return recognizer;
    }

    public void stopHologram() {
        if (hologram != null && !hologramPassed) {
            hologram.deployRecognizer();
        }
    }

    /**
     * Records the failure flag in scanParams and adds the recognizer's result name to label. A
     * JSON error is only printed.
     */
    public void reportFailure() {
        try {
            this.scanParams.put(StringTable.a(8663), StringTable.a(8664));
            appendLabel(String.format(StringTable.a(8665), getResultName(recognizer)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the next submitScan call go through the server comparison.
     */
    public void markReady() {
        stage = 1;
    }

    /**
     * Same as reportFailure, but records the success value and a success label.
     */
    public void reportSuccess() {
        try {
            this.scanParams.put(StringTable.a(8666), StringTable.a(8667));
            appendLabel(String.format(StringTable.a(8668), getResultName(recognizer)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
