/*
 * Runs a staged identity-card capture and verification flow. It builds a recognizer for the
 * configured scan type and copies the fields and bitmaps it finds into the shared cardResult and
 * imageData. It then chains asynchronous server calls, where each next step starts from the
 * previous step's callback: uploadSecondaryImage → uploadPrimaryImage → uploadFinalImage →
 * validateAccount or submitCapturedImages → submitForVerification → finishScan →
 * sendDeploymentRequest. onFrameCaptured routes each recognized frame through the optional
 * hologram, old-IC and font-size stages first. Only after those stages does it parse the back side
 * and, when front-and-back scanning is on, the front side. The flags backActive, frontActive and
 * step record the progress, and AppState.counter selects between branches. Most outcomes end in
 * scannerCallback.scanResults carrying either statusMessage or an error text.
 */
package com.valvano.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrtdDocumentType;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.valvano.reader.Callback.ValvanoScannerCallback;
import com.valvano.reader.Callback.ValvanoWhitelabelCallback;
import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.ScanConfig.EKTPConfig;
import com.valvano.reader.Model.ScanConfig.MyDLConfig;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.ScanConfig.PassportConfig;
import com.valvano.reader.Model.XCardResult;
import com.valvano.reader.Model.ValvanoImage;
import geo.Country;
import geo.IdDocumentType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardScanner3 extends BaseReader {
    /**
     * Set by the first constructor or by restoreState. Its scan type selects both the recognizer
     * that is built and the parsing branch used. Several paths cast it to a concrete config class
     * (MyKadConfig for type 1, PassportConfig for 0, MyDLConfig for 4, EKTPConfig for 10), so the
     * config object must match its scan type.
     */
    CardConfig config;
    /**
     * Receives every result this class reports. restoreState replaces it unconditionally, while
     * the other restored values are kept when already present.
     */
    ValvanoScannerCallback scannerCallback;
    /**
     * Replaced each time buildRecognizer runs, always with a SuccessFrameGrabberRecognizer
     * wrapping the per-type recognizer. For this reason the parsers test for that wrapper type
     * before reading results.
     */
    private SuccessFrameGrabberRecognizer recognizer;
    /**
     * Constructed on a background thread started by startScan, so it can still be null when the
     * first frames are parsed. The type 10 back-side parse skips its portrait crop while this is
     * null.
     */
    private ScaledDetector faceMatcher;
    // Progress Indicator Icon
    ProgressIndicator overlay;
    /**
     * 0 after resetState. It becomes 1 once a capture is complete (markFrontScanned or the end of
     * onFrameCaptured) and 2 after submitCapturedImages gets any server answer. submitHologramScan
     * acts only at 1, and submitCapturedImages submits only at 1.
     */
    int step;
    double confidence = 0.0;

    // Captured images
    JSONObject imageData;
    /**
     * Handed unchanged to scanLandmarkInformation on each reporting path that calls it.
     */
    JSONObject landmarkData;
    /**
     * Overwritten with the similarity object returned by the card-details submission. That object
     * can be null, so every reader checks it for null before calling optBoolean.
     */
    JSONObject similarityData;

    // Card result
    XCardResult cardResult;

    /**
     * Once true, it stays true for this instance. The hologram stage is then bypassed in
     * onFrameCaptured, showNextPrompt, buildRecognizer and beginCardCapture's status choice. It is
     * set by skipHologram and markHologramSkipped.
     */
    boolean hologramSkipped = false;
    /**
     * Set when the font-size stage has consumed its single frame, so the next frames move on to
     * side parsing.
     */
    private boolean fontSizeChecked = false;
    /**
     * Set when a second accepted frame is parsed with parseFrontSide. It is rolled back to false
     * if that parse fails, so the same side can be scanned again.
     */
    private boolean frontActive = false;
    /**
     * Set by the first frame that reaches side parsing, before parseBackSide runs, and rolled back
     * to false when parsing yields nothing. Once true, later frames go to the front-side branch
     * and buildRecognizer no longer picks the MyKad multi-side recognizer.
     */
    private boolean backActive = false;
    /**
     * Stored by startScan. It leaves this class only as an intent extra on the AppState.counter ==
     * 2 branch of openScanner.
     */
    private int scanMode = 0;
    /**
     * True by default. startScan sets it to scanMode > 0, so mode 0 disables it, and disableRetry
     * clears it. The value is forwarded to uploadCardResult with each hologram frame.
     */
    boolean retryEnabled = true;
    /**
     * Serialized to JSON with Gson into the landmark request in submitForVerification. This list
     * is only allocated here.
     */
    ArrayList<HologramScore> hologramScores;
    /**
     * Serialized to JSON together with hologramScores in the landmark request.
     */
    ArrayList<String> messages;
    /**
     * The message that accompanies scanResults on non-error paths. Several server-code branches
     * assign it only while it is empty, so the first reason recorded wins. The similarity flags in
     * submitCapturedImages overwrite it regardless, and finishScan substitutes a default when it
     * is still empty.
     */
    String statusMessage;

    /**
     * Set to System.currentTimeMillis() just before a hologram frame is uploaded.
     */
    long lastFrameTime;
    ArrayList<Long> frameTimes;
    int attempts;
    /**
     * Reset to 5 by resetState. A hologram frame is uploaded only while this value is positive.
     */
    private int maxRetries;
    /**
     * Passed as the level argument of submitCardDetails in submitCapturedImages.
     * submitHologramScan passes a fixed 2 instead.
     */
    int matchLevel = 0;
    private ValvanoWhitelabelCallback whitelabelCallback;

    /**
     * Calls resetState before buildRecognizer, because buildRecognizer reads the side and hologram
     * flags and appends to the label. The overlay is still null at this point, so the
     * showNextPrompt call inside buildRecognizer shows nothing.
     */
    public CardScanner3(CardConfig config, ValvanoScannerCallback callback) {
        statusMessage = rqonrssu.a_2.a(5068);
        this.config = config;
        this.scannerCallback = callback;

        // Initialize Members
        resetState();

        // Build recognizer based on config
        buildRecognizer();
    }

    /**
     * Leaves config and recognizer null. restoreState must supply a config before any method that
     * reads config or recognizer is called, and buildRecognizer must run before a recognizer
     * exists.
     */
    public CardScanner3(ValvanoScannerCallback callback) {
        statusMessage = rqonrssu.a_2.a(5067);
        this.scannerCallback = callback;
        resetState();
    }

    /**
     * Clears only the per-capture data and counters. The side flags, hologramSkipped,
     * fontSizeChecked, scanMode, retryEnabled, matchLevel and statusMessage keep their values.
     */
    private void resetState() {
        imageData = new JSONObject();
        landmarkData = new JSONObject();
        similarityData = new JSONObject();
        cardResult = new XCardResult();
        hologramScores = new ArrayList<>();
        messages = new ArrayList<>();
        frameTimes = new ArrayList<>();
        step = 0;
        lastFrameTime = 0;
        maxRetries = 5;
        confidence = 0;
        attempts = 0;
    }

    /**
     * Static entry points that take the scanner explicitly. This one and the following helpers
     * only set a field or forward to an instance method.
     */
    static void disableRetry(CardScanner3 scanner) {
        scanner.retryEnabled = false;
    }

    // Submits the scan with the hologram check once the front side has been captured
    static void submitHologramScan(CardScanner3 scanner, Activity activity) {
        // A no-op unless step is 1. This means it cannot submit before a capture is complete or
        // again after the server has answered and step has become 2.
        if (scanner.step == 1) {
            LoadingDialog.showLoading(activity);
            // Sends the card result with null image data, the hologram flag forced to true and a
            // fixed level of 2. submitCapturedImages instead sends imageData, the computed
            // hologram flag and matchLevel.
            ApiClient.getInstance(activity).submitCardDetails(
                    scanner.cardResult,
                    null,
                    scanner.config,
                    AppSettings.onBoardingID,
                    true,
                    2,
                    new ActivityResponseListener(scanner, activity)
            );
        }
    }

    static void launchScanner(CardScanner3 scanner, Activity activity, Class scannerClass) {
        scanner.openScanner(activity, scannerClass);
    }

    static void sendResult(CardScanner3 scanner, Activity activity, String message) {
        scanner.sendResultToCallback(activity, message);
    }

    static void updateStatus(CardScanner3 scanner, Activity activity, String message) {
        // While the back side is active, the message becomes statusMessage and the submission step
        // runs directly. Otherwise a ResultsDispatcher built with the message is posted to the UI
        // thread.
        if (scanner.backActive) {
            scanner.statusMessage = message;
            scanner.submitCapturedImages(activity);
        } else {
            activity.runOnUiThread(new ResultsDispatcher(scanner, message));
        }
    }

    // Scan types 6 to 9 skip this upload
    static void uploadCapturedFrame(CardScanner3 scanner, Activity activity) {
        // The four comparisons exclude exactly scan types 6, 7, 8 and 9; every other type uploads
        // this frame as file type 15 at JPEG quality 70.
        if (scanner.config.getScanType() != 6 && scanner.config.getScanType() != 7
                && scanner.config.getScanType() != 8 && scanner.config.getScanType() != 9) {
            ValvanoImage image = new ValvanoImage();
            image.APIKey = AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5084));
            image.fileType = 15;
            image.onBoardingID = AppSettings.onBoardingID;
            image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) scanner.imageData.opt(rqonrssu.a_2.a(5085)), 70);
            // An empty encoding ends the flow with a formatted error result instead of an upload.
            // The upload only proceeds when there is data.
            if (image.fileString.isEmpty()) {
                scanner.sendResultToCallback(activity, String.format(rqonrssu.a_2.a(5087), rqonrssu.a_2.a(5086)));
            } else {
                LoadingDialog2.show(activity);
                // ActivationRetryHandler receives the upload's outcome together with this scanner
                // and activity.
                ApiClient.getInstance(activity).uploadImage(image, new ActivationRetryHandler(scanner, activity));
            }
        } else {
            // Types 6 to 9 join the upload chain at the secondary image, without uploading this
            // frame.
            scanner.uploadSecondaryImage(activity);
        }
    }

    // Scan types 6 to 9 skip this upload
    static void uploadFinalImage(CardScanner3 scanner, Activity activity) {
        // Uses the same exclusion of types 6 to 9 as uploadCapturedFrame. For those types, the
        // face check runs when isCheckFaceComparable is set; otherwise the submission runs
        // directly.
        if (scanner.config.getScanType() != 6 && scanner.config.getScanType() != 7
                && scanner.config.getScanType() != 8 && scanner.config.getScanType() != 9) {
            // Uploaded as file type 16. The outcome is handled by DeploymentCallback2.
            ValvanoImage image = new ValvanoImage();
            image.APIKey = AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5099));
            image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) scanner.imageData.opt(rqonrssu.a_2.a(5100)), 70);
            image.fileType = 16;
            image.onBoardingID = AppSettings.onBoardingID;
            LoadingDialog2.show(activity);
            ApiClient.getInstance(activity).uploadImage(image, new DeploymentCallback2(scanner, activity));
        } else if (scanner.config.isCheckFaceComparable()) {
            scanner.validateAccount(activity);
        } else {
            scanner.submitCapturedImages(activity);
        }
    }

    static void startFaceValidation(CardScanner3 scanner, Activity activity) {
        scanner.validateAccount(activity);
    }

    static void markHologramSkipped(CardScanner3 scanner) {
        scanner.hologramSkipped = true;
    }

    public final void setOverlay(ProgressIndicator overlay) {
        this.overlay = overlay;
    }

    /**
     * Adopts each argument only where the current value is empty. Example: a freshly built scanner
     * has an imageData of length 0, so the passed one is adopted. A cardResult whose mDocumentType
     * is non-empty is kept. A null config keeps the current config. The callback is always
     * replaced.
     */
    public final void restoreState(JSONObject imageData, XCardResult cardResult, CardConfig config, ValvanoScannerCallback scannerCallback) {
        // Only update if they are empty
        this.imageData = this.imageData.length() != 0 ? this.imageData : imageData;
        this.cardResult = !this.cardResult.mDocumentType.isEmpty() ? this.cardResult : cardResult;
        this.config = config == null ? this.config : config;
        // Always update the callback
        this.scannerCallback = scannerCallback;
    }

    /**
     * Rebuilding matters because the MyKad recognizer choice depends on hologramSkipped. With the
     * flag now true, buildRecognizer can select the multi-side recognizer, or keep the old one
     * when the back side is already active. Its showNextPrompt call also moves past the hologram
     * prompt. The overlay must be set before this is called.
     */
    public final void skipHologram() {
        // Skip the hologram step and rebuild the recognizer.
        hologramSkipped = true;
        buildRecognizer();
        overlay.reset();
        overlay.clear();
        overlay.setEnabled(true);
    }

    public final CardConfig getConfig() {
        return config;
    }

    public final Recognizer getRecognizer() {
        return recognizer;
    }

    /**
     * Resets the onboarding ID to a fixed string, clears hasOnBoarding and sets the stored count
     * to 0. It then reports success with that new ID. The landmark data and metadata are delivered
     * only in debug mode.
     */
    public final void finishDeployment(Activity activity) {
        String onBoardingID = AppSettings.onBoardingID = rqonrssu.a_2.a(5143);
        AppSettings.hasOnBoarding = false;

        AppSettings.getInstance(activity).setCount(0);

        if (AppSettings.debugMode) {
            if (debugCallback != null) {
                debugCallback.debugInformation(bitmap, label);
            }
            scannerCallback.scanLandmarkInformation(landmarkData);
            scannerCallback.scanMetaResults(imageData);
        }
        scannerCallback.scanCompleteDeployment(true, onBoardingID);
    }

    /**
     * Picks a single prompt by priority: the hologram prompt until it is skipped, then the
     * font-size prompt until that check is done, then showFrontPrompt while backActive is false,
     * then showBackPrompt while frontActive is false. Nothing is shown when both sides are active
     * or the overlay is unset.
     */
    public final void showNextPrompt() {
        if (overlay != null) {
            if (config.isCheckHologram() && !hologramSkipped) {
                overlay.showHologramPrompt();
            } else if (config.isCheckFontSize() && !fontSizeChecked) {
                overlay.showFontSizePrompt();
            } else if (!backActive) {
                overlay.showFrontPrompt();
            } else if (!frontActive) {
                overlay.showBackPrompt();
            }
        }
    }

    /**
     * Step 1 is the precondition that submitCapturedImages and submitHologramScan check before
     * submitting.
     */
    public final void markFrontScanned() {
        step = 1;
    }

    public final void submitForVerification(Activity activity) {
        // Holds the key of an imageData entry that must be present before the landmark request can
        // be sent.
        String requiredKey = rqonrssu.a_2.a(5144);
        // The landmark check runs only when all four conditions hold. optString acts as a presence
        // test here: a stored value gives its non-empty string form, and a missing key gives an
        // empty string.
        boolean similarityCheck = config.isCheckLandmark() &&
                config.isScanFrontBack() &&
                AppSettings.getInstance(activity).getFlag(rqonrssu.a_2.a(5145)) &&
                !imageData.optString(requiredKey).isEmpty();

        if (!similarityCheck) {
            finishScan(activity);
            return;
        }

        // Show the progress dialog
        ProgressDialog.showLoading(activity);

        // Filled only when AppState.counter is 1. For any other counter value the request below is
        // still sent, but with an empty map.
        HashMap<String, Object> hm = new HashMap<>();

        // Send milestone images for analysis.
        if (AppState.counter == 1) {
            hm.put(
                rqonrssu.a_2.a(5146),
                AppSettings.onBoardingID
            );
            String firstImageKey = rqonrssu.a_2.a(5147);
            // The first six regions are all taken from the bitmap stored under firstImageKey.
            hm.put(
                rqonrssu.a_2.a(5148),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.05,	0.03,	0.54,	0.19), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5149),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.59,	0.02,	0.16,	0.23), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5150),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.75,	0.02,	0.21,	0.17), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5151),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.1,	0.34,	0.15,	0.22), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5152),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.35,	0.21,	0.14,	0.29), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5153),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.44,	0.70,	0.21,	0.30), 75)
            );
            String secondImageKey = rqonrssu.a_2.a(5154);
            // The regions from here on are taken from the second stored bitmap, except the few
            // below that name firstImageKey again.
            hm.put(
                rqonrssu.a_2.a(5155),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.03,	0.04,	0.2,	0.26), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5156),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.15,	0.30,	0.09,	0.37), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5157),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.34,	0.30,	0.36,	0.31), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5158),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.81,	0.42,	0.14,	0.37), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5159),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.05,	0.76,	0.16,	0.17), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5160),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.23,	0.76,	0.10,	0.13), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5161),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.16,	0.81,	0.53,	0.15), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5162),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.67,	0.77,	0.11,	0.15), 75)
            );
            // This region, and the four below that read firstImageKey, are cut from the first
            // image even though they follow the second-image crops.
            hm.put(
                rqonrssu.a_2.a(5163),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.46,	0.22,	0.23,	0.38), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5164),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.28,	0.60,	0.42,	0.08), 75)
            );
            // This region and the next one share the same starting value, 0.6699762573, written to
            // different precisions, but they differ in their other three values.
            hm.put(
                rqonrssu.a_2.a(5165),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.6699762573,	0.9,	0.23,	0.1), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5166),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.66997625728,	0.76635670685,	0.11223829052,	0.15239382999), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5167),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.69,	0.86618705040,	0.22826086960,	0.03741007194), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5168),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.655,	0.8975,	0.1,	0.03741007194), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5169),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.79,	0.8975,	0.12,	0.0375), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5170),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(firstImageKey), 0.80,	0.8975,	0.18,	0.0375), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5171),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.28,	0.59,	0.42,	0.04), 75)
            );
            hm.put(
                rqonrssu.a_2.a(5172),
                ReaderUtils.toBase64Jpeg(ReaderUtils.cropRelative((Bitmap) imageData.opt(secondImageKey), 0.28,	0.63,	0.42,	0.04), 75)
            );

            // Set progress
            ProgressDialog.setProgress(50);

            // Adds two stored string values. The second is the entry under requiredKey, which the
            // guard above already confirmed is non-empty.
            hm.put(rqonrssu.a_2.a(5174), imageData.optString(rqonrssu.a_2.a(5173)));
            hm.put(rqonrssu.a_2.a(5175), imageData.optString(requiredKey));

            // Send whether each field was filled
            String emptyValue = rqonrssu.a_2.a(5176);
            String filledValue = rqonrssu.a_2.a(5177);
            // Each card field is reported as one of the two marker strings depending on whether it
            // is empty, not as its value. Example: a blank mReligion sends emptyValue under its
            // key.
            hm.put(rqonrssu.a_2.a(5178), cardResult.mFrontName.isEmpty() ? emptyValue : filledValue);
            hm.put(rqonrssu.a_2.a(5179), cardResult.mDocumentNumber.isEmpty() ? emptyValue : filledValue);
            hm.put(rqonrssu.a_2.a(5180), cardResult.mAddress.isEmpty() ? emptyValue : filledValue);
            hm.put(rqonrssu.a_2.a(5181), cardResult.mReligion.isEmpty() ? emptyValue : filledValue);
            hm.put(rqonrssu.a_2.a(5182), cardResult.mCitizenship.isEmpty() ? emptyValue : filledValue);
            hm.put(rqonrssu.a_2.a(5183), cardResult.mGender.isEmpty() ? emptyValue : filledValue);
            hm.put(rqonrssu.a_2.a(5184), cardResult.mBackDocumentNumber.isEmpty() ? emptyValue : filledValue);
            // Marked filled when cropToDetection returns a bitmap for the first image. This needs
            // faceMatcher to have been constructed by the background thread started in startScan.
            hm.put(rqonrssu.a_2.a(5185), faceMatcher.cropToDetection((Bitmap) imageData.opt(firstImageKey)) != null ? filledValue : emptyValue);

            // The gray-pixel ratio of each image is sent as a decimal string produced by
            // Float.toString.
            String firstGrayRatio = Float.toString(ReaderUtils.grayPixelRatio((Bitmap) imageData.opt(firstImageKey)));
            hm.put(rqonrssu.a_2.a(5186), firstGrayRatio);
            String secondGrayRatio = Float.toString(ReaderUtils.grayPixelRatio((Bitmap) imageData.opt(secondImageKey)));
            hm.put(rqonrssu.a_2.a(5187), secondGrayRatio);

            // Send card results, hologram scores
            Gson serializer = new Gson();
            // The lists are sent as Gson JSON arrays; an empty list serializes as [].
            hm.put(rqonrssu.a_2.a(5188), serializer.toJson(messages));
            hm.put(rqonrssu.a_2.a(5189), serializer.toJson(hologramScores));
        }

        // Reached for every counter value, including when the map is empty.
        ProgressDialog.setProgress(75);

        // Short-circuit evaluation keeps the MyKadConfig cast from running unless the scan type is
        // 1. Only MyKad scans with the gender-religion check send just those two texts; every
        // other case sends the landmark map to submitLandmarks.
        if (config.getScanType() != 1 || !((MyKadConfig) config).isCheckGenderReligion()) {
            ApiClient.getInstance(activity).submitLandmarks(hm, new SecondaryDeploymentCallback(this, activity));
        } else {

            // Send gender and religion check
            ApiClient.getInstance(activity).submitTextPair(
                    cardResult.mGender,
                    cardResult.mReligion,
                    new DebugDeploymentCallback(this, activity)
            );
        }
    }

    /**
     * Stores the mode and derives retryEnabled from it (mode 0 gives false, 2 gives true). It
     * starts building faceMatcher without waiting for it. It then either opens the scanner
     * directly or first validates the license and fetches a key.
     */
    public final void startScan(
            int scanMode,
            Activity activity,
            Class clazz
    ) {
        this.scanMode = scanMode;
        retryEnabled = scanMode > 0;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built off the main thread. No later step waits for it to finish, so readers must
                // allow for faceMatcher still being null.
                faceMatcher = new ScaledDetector(activity);
            }

        }).start();

        // Get the current server environment
        String envKey = rqonrssu.a_2.a(5139);
        String serverEnv;
        // A missing or empty stored environment falls back to ServerEnvironment.baseUrl.
        if (AppSettings.getInstance(activity).getValue(envKey).isEmpty()) {
            serverEnv = ServerEnvironment.baseUrl;
        } else {
            serverEnv = AppSettings.getInstance(activity).getValue(envKey);
        }

        // Show loading indicator on button
        LoadingDialog.showLoading(activity);

        // Check if environment is the default one
        String target = rqonrssu.a_2.a(5140);
        String replacement = rqonrssu.a_2.a(5141);
        // Both URLs receive the same replacement and are then compared case-insensitively. A match
        // with the default skips license validation and opens the scanner at once.
        if (serverEnv.replace(target, replacement).equalsIgnoreCase(ServerEnvironment.baseUrl.replace(target, replacement))) {
            LoadingDialog.hideLoading();
            openScanner(activity, clazz);
        }
        else {
            // For a non-default environment, the license is validated against that URL. The
            // scanner is only opened from the callback of the key fetch that follows.
            ApiClient.getInstance(activity).validateLicense(
                    AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5142)),
                    serverEnv,
                    new NullResultCallback() {
                        @Override
                        public void onError(String message) {
                            LoadingDialog.hideLoading();
                            // A license failure reports a fixed error text, and the server's own
                            // message is not shown.
                            sendResultToCallback(activity, rqonrssu.a_2.a(13928));
                        }

                        @Override
                        public void onTextResult(String bearer, String subscriptionKey) {
                            // Hiding and immediately reshowing the dialog keeps a loading
                            // indicator visible for the second request.
                            LoadingDialog.hideLoading();
                            LoadingDialog.showLoading(activity);
                            ApiClient.getInstance(activity).fetchKey(
                                serverEnv,
                                bearer,
                                new NullResultCallback() {
                                    @Override
                                    public void onError(String message) {
                                        LoadingDialog.hideLoading();
                                        // The fetch failure text is the formatted prefix, a
                                        // separator and the server message.
                                        sendResultToCallback(activity, String.format(rqonrssu.a_2.a(18159), rqonrssu.a_2.a(18158)) + rqonrssu.a_2.a(18160) + message);
                                    }

                                    @Override
                                    public void onCancel() {
                                        LoadingDialog.hideLoading();
                                        // The scanner is opened from onCancel of the key fetch.
                                        // onError is the only outcome that stops the flow here.
                                        openScanner(activity, clazz);
                                    }
                                }
                            );
                        }
                    }
            );
        }
    }

    /**
     * If the back side is not active, the result gets temporary values, a status message is chosen
     * by the hologram state and the flow goes straight to submission. Otherwise the captured
     * document image is uploaded, and the result is handled by ActivationErrorHandler.
     */
    public final void beginCardCapture(Activity activity) {

        // Records the result name of the current recognizer in the debug label.
        appendLabel(String.format(rqonrssu.a_2.a(5190), getResultName(recognizer)));

        if (backActive) {
            // Reaching this point with only the back side parsed, while front-and-back scanning is
            // required, records a status message but still continues to the upload.
            if (!frontActive && config.isScanFrontBack()) {
                statusMessage = rqonrssu.a_2.a(5191);
            }
        } else {
            // Fill the front side with temporary value
            cardResult.filledWithTempValues();
            statusMessage = config.isCheckHologram() && !hologramSkipped ?
                rqonrssu.a_2.a(5197) : rqonrssu.a_2.a(5198)
            ;

            // Directly prepare for verification again
            submitCapturedImages(activity);
            return;
        }

        String currentOnBoardingID = AppSettings.onBoardingID;
        ValvanoWhitelabelCallback whitelabelCallback  = this.whitelabelCallback;

        AppSettings.onBoardingID = currentOnBoardingID;
        this.whitelabelCallback = whitelabelCallback;

        // Dismisses any earlier upload dialog before the new one is shown below.
        LoadingDialog2.dismiss();

        // Prepare file for verification
        ValvanoImage valvanoImage = new ValvanoImage();
        valvanoImage.APIKey = AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5192));
        // Type 0 uploads as file type 12, and every other type as file type 1.
        valvanoImage.fileType = config.getScanType() == 0 ? 12 : 1;
        valvanoImage.onBoardingID = AppSettings.onBoardingID;
        // Prefers the bitmap under the first key and falls back to the second, resized according
        // to isHighRes. optString is non-empty only when an entry exists.
        if (!imageData.optString(rqonrssu.a_2.a(5193)).isEmpty()) {
            valvanoImage.fileString = ReaderUtils.toBase64Resized(
                    (Bitmap) imageData.opt(rqonrssu.a_2.a(5193)),
                    config.isHighRes()
            );
        } else if (!imageData.optString(rqonrssu.a_2.a(5194)).isEmpty()) {
            valvanoImage.fileString = ReaderUtils.toBase64Resized(
                    (Bitmap) imageData.opt(rqonrssu.a_2.a(5194)),
                    config.isHighRes()
            );
        }

        // When neither entry exists or the encoding is empty, the flow ends with an error result
        // and nothing is uploaded.
        if (valvanoImage.fileString.isEmpty()) {
            sendResultToCallback(activity, String.format(rqonrssu.a_2.a(5196), rqonrssu.a_2.a(5195)));
            return;
        }

        // Show the loading dialog
        LoadingDialog2.show(activity);

        ApiClient.getInstance(activity)
                .uploadImage(valvanoImage, new ActivationErrorHandler(this, activity));
    }

    /**
     * Processes the stages in a fixed order: hologram, then old-IC check, then font size, then
     * back side, then front side, then capture. Each earlier stage returns after handling a frame,
     * so one frame advances the flow by at most one stage.
     */
    public final void onFrameCaptured(Activity activity) {
        String logTag = rqonrssu.a_2.a(5199);
        if (!hologramSkipped && config.isCheckHologram()) {

            // Skip the hologram check when the flag is off
            if (!AppSettings.getInstance(activity).getFlag(rqonrssu.a_2.a(5200))) {
                skipHologram();
                return;
            }
            Log.w(logTag, rqonrssu.a_2.a(5201));

            XCardResult result = new XCardResult();
            Bitmap originalImage   = null;
            Bitmap image = null;

            // The && keeps the MyKadConfig cast limited to type 1. For any other type both bitmaps
            // stay null, so the overlay is simply re-enabled below.
            if (config.getScanType() == 1 && ((MyKadConfig) config).isScanDefaultConfig()) {
                BlinkIdSingleSideRecognizer.Result singleResult = (BlinkIdSingleSideRecognizer.Result) ((Recognizer.Result) recognizer
                        .x()
                        .i()).clone();

                appendLabel(rqonrssu.a_2.a(5202) + singleResult.n());
                VizCardMapper.fillFront(result, singleResult);
                // Only the document number and front name are copied into the shared cardResult.
                // The full temporary result is what gets uploaded.
                cardResult.mDocumentNumber = result.mDocumentNumber;
                cardResult.setFrontName(result.mFrontName);

                // Get full image and original image
                image = recognizer.i().q() != null ? recognizer.i().q().b() : null;
                originalImage = singleResult.G() != null ? singleResult.G().b() : null;
            }

            // The upload needs both bitmaps and a positive maxRetries. If any of these is missing,
            // the overlay is re-enabled so the user can try another frame.
            if (originalImage != null && image != null && maxRetries > 0) {
                // When the camera is ready, the frame is rotated through rotateIfLandscape with 90
                // degrees and saved by a SaveImageTask posted to the main thread.
                if (AppSettings.cameraReady) {
                    Bitmap rotated = ReaderUtils.rotateIfLandscape(image, 90f);

                    new Handler(
                            Looper.getMainLooper()
                    ).post(
                            new SaveImageTask(activity, rotated)
                    );
                }

                // Get current date-time
                lastFrameTime = System.currentTimeMillis();

                // Move to hologram evaluation
                ApiClient.getInstance(activity).uploadCardResult(
                    originalImage,
                    result,
                    config,
                    retryEnabled,
                    new ScanResultListener(this, activity, result)
                );
            } else {
                // Allow clears
                overlay.setEnabled(true);
            }
            // The hologram stage never continues into side parsing in the same call.
            return;
        }

        // Check old IC handling for MyKad
        if (!hologramSkipped && AppState.counter == 2 && config.getScanType() == 1) {
            // Runs only on the counter-2 path for MyKad before the hologram is skipped. It applies
            // only when one of the old-IC options is on; with both off, the frame continues to the
            // font-size stage.
            MyKadConfig mKadConfig = (MyKadConfig) this.config;

            if (mKadConfig.isRejectOldIC() || mKadConfig.isWarnOldIC()) {
                Log.w(
                    logTag,
                    rqonrssu.a_2.a(5203)
                );
                Bitmap cardImage = null;

                if (this.config.isScanDefaultConfig()) {
                    BlinkIdMultiSideRecognizer.Result multiResult = (BlinkIdMultiSideRecognizer.Result) ((Recognizer.Result) recognizer
                            .x()
                            .i()).clone();

                    appendLabel(rqonrssu.a_2.a(5204) + multiResult.n());
                    // An image is taken only when the result's document type is MyKad and its
                    // country is Malaysia. Otherwise cardImage stays null and the overlay is
                    // re-enabled.
                    if (multiResult.y().d() == IdDocumentType.MyKad &&
                        multiResult.y().a() == Country.MALAYSIA &&
                        multiResult.K() != null
                    ) {
                        cardImage = multiResult.K().b();
                    }
                }

                if (cardImage != null) {
                    LoadingDialog2.show(activity);

                    // Send the bitmap for validation.
                    ApiClient.getInstance(activity).uploadBitmap(
                        cardImage,
                        config.isHighRes(),
                        new ScanFlowErrorCallback(this, activity)
                    );
                } else {
                    // Allow the user to take another picture
                    overlay.setEnabled(true);
                }
                return;
            }
        }

        // Check if font size is enabled
        if (!fontSizeChecked && config.isCheckFontSize()) {
            // Hide Loading Dialogs
            LoadingDialog.hideLoading();
            LoadingDialog2.dismiss();

            // The flag is set before buildRecognizer, whose showNextPrompt would otherwise show
            // the font-size prompt again. The frame that triggered this stage is not parsed.
            fontSizeChecked = true;

            buildRecognizer();
            overlay.showFontSizeResult();
            overlay.clear();
            overlay.setEnabled(true);
            return;
        }

        Bitmap cropped;

        // The first frame to get this far is parsed as the back side. The flag is set before
        // parsing and undone on failure. Example: with front-and-back on, frame one sets
        // backActive, shows the next prompt and returns. Frame two sets frontActive and parses the
        // front. Only then do step 1 and beginCardCapture run.
        if (!backActive && !frontActive) {
            backActive = true;

            boolean processed = parseBackSide(activity);
            cropped = (Bitmap) imageData.opt(rqonrssu.a_2.a(5205));

            // A failed parse or a missing stored frame rolls back the flag and clears the overlay,
            // so the same side can be scanned again.
            if (!processed || cropped == null) {
                backActive = false;
                overlay.clear();
                overlay.setEnabled(true);
                return;
            }

            // Show overlay frame
            overlay.showFrame(cropped);

            // frontActive is known to be false here, so this test comes down to whether both sides
            // are required. When only one side is required, the flow continues straight to
            // capture.
            if (!frontActive && config.isScanFrontBack()) {
                showNextPrompt();
                // The overlay is disabled while the prompt for the other side is shown.
                overlay.setEnabled(false);
                return;
            }
        } else if (backActive && !frontActive && config.isScanFrontBack()) {
            frontActive = true;

            boolean processed = parseFrontSide(activity);
            cropped = (Bitmap) imageData.opt(rqonrssu.a_2.a(5206));

            // A failed front parse restores frontActive to false and shows the prompt again. The
            // back-side data already collected is kept.
            if (!processed || cropped == null) {
                frontActive = false;
                showNextPrompt();
                overlay.setEnabled(false);
                return;
            }

            // Show overlay frame
            overlay.showBackFrame(cropped);
        }

        // Step 1 is set before beginCardCapture so the submission inside it passes the step check.
        // When both sides are already active, later frames also come straight here.
        step = 1;
        beginCardCapture(activity);
    }

    /**
     * Each scan type checks the document class and country the result reports, and types 0, 4 and
     * 10 also require a Valid state. Only in a matching case does it fill cardResult and store
     * bitmaps under the frame, portrait and document keys. Types without a case, such as 6 to 9,
     * return false.
     */
    private boolean parseBackSide(final Activity activity) {
        boolean processed = false;

        try {
            Recognizer clone = recognizer;
            // The parsers read the result from what the recognizer returns when it is the
            // frame-grabber wrapper, and otherwise from the recognizer itself.
            if (clone instanceof SuccessFrameGrabberRecognizer) {
                clone = recognizer.x();
            }

            Bitmap image;
            String frameKey = rqonrssu.a_2.a(5117);
            String portraitKey = rqonrssu.a_2.a(5118);
            String documentKey = rqonrssu.a_2.a(5119);

            switch (config.getScanType()) {
                case 0:
                    BlinkIdSingleSideRecognizer.Result passportResult = (BlinkIdSingleSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5130) + passportResult.n());
                    // A passport is accepted only with a Valid state and both document-type checks
                    // passing. Any bitmap that is absent is simply not stored.
                    if (passportResult.n() == Recognizer.Result.State.Valid &&
                        passportResult.y().d() == IdDocumentType.PASSPORT &&
                        passportResult.J().d() == MrtdDocumentType.MRTD_TYPE_PASSPORT
                    ) {
                        // Populate the object
                        CardResultMapper.populateCardResult(
                            cardResult, passportResult
                        );

                        if (passportResult.G() != null) {
                            imageData.put(
                                documentKey,
                                passportResult.G().b()
                            );
                        }
                        if (passportResult.E() != null) {
                            imageData.put(
                                    portraitKey,
                                    passportResult.E().b()
                            );
                        }
                        if (passportResult.x() != null && passportResult.x().b() != null) {
                            image = passportResult.x().b();
                            imageData.put(
                                    frameKey,
                                    ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
                case 1:
                    BlinkIdMultiSideRecognizer.Result multiResult = (BlinkIdMultiSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5129) + multiResult.n());
                    // For MyKad there is no Valid-state check. Instead, acceptance depends on the
                    // document number matching the stored pattern after the identifiers have been
                    // filled.
                    if (multiResult.y().d() == IdDocumentType.MyKad &&
                        multiResult.y().a() == Country.MALAYSIA
                    ) {
                        // Fill back identifiers
                        VizCardMapper.fillBackIdentifiers(
                                cardResult,
                                multiResult.I()
                        );

                        if (multiResult.K() != null && multiResult.K().b() != null) {
                            Bitmap documentImage = multiResult.K().b();
                            imageData.put(
                                    documentKey,
                                    documentImage
                            );
                            if (multiResult.E() != null && multiResult.E().b() != null) {
                                // A small portrait is replaced by a crop of the document image.
                                // Example: a 160x240 portrait fails the width test (160 < 180), so
                                // the crop is stored; a 200x260 portrait is kept.
                                Bitmap faceImage = multiResult.E().b();
                                // Fall back to a crop of the document image when the returned portrait is too small
                                imageData.put(
                                        portraitKey,
                                        faceImage.getWidth() < 180 || faceImage.getHeight() < 250
                                                ? ReaderUtils.cropRelative(documentImage, 0.65, 0.18, 0.32, 0.7)
                                                : faceImage
                                );
                            }
                        }
                        if (multiResult.H() != null && multiResult.H().b() != null) {
                            image = multiResult.H().b();
                            imageData.put(
                                frameKey,
                                ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }

                        // Confirm the document number format
                        processed = cardResult.mDocumentNumber.matches(rqonrssu.a_2.a(5124));
                        // Records in the debug label whether the document number passed the
                        // pattern, together with the number itself.
                        appendLabel(
                            rqonrssu.a_2.a(5123) + (processed ? rqonrssu.a_2.a(5121) : rqonrssu.a_2.a(5122))
                                + rqonrssu.a_2.a(5120) + cardResult.mDocumentNumber
                        );
                    }
                    break;
                case 2:
                    BlinkIdMultiSideRecognizer.Result mtResult = (BlinkIdMultiSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5128) + mtResult.n());
                    // MyTentera uses the same document-number acceptance as MyKad. Its portrait is
                    // stored as returned, with no size fallback.
                    if (mtResult.y().d() == IdDocumentType.MyTentera && mtResult.y().a() == Country.MALAYSIA) {
                        // Fill back identifiers
                        MultiSideCardMapper.fillMultiSide(
                            cardResult,
                            mtResult
                        );

                        if (mtResult.K() != null) {
                            imageData.put(
                                documentKey,
                                mtResult.K().b()
                            );
                        }
                        if (mtResult.E() != null) {
                            imageData.put(
                                portraitKey,
                                mtResult.E().b()
                            );
                        }
                        if (mtResult.H() != null && mtResult.H().b() != null) {
                            image = mtResult.H().b();
                            imageData.put(
                                    frameKey,
                                    ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }

                        // Confirm the document number format
                        processed = cardResult.mDocumentNumber.matches(rqonrssu.a_2.a(5124));
                        appendLabel(
                            rqonrssu.a_2.a(5123) + (processed ? rqonrssu.a_2.a(5121) : rqonrssu.a_2.a(5122))
                                + rqonrssu.a_2.a(5120) + cardResult.mDocumentNumber
                        );
                    }
                    break;
                case 4:
                    BlinkIdSingleSideRecognizer.Result dlResult = (BlinkIdSingleSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5127) + dlResult.n());
                    // Driving licences need a Valid state and the DL type for Malaysia. Acceptance
                    // does not depend on any field value.
                    if (dlResult.n() == Recognizer.Result.State.Valid &&
                        dlResult.y().d() == IdDocumentType.DL &&
                        dlResult.y().a() == Country.MALAYSIA
                    ) {
                        // Fill back identifiers
                        SingleSideCardMapper.fillSingleSide(
                            cardResult,
                            dlResult
                        );

                        if (dlResult.G() != null) {
                            imageData.put(
                                documentKey,
                                dlResult.G().b()
                            );
                        }
                        if (dlResult.E() != null) {
                            imageData.put(
                                portraitKey,
                                dlResult.E().b()
                            );
                        }
                        if (dlResult.x() != null && dlResult.x().b() != null) {
                            image = dlResult.x().b();
                            imageData.put(
                                frameKey,
                                ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
                case 10:
                    BlinkIdSingleSideRecognizer.Result ektpResult = (BlinkIdSingleSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5126) + ektpResult.n());
                    if (ektpResult.n() == Recognizer.Result.State.Valid &&
                        ektpResult.y().d() == IdDocumentType.ID &&
                        ektpResult.y().a() == Country.INDONESIA
                    ) {
                        // Fill back identifiers
                        IndonesiaEktpParser.parse(
                            cardResult,
                            ektpResult
                        );

                        if (ektpResult.G() != null) {

                            // Check if high resolution is active
                            boolean highRes = config.isHighRes();
                            // Scale the bitmap
                            image = ReaderUtils.scaleToFit(
                                    ektpResult.G().b(),
                                    highRes ? 1344 : 840,
                                    highRes ? 848 : 530
                            );

                            imageData.put(
                                    documentKey,
                                    image
                            );
                        }
                        // The portrait is cut from the scaled document image by face detection. It
                        // is only produced when faceMatcher has finished constructing; otherwise
                        // no portrait is stored for this type.
                        if (imageData.opt(documentKey) != null && faceMatcher != null) {
                            imageData.put(
                                portraitKey,
                                faceMatcher.cropToDetection((Bitmap) imageData.opt(documentKey))
                            );
                        }
                        if (ektpResult.x() != null && ektpResult.x().b() != null) {
                            image = ektpResult.x().b();
                            imageData.put(
                                    frameKey,
                                    ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
                case 14:
                    BlinkIdMultiSideRecognizer.Result jdResult = (BlinkIdMultiSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5125) + jdResult.n());
                    // The Jordan back side has no Valid-state check and is accepted whenever type
                    // and country match.
                    if (jdResult.y().d() == IdDocumentType.ID && jdResult.y().a() == Country.JORDAN) {
                        // Fill back identifiers
                        BlinkIdResultMapper.mapMrz(
                            cardResult,
                            jdResult
                        );

                        if (jdResult.K() != null) {
                            imageData.put(
                                    documentKey,
                                    jdResult.K().b()
                            );
                        }
                        if (jdResult.E() != null) {
                            imageData.put(
                                    portraitKey,
                                    jdResult.E().b()
                            );
                        }
                        if (jdResult.H() != null && jdResult.H().b() != null) {
                            image = jdResult.H().b();
                            imageData.put(
                                    frameKey,
                                    ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of the result, reports an error result
            // through the callback. The method still returns false, so the caller also rolls back
            // the side flag.
            Log.w(rqonrssu.a_2.a(5131), rqonrssu.a_2.a(5132), e);
            sendResultToCallback(activity, rqonrssu.a_2.a(5133));
        }

        return processed;
    }

    /**
     * Handles only scan types 1, 2 and 14, and each requires a Valid state plus a matching type
     * and country. Any other type returns false, which makes onFrameCaptured roll back frontActive
     * and prompt again.
     */
    private boolean parseFrontSide(final Activity activity) {
        boolean processed = false;

        try {
            Recognizer clone = recognizer;
            // Uses the same unwrapping test as parseBackSide.
            if (clone instanceof SuccessFrameGrabberRecognizer) {
                clone = recognizer.x();
            }
            Bitmap image;

            int scanType = config.getScanType();
            String frameKey = rqonrssu.a_2.a(5101);
            String sideImageKey = rqonrssu.a_2.a(5102);

            switch (scanType) {
                case 1:
                    BlinkIdMultiSideRecognizer.Result multiResult = (BlinkIdMultiSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5105) + multiResult.n());
                    if (multiResult.n() == Recognizer.Result.State.Valid &&
                        multiResult.y().d() == IdDocumentType.MyKad &&
                        multiResult.y().a() == Country.MALAYSIA
                    ) {
                        // Fill front identifiers
                        VizCardMapper.fillBackLegacy(
                                cardResult,
                                multiResult.w()
                        );

                        if (multiResult.J() != null) {
                            imageData.put(
                                sideImageKey,
                                multiResult.J().b()
                            );
                        }
                        if (multiResult.u() != null && multiResult.u().b() != null) {
                            image = multiResult.u().b();
                            imageData.put(
                                frameKey,
                                ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
                case 2:
                    BlinkIdMultiSideRecognizer.Result mtResult = (BlinkIdMultiSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5104) + mtResult.n());
                    if (mtResult.n() == Recognizer.Result.State.Valid &&
                        mtResult.y().d() == IdDocumentType.MyTentera &&
                        mtResult.y().a() == Country.MALAYSIA
                    ) {
                        // Fill front identifiers
                        MultiSideCardMapper.fillMultiSide(
                                cardResult,
                                mtResult
                        );

                        if (mtResult.J() != null) {
                            imageData.put(
                                    sideImageKey,
                                    mtResult.J().b()
                            );
                        }
                        if (mtResult.u() != null && mtResult.u().b() != null) {
                            image = mtResult.u().b();
                            imageData.put(
                                frameKey,
                                ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
                case 14:
                    BlinkIdMultiSideRecognizer.Result jdResult = (BlinkIdMultiSideRecognizer.Result) clone.i().e();

                    appendLabel(rqonrssu.a_2.a(5103) + jdResult.n());
                    if (jdResult.n() == Recognizer.Result.State.Valid &&
                        jdResult.y().d() == IdDocumentType.ID &&
                        jdResult.y().a() == Country.JORDAN
                    ) {
                        // Fill front identifiers
                        BlinkIdResultMapper.mapFrontFields(
                            cardResult,
                            jdResult
                        );

                        if (jdResult.J() != null) {
                            imageData.put(
                                sideImageKey,
                                jdResult.J().b()
                            );
                        }
                        if (jdResult.u() != null && jdResult.u().b() != null) {
                            image = jdResult.u().b();
                            imageData.put(
                                frameKey,
                                ReaderUtils.rotateIfLandscape(image, 90f)
                            );
                        }
                        processed = true;
                    }
                    break;
            }
        } catch (Exception e) {
            // An exception reports an error result and returns false right away.
            Log.w(rqonrssu.a_2.a(5106), rqonrssu.a_2.a(5107), e);
            sendResultToCallback(activity, rqonrssu.a_2.a(5108));
            return false;
        }

        return processed;
    }

    /**
     * Submits the stored value for face verification. When the face is not recognized, a status
     * message is recorded but submission still continues. Only a request error ends the flow, and
     * its reply text is appended to the reported message.
     */
    private void validateAccount(Activity activity) {
        LoadingDialog.showLoading(activity);

        String imageKey = rqonrssu.a_2.a(5069);
        ApiClient.getInstance(activity)
            .submitVerification(
                imageData.optString(imageKey),
                imageData.optString(imageKey),
                new NullResultCallback() {
                    @Override
                    public void onError(String message) {
                        LoadingDialog.hideLoading();
                        sendResultToCallback(activity, rqonrssu.a_2.a(14940) + message);
                    }

                    @Override
                    public void onBoolDouble(boolean faceRecognized, double confidence) {
                        LoadingDialog.hideLoading();
                        // A positive result leaves statusMessage untouched, so any earlier reason
                        // is kept.
                        if (!faceRecognized) {
                            statusMessage = rqonrssu.a_2.a(14941);
                        }
                        submitCapturedImages(activity);
                    }
                }
            );
    }

    /**
     * With no bitmap stored under the key, it skips the upload and goes to the face check or
     * straight to submission. Otherwise it uploads the bitmap resized according to isHighRes as
     * file type 2, then continues with uploadFinalImage.
     */
    private void uploadPrimaryImage(Activity activity) {
        String imageKey = rqonrssu.a_2.a(5134);
        if (imageData.opt(imageKey) == null) {
            LoadingDialog2.dismiss();
            if (config.isCheckFaceComparable()) {
                validateAccount(activity);
            } else {
                submitCapturedImages(activity);
            }
            return;
        }

        ValvanoImage valvanoImage = new ValvanoImage();
        valvanoImage.APIKey = AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5135));
        valvanoImage.fileString = ReaderUtils.toBase64Resized((Bitmap) imageData.opt(imageKey), config.isHighRes());
        valvanoImage.fileType = 2;
        valvanoImage.onBoardingID = AppSettings.onBoardingID;

        LoadingDialog2.show(activity);

        ApiClient.getInstance(activity).uploadImage(valvanoImage, new NullResultCallback() {
            @Override
            public void onError(String message) {
                LoadingDialog2.dismiss();
                // Splitting on the separator: the part after the first separator goes into the
                // debug label, and the first part goes into the user message. A message with no
                // separator yields a single element, so index 0 always exists.
                String[] messageParts = message.split(rqonrssu.a_2.a(14988));
                if (messageParts.length > 1) {
                    label = String.format(rqonrssu.a_2.a(14989), label, messageParts[1]);
                }
                sendResultToCallback(activity,
                        String.format(rqonrssu.a_2.a(14991), rqonrssu.a_2.a(14990)) + rqonrssu.a_2.a(14992) + messageParts[0]);
            }

            @Override
            public void onMessage(String value) {
                LoadingDialog2.dismiss();
                try {
                    // The server's reply is stored in imageData before the next upload, so it is
                    // included when imageData is sent later.
                    imageData.put(rqonrssu.a_2.a(14993), value);
                } catch (JSONException ignored) {
                }
                uploadFinalImage(CardScanner3.this, activity);
            }
        });
    }

    /**
     * Uploads the first stored bitmap, or the second if the first is missing, as file type 3 at
     * JPEG quality 70. If neither exists it moves straight on to the primary image. The error
     * handling matches uploadPrimaryImage.
     */
    final void uploadSecondaryImage(Activity activity) {
        ValvanoImage valvanoImage = new ValvanoImage();
        valvanoImage.APIKey = AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5136));
        valvanoImage.fileType = 3;
        valvanoImage.onBoardingID = AppSettings.onBoardingID;
        if (!imageData.optString(rqonrssu.a_2.a(5137)).isEmpty()) {
            valvanoImage.fileString = ReaderUtils.toBase64Jpeg((Bitmap) imageData.opt(rqonrssu.a_2.a(5137)), 70);
        } else if (!imageData.optString(rqonrssu.a_2.a(5138)).isEmpty()) {
            valvanoImage.fileString = ReaderUtils.toBase64Jpeg((Bitmap) imageData.opt(rqonrssu.a_2.a(5138)), 70);
        }

        if (valvanoImage.fileString.isEmpty()) {
            uploadPrimaryImage(activity);
            return;
        }

        LoadingDialog2.show(activity);

        ApiClient.getInstance(activity).uploadImage(valvanoImage, new NullResultCallback() {
            @Override
            public void onError(String message) {
                LoadingDialog2.dismiss();
                String[] messageParts = message.split(rqonrssu.a_2.a(14960));
                if (messageParts.length > 1) {
                    label = String.format(rqonrssu.a_2.a(14961), label, messageParts[1]);
                }
                sendResultToCallback(activity,
                        String.format(rqonrssu.a_2.a(14963), rqonrssu.a_2.a(14962)) + rqonrssu.a_2.a(14964) + messageParts[0]);
            }

            @Override
            public void onMessage(String value) {
                LoadingDialog2.dismiss();
                try {
                    imageData.put(rqonrssu.a_2.a(14965), value);
                } catch (JSONException ignored) {
                }
                // On success the chain continues with the primary image, so the secondary upload
                // always precedes it.
                uploadPrimaryImage(activity);
            }
        });
    }

    /**
     * An empty document number ends the flow here. In debug mode it reports through
     * scanCompleteDeployment with success false; otherwise it reports through the callback. In all
     * other cases the deployment request is sent, after license validation and a field submission
     * when the environment is not the default.
     */
    final void finishScan(Activity activity) {
        boolean emptyNRIC = cardResult.mDocumentNumber.isEmpty();

        if (emptyNRIC) {
            // A default message is used only when no earlier step has recorded a reason.
            if (statusMessage.isEmpty()) {
                statusMessage = rqonrssu.a_2.a(5072);
            }

            if (AppSettings.debugMode) {
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                scannerCallback.scanCompleteDeployment(false, statusMessage);
            } else {
                sendResultToCallback(activity, statusMessage);
            }
            return;
        }

        String envKey = rqonrssu.a_2.a(5073);
        String appUrl;
        if (AppSettings.getInstance(activity).getValue(envKey).isEmpty()) {
            appUrl = ServerEnvironment.baseUrl;
        } else {
            appUrl = AppSettings.getInstance(activity).getValue(envKey);
        }

        // If the app URL is default
        String target = rqonrssu.a_2.a(5074);
        String replacement = rqonrssu.a_2.a(5075);
        // This environment check matches startScan's: for the default URL the deployment request
        // is sent straight away.
        if (appUrl.replace(target, replacement).equalsIgnoreCase(ServerEnvironment.baseUrl.replace(target, replacement))) {
            // Send deployment request
            sendDeploymentRequest(activity);
        } else {
            // First show loading dialog
            LoadingDialog.showLoading(activity);

            String appAddress = appUrl;

            ApiClient.getInstance(activity).validateLicense(
                AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5076)),
                appAddress,
                new NullResultCallback() {
                    @Override
                    public void onError(String message) {
                        LoadingDialog.hideLoading();

                        String errorPrefix = rqonrssu.a_2.a(14949);
                        if (AppSettings.debugMode) {
                            scannerCallback.scanCompleteDeployment(false, errorPrefix + message);
                        } else {
                            sendResultToCallback(activity, errorPrefix + message);
                        }
                    }

                    @Override
                    public void onTextResult(String serialNumber, String secret) {
                        LoadingDialog.hideLoading();
                        LoadingDialog.showLoading(activity);

                        // The two stored values are sent to the custom environment together with
                        // the serial number returned by license validation. On completion, the
                        // regular deployment request follows.
                        ApiClient.getInstance(activity).submitFields(
                            imageData.optString(rqonrssu.a_2.a(14950)),
                            imageData.optString(rqonrssu.a_2.a(14951)),
                            appAddress,
                            serialNumber,
                            new NullResultCallback() {
                                @Override
                                public void onError(String message) {
                                    LoadingDialog.hideLoading();
                                    String errMesg = rqonrssu.a_2.a(492) + message;

                                    Log.w(rqonrssu.a_2.a(493), errMesg);

                                    String fullMessage = String.format(rqonrssu.a_2.a(495), rqonrssu.a_2.a(496)) + rqonrssu.a_2.a(494) + message;
                                    if (AppSettings.debugMode) {
                                        scannerCallback.scanCompleteDeployment(false, fullMessage);
                                    } else {
                                        sendResultToCallback(activity, fullMessage);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    LoadingDialog.hideLoading();
                                    sendDeploymentRequest(activity);
                                }
                            }
                        );
                    }
                }
            );
        }
    }

    /**
     * When AppState.counter is 2, it reports the collected results locally without a request.
     * Otherwise it submits the stored fields to the base URL. In the success callback, debug mode
     * ends with finishDeployment and counter 1 goes back through submitCapturedImages. Any other
     * counter value reports the results.
     */
    final void sendDeploymentRequest(Activity activity) {
        LoadingDialog.showLoading(activity);

        String firstKey = rqonrssu.a_2.a(5088);
        String secondKey = rqonrssu.a_2.a(5089);
        if (AppState.counter == 2) {
            LoadingDialog.hideLoading();
            // Records the current onboarding ID as the last one before reporting.
            AppSettings.lastOnBoardingID = AppSettings.onBoardingID;
            if (AppSettings.debugMode) {
                finishDeployment(activity);
                return;
            }
            overlay.hide();
            if (debugCallback != null) {
                debugCallback.debugInformation(bitmap, label);
            }
            scannerCallback.scanLandmarkInformation(landmarkData);
            // similarityData can have been replaced by null from the server response, so it is
            // checked first.
            if (similarityData != null) {
                scannerCallback.scanSimilarityResults(
                    similarityData.optBoolean(rqonrssu.a_2.a(5090)),
                    similarityData.optBoolean(rqonrssu.a_2.a(5091)),
                    similarityData.optBoolean(rqonrssu.a_2.a(5092))
                );
            }
            // Delivers the seven-argument metadata first, then the whole imageData, and finally
            // scanResults with statusMessage.
            scannerCallback.scanMetaResults(
                (Bitmap) imageData.opt(rqonrssu.a_2.a(5093)),
                imageData.optString(firstKey),
                (Bitmap) imageData.opt(rqonrssu.a_2.a(5094)),
                imageData.optString(secondKey),
                (Bitmap) imageData.opt(rqonrssu.a_2.a(5095)),
                imageData.optString(rqonrssu.a_2.a(5096)),
                rqonrssu.a_2.a(5097)
            );
            scannerCallback.scanMetaResults(imageData);
            scannerCallback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
            return;
        }

        // The argument order here is the second key's value first, which is the reverse of the
        // order finishScan uses for its custom-environment submission.
        ApiClient.getInstance(activity).submitFields(
            imageData.optString(secondKey),
            imageData.optString(firstKey),
            ServerEnvironment.baseUrl,
            AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5098)),
            new NullResultCallback() {
                @Override
                public void onError(String message) {
                    LoadingDialog.hideLoading();
                    String logMessage = rqonrssu.a_2.a(13936) + message;
                    Log.w(rqonrssu.a_2.a(13937), logMessage);

                    String fullMessage = String.format(rqonrssu.a_2.a(13939), rqonrssu.a_2.a(13940)) + rqonrssu.a_2.a(13938) + message;
                    if (AppSettings.debugMode) {
                        scannerCallback.scanCompleteDeployment(false, fullMessage);
                    } else {
                        sendResultToCallback(activity, fullMessage);
                    }
                }

                @Override
                public void onComplete() {
                    LoadingDialog.hideLoading();
                    AppSettings.lastOnBoardingID = AppSettings.onBoardingID;
                    if (AppSettings.debugMode) {
                        finishDeployment(activity);
                        return;
                    }
                    if (AppState.counter == 1) {
                        // When this is reached after a card-details submission, step is already 2.
                        // submitCapturedImages then reports the results instead of submitting
                        // again.
                        submitCapturedImages(activity);
                        return;
                    }
                    overlay.hide();
                    if (debugCallback != null) {
                        debugCallback.debugInformation(bitmap, label);
                    }
                    scannerCallback.scanLandmarkInformation(landmarkData);
                    if (similarityData != null) {
                        scannerCallback.scanSimilarityResults(
                            similarityData.optBoolean(rqonrssu.a_2.a(13941)),
                            similarityData.optBoolean(rqonrssu.a_2.a(13942)),
                            similarityData.optBoolean(rqonrssu.a_2.a(13943))
                        );
                    }
                    scannerCallback.scanMetaResults(
                        (Bitmap) imageData.opt(rqonrssu.a_2.a(13944)),
                        imageData.optString(rqonrssu.a_2.a(13945)),
                        (Bitmap) imageData.opt(rqonrssu.a_2.a(13946)),
                        imageData.optString(rqonrssu.a_2.a(13947)),
                        (Bitmap) imageData.opt(rqonrssu.a_2.a(13948)),
                        imageData.optString(rqonrssu.a_2.a(13949)),
                        rqonrssu.a_2.a(13950)
                    );
                    scannerCallback.scanMetaResults(imageData);
                    scannerCallback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
                }
            }
        );
    }

    /**
     * Posts the report to the UI thread so it can be called from any thread. It hides the overlay
     * when one is set and delivers imageData and cardResult with the given message. statusMessage
     * is not used here.
     */
    private void sendResultToCallback(
        final Activity activity,
        final String message
    ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.hide();
                }
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                scannerCallback.scanMetaResults(imageData);
                scannerCallback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, message);
            }
        });
    }

    /**
     * For counter 2, it starts the scanner activity right away with scanMode as an extra.
     * Otherwise it fetches a key first and starts the activity from onCancel without that extra.
     * onError reports a failure.
     */
    private void openScanner(Activity activity, Class scannerClass) {
        if (AppState.counter == 2) {
            LoadingDialog.hideLoading();

            Intent intent = new Intent(activity, scannerClass);
            intent.putExtra(rqonrssu.a_2.a(5070), scanMode);
            activity.startActivity(intent);
        } else {
            ApiClient.getInstance(activity).fetchKey(
                    ServerEnvironment.baseUrl,
                    AppSettings.getInstance(activity).getValue(rqonrssu.a_2.a(5071)),
                    new NullResultCallback() {
                        @Override
                        public void onError(String message) {
                            LoadingDialog.hideLoading();
                            String error = String.format(rqonrssu.a_2.a(13991), rqonrssu.a_2.a(13990));
                            sendResultToCallback(activity, error + rqonrssu.a_2.a(13992) + message);
                        }

                        @Override
                        public void onCancel() {
                            LoadingDialog.hideLoading();

                            Intent intent = new Intent(activity, scannerClass);
                            activity.startActivity(intent);
                        }
                    }
            );
        }
    }

    final void submitCapturedImages(Activity activity) {
        // Submits only when AppSettings.finished is set and step is 1; in every other case it
        // reports the current results at once. Example: step 0 or step 2 reports, and finished
        // with step 1 submits.
        if (!AppSettings.finished || step != 1 ) {
            // Hide the overlay
            overlay.hide();
            // Fill output with captured images.
            if (debugCallback != null) {
                debugCallback.debugInformation(bitmap, label);
            }
            scannerCallback.scanLandmarkInformation(landmarkData);
            scannerCallback.scanMetaResults(
                (Bitmap) imageData.opt(rqonrssu.a_2.a(5077)),
                imageData.optString(rqonrssu.a_2.a(5078)),
                (Bitmap) imageData.opt(rqonrssu.a_2.a(5079)),
                imageData.optString(rqonrssu.a_2.a(5080)),
                (Bitmap) imageData.opt(rqonrssu.a_2.a(5081)),
                imageData.optString(rqonrssu.a_2.a(5082)),
                rqonrssu.a_2.a(5083)
            );
            scannerCallback.scanMetaResults(imageData);
            scannerCallback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
            return;
        }

        LoadingDialog.showLoading(activity);

        // The hologram counts as verified only when the check is configured and was not skipped.
        boolean hologramVerified = config.isCheckHologram() && !hologramSkipped;

        ApiClient.getInstance(activity).submitCardDetails(
            cardResult,
            imageData,
            config,
            AppSettings.onBoardingID,
            hologramVerified,
            matchLevel,
            new NullResultCallback() {
                @Override
                public void onError(String message) {
                    LoadingDialog.hideLoading();
                    // step becomes 2 on both error and success, so a repeated call reports instead
                    // of submitting again.
                    step = 2;
                    String[] messageParts = message.split(rqonrssu.a_2.a(14020));

                    if (messageParts.length > 1) {
                        // Show the suspected error on the label.
                        label = String.format(rqonrssu.a_2.a(14021), label, messageParts[1]);
                    }

                    sendResultToCallback(activity, rqonrssu.a_2.a(14022) + messageParts[0]);
                }

                @Override
                public void onTextCodeJson(String onboardingId, int code, JSONObject similarity) {
                    LoadingDialog.hideLoading();

                    step = 2;

                    // Mark first deployment
                    AppSettings.hasOnBoarding = true;

                    // Set on boarding id
                    AppSettings.onBoardingName = onboardingId;

                    // Set similarity data from server
                    similarityData = similarity;

                    // A server code maps to a status message only while statusMessage is still
                    // empty. Codes 110 and 108 need both swap checks enabled; codes 111 and 112
                    // need either OCR option.
                    if (config.isCheckHoloOCRSwap() && config.isCheckHoloOCRFRSwap()
                            && (code == 110 || code == 108) && statusMessage.isEmpty()) {
                        statusMessage = rqonrssu.a_2.a(14023);
                    } else if ((config.isCheckOCRMaterial() || config.isLabelCheckOCRDetection())
                            && code == 111 && statusMessage.isEmpty()) {
                        statusMessage = rqonrssu.a_2.a(14024);
                    } else if ((config.isCheckOCRMaterial() || config.isLabelCheckOCRDetection())
                            && code == 112 && statusMessage.isEmpty()) {
                        statusMessage = rqonrssu.a_2.a(14025);
                    }

                    // A false similarity flag overwrites statusMessage even when it already holds
                    // a reason. The first flag is checked before the second.
                    if (similarity != null) {
                        String firstFlagKey = rqonrssu.a_2.a(14026);
                        String secondFlagKey = rqonrssu.a_2.a(14028);

                        if (similarity.has(firstFlagKey) && !similarity.optBoolean(firstFlagKey)) {
                            statusMessage = rqonrssu.a_2.a(14027);
                        } else if (similarity.has(secondFlagKey) && !similarity.optBoolean(secondFlagKey)) {
                            statusMessage = rqonrssu.a_2.a(14029);
                        }
                    }

                    String thirdResultKey = rqonrssu.a_2.a(14030);
                    String secondResultKey = rqonrssu.a_2.a(14031);
                    String firstResultKey = rqonrssu.a_2.a(14032);

                    // Counter 1 reports here. Otherwise, debug mode reports image results
                    // directly, and any other case continues to the landmark verification in
                    // submitForVerification.
                    if (AppState.counter == 1) {
                        overlay.hide();
                        // Fill output with captured images.
                        if (debugCallback != null) {
                            debugCallback.debugInformation(bitmap, label);
                        }

                        scannerCallback.scanLandmarkInformation(
                            landmarkData
                        );

                        if (similarityData != null) {
                            scannerCallback.scanSimilarityResults(
                                similarityData.optBoolean(firstResultKey),
                                similarityData.optBoolean(secondResultKey),
                                similarityData.optBoolean(thirdResultKey)
                            );
                        }

                        scannerCallback.scanMetaResults(
                            (Bitmap) imageData.opt(rqonrssu.a_2.a(14033)),
                            imageData.optString(rqonrssu.a_2.a(14034)),
                            (Bitmap) imageData.opt(rqonrssu.a_2.a(14035)),
                            imageData.optString(rqonrssu.a_2.a(14036)),
                            (Bitmap) imageData.opt(rqonrssu.a_2.a(14037)),
                            imageData.optString(rqonrssu.a_2.a(14038)),
                            rqonrssu.a_2.a(14039)
                        );
                        scannerCallback.scanMetaResults(imageData);
                        scannerCallback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
                    }
                    else {
                        if (AppSettings.debugMode) {
                            overlay.hide();
                            // Fill output with captured images.
                            if (debugCallback != null) {
                                debugCallback.debugInformation(bitmap, label);
                            }
                            if (similarityData != null) {
                                scannerCallback.scanSimilarityResults(
                                    similarityData.optBoolean(firstResultKey),
                                    similarityData.optBoolean(secondResultKey),
                                    similarityData.optBoolean(thirdResultKey)
                                );
                            }
                            scannerCallback.scanImageResults(
                                imageData
                            );
                            scannerCallback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
                        }
                        else {
                            submitForVerification(activity);
                        }
                    }
                }
            }
        );
    }

    /**
     * Calls showNextPrompt first, which does nothing while the overlay is unset. It then creates
     * the recognizer for the scan type, with full-document DPI 400 when high resolution is on and
     * 250 otherwise, and wraps it in a SuccessFrameGrabberRecognizer. Types without a case, and
     * the MyKad case with no applicable option, return early, keep the previous recognizer and
     * skip the final label.
     */
    final void buildRecognizer() {
        // Show next prompt
        showNextPrompt();

        switch (config.getScanType()) {
            case 0:
                // Casting requires a PassportConfig for scan type 0; any other config class throws
                // here.
                PassportConfig passportConfig = (PassportConfig) config;
                // Now initialize the recognizer that will perform the scan
                BlinkIdSingleSideRecognizer passportRecognizer = new BlinkIdSingleSideRecognizer();

                // Restrict scanning to passports
                passportRecognizer.z(new ScanClassFilter(this, IdDocumentType.PASSPORT, null));

                // Returns a detected face image aka portrait image from the Passport.
                passportRecognizer.B(true);

                // Enable full document image.
                passportRecognizer.C(true);

                // Enable saving camera frames.
                passportRecognizer.D(true);

                // Set full document image DPI to high quality (400 DPI)
                passportRecognizer.A(!config.isHighRes() ? 250 : 400);

                // Set anonymization mode to None
                passportRecognizer.y(AnonymizationMode.None);

                appendLabel(rqonrssu.a_2.a(5116) + passportRecognizer.toString());

                // wrap the passport recognizer into the SuccessFrameGrabberRecognizer so that on frame with good
                // document view the full image of the Passport is returned
                recognizer = new SuccessFrameGrabberRecognizer(passportRecognizer);
                break;
            case 1:
                MyKadConfig mKadConfig = (MyKadConfig) config;
                // During the hologram stage MyKad uses a single-side recognizer, which is what
                // onFrameCaptured casts the hologram result to.
                if (mKadConfig.isCheckHologram() && !hologramSkipped) {
                    BlinkIdSingleSideRecognizer defaultRecognizer = new BlinkIdSingleSideRecognizer();

                    // Restrict scanning to MyKad
                    defaultRecognizer.z(new ScanClassFilter(this, IdDocumentType.MyKad, Country.MALAYSIA));

                    // Enable full document image.
                    defaultRecognizer.C(true);

                    // Enable saving camera frames.
                    defaultRecognizer.D(true);

                    // Set full document image DPI to high quality (400 DPI)
                    defaultRecognizer.A(!config.isHighRes() ? 250 : 400);

                    // Set anonymization mode to None
                    defaultRecognizer.y(AnonymizationMode.None);

                    appendLabel(rqonrssu.a_2.a(5114) + defaultRecognizer.toString());

                    // wrap the mykad recognizer into the SuccessFrameGrabberRecognizer so that on frame with
                    // good document view, the full image of the MyKad is returned
                    recognizer = new SuccessFrameGrabberRecognizer(defaultRecognizer);
                } else if (mKadConfig.isScanDefaultConfig() && !backActive) {
                    // The multi-side MyKad recognizer is built only for the default config and
                    // before the back side is active.
                    BlinkIdMultiSideRecognizer defaultRecognizer = new BlinkIdMultiSideRecognizer();

                    // Restrict scanning to MyKad
                    defaultRecognizer.y(new ScanClassFilter(this, IdDocumentType.MyKad, Country.MALAYSIA));

                    // Returns a detected face image aka portrait image from the MyKad.
                    defaultRecognizer.A(true);
                    // Enable full document image.
                    defaultRecognizer.B(true);
                    // Enable saving camera frames.
                    defaultRecognizer.C(true);

                    // Set full document image DPI to high quality (400 DPI)
                    defaultRecognizer.z(!config.isHighRes() ? 250 : 400);

                    // Set anonymization mode to None
                    defaultRecognizer.x(AnonymizationMode.None);

                    appendLabel(rqonrssu.a_2.a(5115) + defaultRecognizer.toString());

                    // wrap the mykad recognizer into the SuccessFrameGrabberRecognizer so that on frame with
                    // good document view, the full image of the MyKad is returned
                    recognizer = new SuccessFrameGrabberRecognizer(defaultRecognizer);
                } else {
                    // Returning here keeps the current recognizer unchanged and skips the closing
                    // label.
                    return;
                }
                break;
            case 2:
                BlinkIdMultiSideRecognizer mtRecognizer = new BlinkIdMultiSideRecognizer();

                // Restrict scanning to MyTentera
                mtRecognizer.y(new ScanClassFilter(this, IdDocumentType.MyTentera, Country.MALAYSIA));

                // Returns a detected face image aka portrait image from the MyTentera.
                mtRecognizer.A(true);
                // Enable full document image.
                mtRecognizer.B(true);
                // Enable saving camera frames.
                mtRecognizer.C(true);

                // Set full document image DPI to high quality (400 DPI)
                mtRecognizer.z(!config.isHighRes() ? 250 : 400);

                // Set anonymization mode to None
                mtRecognizer.x(AnonymizationMode.None);

                appendLabel(rqonrssu.a_2.a(5113) + mtRecognizer.toString());

                // wrap the recognizer into the SuccessFrameGrabberRecognizer so that on frame with
                // good document view, the full image of the card is returned
                recognizer = new SuccessFrameGrabberRecognizer(mtRecognizer);
                break;
            case 4:
                // Casting requires a MyDLConfig for scan type 4.
                MyDLConfig dlConfig = (MyDLConfig) config;
                // Now initialize the recognizer that will perform the scan
                BlinkIdSingleSideRecognizer dlRecognizer = new BlinkIdSingleSideRecognizer();

                // Set class filter
                dlRecognizer.z(new ScanClassFilter(this, IdDocumentType.DL, Country.MALAYSIA));

                // Enable full document image.
                dlRecognizer.C(true);

                // Enable saving camera frames.
                dlRecognizer.D(true);

                // Returns a detected face image aka portrait image
                dlRecognizer.B(true);

                // Set full document image DPI to high quality (400 DPI)
                dlRecognizer.A(!config.isHighRes() ? 250 : 400);

                // Set anonymization mode to None
                dlRecognizer.y(AnonymizationMode.None);

                appendLabel(rqonrssu.a_2.a(5112) + dlRecognizer.toString());

                // wrap the mydl recognizer into the SuccessFrameGrabberRecognizer so that on frame with
                // good document view, the full image of the MyDL is returned
                recognizer = new SuccessFrameGrabberRecognizer(dlRecognizer);
                break;
            case 14:
                BlinkIdMultiSideRecognizer jdRecognizer = new BlinkIdMultiSideRecognizer();

                // Restrict scanning to Jordan ID cards
                jdRecognizer.y(new ScanClassFilter(this, IdDocumentType.ID, Country.JORDAN));

                // Returns a detected face image aka portrait image.
                jdRecognizer.A(true);
                // Enable full document image.
                jdRecognizer.B(true);
                // Enable saving camera frames.
                jdRecognizer.C(true);

                // Set full document image DPI to high quality (400 DPI)
                jdRecognizer.z(!config.isHighRes() ? 250 : 400);

                // Set anonymization mode to None
                jdRecognizer.x(AnonymizationMode.None);

                appendLabel(rqonrssu.a_2.a(5110) + jdRecognizer.toString());

                // wrap the recognizer into the SuccessFrameGrabberRecognizer so that on frame with
                // good document view, the full image of the card is returned
                recognizer = new SuccessFrameGrabberRecognizer(jdRecognizer);
                break;
            case 10:
                // Now initialize the recognizer that will perform the scan
                EKTPConfig ektpConfig = (EKTPConfig) config;
                // Scan type 10 requires an EKTPConfig, cast on the line above.
                BlinkIdSingleSideRecognizer  ktpRecognizer = new BlinkIdSingleSideRecognizer();

                // Set class filter
                ktpRecognizer.z(new ScanClassFilter(this, IdDocumentType.ID, Country.INDONESIA));

                // Enable full document image.
                ktpRecognizer.C(true);

                // Enable saving camera frames.
                ktpRecognizer.D(true);

                // Returns a detected face image aka portrait image
                ktpRecognizer.B(true);

                // Set full document image DPI to high quality (400 DPI)
                ktpRecognizer.A(!config.isHighRes() ? 250 : 400);

                // Set anonymization mode to None
                ktpRecognizer.y(AnonymizationMode.None);

                appendLabel(rqonrssu.a_2.a(5111) + ktpRecognizer.toString());

                // wrap the e-KTP recognizer into the SuccessFrameGrabberRecognizer so that on frame with
                // good document view, the full image of the card is returned
                recognizer = new SuccessFrameGrabberRecognizer(ktpRecognizer);
                break;
            default:
                return;
        }

        // Appended only when a case assigned a new recognizer and reached the break.
        appendLabel(rqonrssu.a_2.a(5109) + recognizer.toString());
    }
}
