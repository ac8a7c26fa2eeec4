/*
 * Static facade of the reader SDK. initSDK validates a license key and, through
 * InitCallbackAdapter and LicenseCallback, loads the license into the license field, whose flags
 * many deploy and verification methods then check. The methods share state through static fields
 * of AppSettings and AppState: the onboarding id, the session token, the document type, the stored
 * attempt count, and the current scanner object that a deploy method sets and the matching
 * completeScanDeployment method reuses. Server calls go through ApiClient with NullResultCallback
 * subclasses that turn replies into calls on the host callback, splitting error text so one part
 * can reach the debug callback.
 */
package com.valvano.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.scottyab.rootbeer.RootBeer;
import com.valvano.reader.Activity.XFaceMatchActivity;
import com.valvano.reader.Activity.XFaceRecordActivity;
import com.valvano.reader.Activity.XHoloScannerActivity;
import com.valvano.reader.Activity.XHoloScannerV2Activity;
import com.valvano.reader.Activity.XPassportCoverActivity;
import com.valvano.reader.Activity.XScannerActivity;
import com.valvano.reader.Activity.XScannerV2Activity;
import com.valvano.reader.Activity.XScannerV3Activity;
import com.valvano.reader.Callback.ValvanoBarcodeCallback;
import com.valvano.reader.Callback.ValvanoDebugCallback;
import com.valvano.reader.Callback.ValvanoFaceCallback;
import com.valvano.reader.Callback.ValvanoGhostCallback;
import com.valvano.reader.Callback.ValvanoImageCaptureCallback;
import com.valvano.reader.Callback.ValvanoKBACallback;
import com.valvano.reader.Callback.ValvanoMultifaceCallback;
import com.valvano.reader.Callback.ValvanoPostDeployCallback;
import com.valvano.reader.Callback.ValvanoPreDeployCallback;
import com.valvano.reader.Callback.ValvanoSDKCallback;
import com.valvano.reader.Callback.ValvanoScannerCallback;
import com.valvano.reader.Callback.ValvanoScannerV2Callback;
import com.valvano.reader.Callback.ValvanoScoreCardCallback;
import com.valvano.reader.Callback.ValvanoSignatureCallback;
import com.valvano.reader.Callback.ValvanoUploadImageCallback;
import com.valvano.reader.Callback.ValvanoWhitelabelCallback;
import com.valvano.reader.Dialog.XCustomDialog;
import com.valvano.reader.Model.AnswerKBA;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.XCardResult;
import com.valvano.reader.Model.ValvanoImage;
import com.valvano.reader.Model.XendityLicense;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

public class ValvanoSDK {
    static {
        // A static initializer runs once when the class is initialized, before any of its static
        // methods execute, so the table is loaded ahead of every StringTable.get call made in this
        // class.
        StringTable.load(ValvanoSDK.class, 183);
    }

    /**
     * Optional. While it is null, deployHologramScanner and startScanner skip the scan-attempt
     * limit check entirely, and LicenseCallback skips the service order report.
     */
    static ValvanoWhitelabelCallback whiteLabelCallback;
    /**
     * Optional. It is handed to every scanner object these methods create or reuse, and it
     * receives the second part of split server error text; while it is null, that part is dropped.
     */
    static ValvanoDebugCallback debugCallback;

    public static int ScanningSound = R.raw.modern_data_beep;
    public static int LoadingImage = R.drawable.valvano_logo_white;
    public static XCustomDialog SDKLoadingDialog = null;
    /**
     * When true, initialization and the scanner license refusals write the license's toString
     * output through ReaderUtils.logToFile.
     */
    public static boolean LOG_DETAILS = false;
    public static int CERT_DETAILS = 0;

    /**
     * In-memory copy of the attempt count persisted through AppSettings setCount and getCount.
     * Deploy paths set it to the stored count plus one. Face and ghost successes and
     * configureOnBoardingID set it to zero. The KBA and ID methods reload it from storage.
     */
    static int scanAttempts = 0;
    /**
     * Retries of initSDK left after a license failure; LicenseCallback decrements it and
     * resetInitRetries puts it back to three.
     */
    static int initRetriesLeft = 3;

    /**
     * Replaced by LicenseCallback when a license loads; until then, every license check reads the
     * fields of this freshly constructed object.
     */
    static XendityLicense license = new XendityLicense();

    /**
     * Init the SDK with the given license
     *
     * @param licenseKey the license associated with the tenant/organization
     * @param xenditySessionId replaces the stored value when not empty
     * @param activity  the calling activity
     * @param finished  when true, commitFaceMatch submits the face match to the server
     * @param callback  receives the init status
     */
    public static void initSDK(final String licenseKey, final String xenditySessionId, final Activity activity, final boolean finished, final ValvanoSDKCallback callback) {
        // Refuse to run on rooted devices
        RootBeer rootBeer = new RootBeer(activity);
        // Runs before anything is cleared or sent, so on a rooted device the host only gets a
        // false status. LicenseCallback re-enters this method on each retry, which repeats every
        // step below, the clearing included.
        if (rootBeer.isRootedWithoutBusyBoxCheck()) {
            callback.InitSDKStatus(false, StringTable.get(17575));
            return;
        }

        // Clear any stored data
        AppSettings.getInstance(activity).clear();
        // Read later by commitFaceMatch, where false makes it report a result without calling
        // verifyFace.
        AppSettings.finished = finished;
        // An empty id keeps the previous lastMessage and a non-empty one replaces it. For example,
        // an empty string leaves an earlier id in use, while a null id throws at isEmpty.
        AppState.lastMessage = xenditySessionId.isEmpty() ? AppState.lastMessage : xenditySessionId;

        // The adapter stores the raw xenditySessionId rather than the merged lastMessage, so a
        // retry passes the same argument through the same merge.
        ApiClient.getInstance(activity).validateLicense(licenseKey, AppState.lastMessage, new InitCallbackAdapter(activity, licenseKey, callback, xenditySessionId, finished));
    }

    /**
     * Writes onBoardingName, the same field that setPostDeployment, completeScanDeploymentV3 and a
     * pre-deployment reply also overwrite; whichever runs last sets the value.
     */
    public static void setReferenceID(String referenceID) {
        AppSettings.onBoardingName = referenceID;
    }

    public static void uploadDebugImage(final String onBoardingID, Bitmap image, final Activity activity, final ValvanoUploadImageCallback callback) {
        ValvanoImage xImage = new ValvanoImage();
        xImage.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(17585));
        // The bitmap is JPEG-encoded at quality 100 and then Base64-encoded by ReaderUtils.
        // fileType is 14 here, while the face uploads in this class use 4.
        xImage.fileString = ReaderUtils.toBase64Jpeg(image, 100);
        xImage.fileType = 14;
        xImage.onBoardingID = onBoardingID;

        ApiClient.getInstance(activity).uploadImage(xImage, new NullResultCallback() {
            @Override
            public void onMessage(String licenseMessage) {
                // Success reports the server message in the first slot and a fixed table text as
                // the status.
                callback.uploadImageResult(licenseMessage, StringTable.get(17591));
            }

            @Override
            public void onError(String errorMessage) {
                // Split by a table-defined regular expression. For a message of the form P,
                // separator, Q, the debug callback gets Q and the host gets P. Without a
                // separator, components has one element and only the host sees the whole text.
                String[] components = errorMessage.split(StringTable.get(17586));
                // Get the internal message from our server for this error
                if (ValvanoSDK.debugCallback != null && components.length > 1) {
                    ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                }

                errorMessage = String.format(StringTable.get(17588), StringTable.get(17587)) + StringTable.get(17589) + components[0];
                // A table text fills the first slot, where success puts the server message.
                callback.uploadImageResult(StringTable.get(17590), errorMessage);
            }
        });
    }

    /**
     * Starts a fresh onboarding: the persisted and in-memory attempt counts both go to zero, so
     * the next deploy counts from one. An empty referenceID keeps the previous statusMessage.
     * onBoardingID is replaced even by an empty string, which makes the next deploy generate a new
     * id.
     */
    public static void configureOnBoardingID(final String referenceID, final String onBoardingID, final Activity activity) {
        AppSettings.getInstance(activity).setCount(0);
        scanAttempts = 0;
        AppSettings.statusMessage = referenceID.isEmpty() ? AppSettings.statusMessage : referenceID;
        AppSettings.onBoardingID = onBoardingID;
    }

    public static String getSDKVersion() {
        return StringTable.get(17574);
    }

    /**
     * Both values are stored as given, with no range check.
     */
    public static void configureAPIDelay(final int maxProgress, final long timeFrame) {
        AppSettings.maxProgress = maxProgress;
        AppSettings.startTime = timeFrame;
    }

    public static void setAPIEncrypt(boolean enabled) {
        AppState.enabled = enabled;
    }

    /**
     * This version number gates other methods. setPreviewOCR allows debug mode only for 2. The KBA
     * and ID verification gates accept version 1 as an alternative to their own license flag.
     */
    public static void setAPIVersion(int version) {
        AppState.counter = version;
    }

    public static void setCollectImage(boolean collect) {
        AppSettings.cameraReady = collect;
    }

    /**
     * Register the scanned details with the server before deployment
     *
     * @param referenceID
     * @param detailString
     * @param activity
     * @param callback
     */
    public static void setPreDeployment(final String referenceID, JSONObject detailString, final Activity activity, final ValvanoPreDeployCallback callback) {
        // The referenceID replaces statusMessage even when it is empty, unlike
        // configureOnBoardingID. The in-memory attempt count is persisted without change.
        AppSettings.statusMessage = referenceID;
        AppSettings.getInstance(activity).setCount(scanAttempts);

        // Generate the XCardResult from this string
        XCardResult front = XCardResult.initWithTempValue();
        // optString yields an empty string when the key is missing, so a partial JSON still
        // submits, with blank fields.
        front.mDocumentNumber = detailString.optString(StringTable.get(17582));
        front.setFrontName(detailString.optString(StringTable.get(17583)));

        // Lastly, we should generate a correctly formatted String to send along...
        Random random = new Random();
        // Builds a 24-character string, each character chosen at random from the first ten
        // characters of a table text; for example, a draw of 3 picks the fourth character. The
        // table text must therefore hold at least ten characters, or charAt throws.
        StringBuilder builder = new StringBuilder(24);
        for (int i = 0; i < 24; i++) {
            int nextInt = random.nextInt(10);
            builder.append(StringTable.get(17584).charAt(nextInt));
        }
        String debugInformation = builder.toString();

        ApiClient.getInstance(activity).submitPreDeployment(front, debugInformation, new NullResultCallback() {
            @Override
            public void onTextPair(String firstName, String lastName) {
                // The pair's first value becomes onBoardingName and the second becomes
                // onBoardingID, and both reach the host unchanged.
                AppSettings.onBoardingName = firstName;
                AppSettings.onBoardingID = lastName;
                callback.completePreDeployment(firstName, lastName, StringTable.get(17427));
            }

            @Override
            public void onError(String errorMessage) {
                // On failure both id slots get the same table text, and the status is another
                // table text followed by the server message.
                callback.completePreDeployment(StringTable.get(17426), StringTable.get(17426), StringTable.get(17425) + errorMessage);
            }
        });
    }

    public static void setPostDeployment(JSONObject detailString, String clientID, String scanType,
                                         final Activity activity, final ValvanoPostDeployCallback callback) {
        // The onboarding id and name are set before submitting, so they stay changed even if the
        // submission fails.
        AppSettings.onBoardingID = clientID;
        AppSettings.onBoardingName = scanType;

        ApiClient.getInstance(activity).submitPostDeployment(detailString, clientID, new NullResultCallback() {
            @Override
            public void onMeasurementsReceived(double verificationAcceptance, boolean birthdateAcceptance, double verificationreject, boolean isReject, double checkValue, boolean passVerification, boolean successful) {
                // An unsuccessful reply is reported with zeros and false in every slot, discarding
                // the measurement values the server sent.
                if (!successful) {
                    callback.completePostDeployment(0.0, false, 0.0, false, 0.0, false, StringTable.get(17603));
                    return;
                }
                callback.completePostDeployment(verificationAcceptance, birthdateAcceptance, verificationreject, isReject, checkValue, passVerification, StringTable.get(17604));
            }

            @Override
            public void onError(String details) {
                // An error gives the same all-zero result as an unsuccessful reply; the two differ
                // only in the status text.
                callback.completePostDeployment(0.0, false, 0.0, false, 0.0, false, StringTable.get(17605) + details);
            }
        });
    }

    /**
     * Called by LicenseCallback when the retries run out, so the host's next initSDK starts again
     * with three.
     */
    static void resetInitRetries() {
        ValvanoSDK.initRetriesLeft = 3;
    }

    /**
     * Launch the scanner if we have the license
     */
    public static void deployHologramScanner(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerCallback callback) {
        // isAssignableFrom accepts XHoloScannerActivity itself or any subclass. Any other class is
        // refused before the license or the counters are touched.
        if (!XHoloScannerActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17527), StringTable.get(17528));
            String errorMessage = String.format(StringTable.get(17530), StringTable.get(17529));
            callback.hologramScanResults(null, StringTable.get(17526), StringTable.get(17526), errorMessage);
            return;
        }

        // Check if we have the scanner license
        if (!ValvanoSDK.license.ScannerStatus) {
            // Refusal for missing scanner rights; the attempt count is not advanced on this path.
            if (LOG_DETAILS) {
                ReaderUtils.logToFile(new StringBuilder(StringTable.get(17533)).append(ValvanoSDK.license.toString()).toString());
            }

            String errorMessage = String.format(StringTable.get(17535), StringTable.get(17534));
            callback.hologramScanResults(null, StringTable.get(17526), StringTable.get(17526), errorMessage);
            return;
        }

        // The stored count plus one becomes the attempt number. Example with MaxScanAttempt 3: a
        // stored 2 gives 3, which passes (3 > 3 is false) and is persisted. The next call computes
        // 4 and stops at maxRetryReached before persisting, so every later call computes 4 again
        // until the count is reset.
        int currentCount = AppSettings.getInstance(activity).getCount();
        ValvanoSDK.scanAttempts = ++currentCount;

        // Check if the number of scans has reached the maximum value
        if (ValvanoSDK.whiteLabelCallback != null && scanAttempts > ValvanoSDK.license.MaxScanAttempt) {
            ValvanoSDK.whiteLabelCallback.maxRetryReached();
            return;
        }

        // Cleared even when setOnBoardingID had set it, so a hologram scan that gets this far
        // starts with hasOnBoarding false.
        AppSettings.hasOnBoarding = false;

        // Only an empty id is replaced, so an id from setOnBoardingID, configureOnBoardingID, a
        // pre-deployment reply or a completion call survives. The new id is a hex digest of 12
        // random alphanumerics plus the formatted current time, with two table texts replaced by a
        // third.
        if (AppSettings.onBoardingID.isEmpty()) {
            // Generate an onBoardingID
            AppSettings.onBoardingID = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
            AppSettings.onBoardingID = ReaderUtils.digestHex(AppSettings.onBoardingID).replace(StringTable.get(17532), StringTable.get(17526));
            AppSettings.onBoardingID = AppSettings.onBoardingID.replace(StringTable.get(17531), StringTable.get(17526));
        }

        // Persisted only after the limit check, so a refused attempt does not raise the stored
        // count.
        AppSettings.getInstance(activity).setCount(ValvanoSDK.scanAttempts);

        // Lastly, we should generate a correctly formatted String to send along...
        String sessionToken = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
        // The session token is regenerated on every launch with the same recipe as the id, even
        // when the onboarding id is reused.
        AppSettings.sessionToken = ReaderUtils.digestHex(sessionToken).replace(StringTable.get(17532), StringTable.get(17526));
        AppSettings.sessionToken = AppSettings.sessionToken.replace(StringTable.get(17531), StringTable.get(17526));

        // Setup the camera scanner and config
        AppSettings.sessionData = new HologramScanner(configData, callback);

        // Launch the activity and setup the debug parameters.
        AppSettings.sessionData.setDebugCallback(ValvanoSDK.debugCallback);
        // The new HologramScanner has replaced any earlier one in sessionData. It receives the
        // attempt number along with the activity and the class to launch.
        AppSettings.sessionData.launchScan(ValvanoSDK.scanAttempts, activity, classReference);
    }

    /**
     * Launch the scanner if we have the license
     */
    public static void deployHoloScannerV2(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerV2Callback callback) {
        // Unlike deployHologramScanner, this variant neither counts attempts nor checks
        // MaxScanAttempt, and it leaves hasOnBoarding as it is.
        if (!XHoloScannerV2Activity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17516), StringTable.get(17517));
            String errorMessage = String.format(StringTable.get(17519), StringTable.get(17518));
            callback.hologramScanResults(null, errorMessage);
            return;
        }

        // Check if we have the scanner license
        if (!ValvanoSDK.license.ScannerStatus) {
            if (LOG_DETAILS) {
                ReaderUtils.logToFile(new StringBuilder(StringTable.get(17523)).append(ValvanoSDK.license.toString()).toString());
            }

            String errorMessage = String.format(StringTable.get(17525), StringTable.get(17524));
            callback.hologramScanResults(null, errorMessage);
            return;
        }

        // Same id recipe as the other deploy methods, applied only when no id is set.
        if (AppSettings.onBoardingID.isEmpty()) {
            // Generate an onBoardingID
            AppSettings.onBoardingID = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
            AppSettings.onBoardingID = ReaderUtils.digestHex(AppSettings.onBoardingID).replace(StringTable.get(17521), StringTable.get(17522));
            AppSettings.onBoardingID = AppSettings.onBoardingID.replace(StringTable.get(17520), StringTable.get(17522));
        }

        // Lastly, we should generate a correctly formatted String to send along...
        String sessionToken = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
        AppSettings.sessionToken = ReaderUtils.digestHex(sessionToken).replace(StringTable.get(17521), StringTable.get(17522));
        AppSettings.sessionToken = AppSettings.sessionToken.replace(StringTable.get(17520), StringTable.get(17522));

        // Setup the camera scanner and config
        AppSettings.settings = new CardScanner(configData, callback);

        // Launch the activity and setup the debug parameters.
        AppSettings.settings.setDebugCallback(ValvanoSDK.debugCallback);
        // The CardScanner stored in AppSettings.settings above is replaced on each call. The
        // activity is started directly rather than through the scanner object.
        activity.startActivity(new Intent(activity, classReference));
    }

    /**
     * -=- [DEPRECATED] Complete a scan if it was paused/killed by app cycle
     * <p>
     * Use [ValvanoSDK.completeScanDeployment(String, JSONObject, XCardResult, CardConfig, Activity, callback)] instead
     */
    @Deprecated
    public static void completeScanDeployment(String clientID, String displayData, String dateData, String expireData, final XCardResult front,
                                              final Activity activity, final ValvanoScannerCallback callback) {
        // An existing CardScanner3 from startScanner is reused, and restoreState hands it this
        // call's callback. Only when none exists is a new one built from the callback alone.
        if (AppSettings.scanner == null) {
            AppSettings.scanner = new CardScanner3(callback);
        }

        // The three strings are packed into one JSON object, which restoreState takes in the same
        // slot where the other overload passes detailString. A JSONException here leaves the
        // object partly filled.
        JSONObject mergeData = new JSONObject();
        try {
            mergeData.put(StringTable.get(17487), displayData);
            mergeData.put(StringTable.get(17488), dateData);
            mergeData.put(StringTable.get(17489), expireData);
        } catch (JSONException ignored) {
        }

        // A previously set onboarding id wins; clientID is used only when none is set.
        AppSettings.onBoardingID = !AppSettings.onBoardingID.isEmpty() ? AppSettings.onBoardingID : clientID;

        AppSettings.scanner.setDebugCallback(ValvanoSDK.debugCallback);
        // No CardConfig is passed here, and finishDeployment runs regardless of
        // AppSettings.debugMode.
        AppSettings.scanner.restoreState(mergeData, front, null, callback);
        AppSettings.scanner.finishDeployment(activity);
    }

    /**
     * Complete a scan if it was paused/killed by app cycle
     */
    public static void completeScanDeployment(String clientID, JSONObject detailString, XCardResult currentCard, final CardConfig configData, final Activity activity,
                                              final ValvanoScannerCallback callback) {
        if (AppSettings.scanner == null) {
            // Setup the camera scanner and config if need be.
            AppSettings.scanner = new CardScanner3(callback);
        }

        AppSettings.onBoardingID = !AppSettings.onBoardingID.isEmpty() ? AppSettings.onBoardingID : clientID;

        AppSettings.scanner.setDebugCallback(ValvanoSDK.debugCallback);
        AppSettings.scanner.restoreState(detailString, currentCard, configData, callback);

        // debugMode, which this class sets only through setPreviewOCR with API version 2, routes
        // the restored scanner to submitForVerification instead of finishing the deployment.
        if (AppSettings.debugMode) {
            AppSettings.scanner.submitForVerification(activity);
        } else {
            AppSettings.scanner.finishDeployment(activity);
        }
    }

    /**
     * Complete a scan if it was paused/killed by app cycle
     */
    public static void completeScanDeploymentV2(String clientID, JSONObject frameData, XCardResult originalData, final CardConfig configData, final Activity activity,
                                                final ValvanoScannerCallback callback) {
        // Reuses the CardScanController left by deployScannerV2, or builds one from the callback
        // alone.
        if (AppSettings.tracker == null) {
            // Setup the camera scanner and config if need be.
            AppSettings.tracker = new CardScanController(callback);
        }

        AppSettings.onBoardingID = !AppSettings.onBoardingID.isEmpty() ? AppSettings.onBoardingID : clientID;

        AppSettings.tracker.setDebugCallback(ValvanoSDK.debugCallback);
        AppSettings.tracker.restoreState(frameData, originalData, configData, callback);
        // Same debugMode switch as completeScanDeployment, but the finishing call here takes no
        // activity.
        if (AppSettings.debugMode) {
            AppSettings.tracker.verifyLandmark(activity);
        } else {
            AppSettings.tracker.finishDeployment();
        }
    }

    /**
     * Complete a scan if it was paused/killed by app cycle
     */
    public static void completeScanDeploymentV3(JSONObject frameData, JSONObject originalData, final CardConfig configData, final Activity activity,
                                                final ValvanoScannerV2Callback callback) {
        // Reuses the CardScanner2 left by deployScannerV3, or builds one from the callback alone.
        if (AppSettings.hologramResult == null) {
            // Setup the camera scanner and config if need be.
            AppSettings.hologramResult = new CardScanner2(callback);
        }

        // Get the reference id and clientId used
        AppSettings.onBoardingName = AppSettings.onBoardingName.isEmpty() ? originalData.optString(StringTable.get(17490)) : AppSettings.onBoardingName;
        // onBoardingName and onBoardingID are each taken from originalData only when empty.
        // optString returns an empty string for a missing key, so either can stay empty.
        AppSettings.onBoardingID = AppSettings.onBoardingID.isEmpty() ? originalData.optString(StringTable.get(17491)) : AppSettings.onBoardingID;

        // Launch the activity and setup the debug parameters.
        AppSettings.hologramResult.setDebugCallback(ValvanoSDK.debugCallback);
        AppSettings.hologramResult.updateState(frameData, originalData, configData, callback);

        // debugMode selects submitDetails, which takes the activity, over completeDeployment.
        if (AppSettings.debugMode) {
            AppSettings.hologramResult.submitDetails(activity);
        } else {
            AppSettings.hologramResult.completeDeployment();
        }
    }

    /**
     * Launch the scanner if we have the license
     */
    public static void deployScanner(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerCallback callback) {
        // Same check as deployScannerDirect. Both hand the same arguments to startScanner and
        // differ only in the table texts used for refusals.
        if (!XScannerActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17543), StringTable.get(17544));
            String error = String.format(StringTable.get(17546), StringTable.get(17545));
            callback.scanResults(null, StringTable.get(17547), StringTable.get(17547), error);
            return;
        }

        ValvanoSDK.startScanner(configData, activity, classReference, callback);
    }

    /**
     * Launch the scanner if we have the license
     */
    public static void deployScannerDirect(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerCallback callback) {
        if (!XScannerActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17548), StringTable.get(17549));
            String error = String.format(StringTable.get(17551), StringTable.get(17550));
            callback.scanResults(null, StringTable.get(17552), StringTable.get(17552), error);
            return;
        }

        ValvanoSDK.startScanner(configData, activity, classReference, callback);
    }

    /**
     * Launch the V2 scanner
     */
    public static void deployScannerV2(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerCallback callback) {
        // The V2 path checks neither the scanner license nor the attempt limit before launching.
        if (!XScannerV2Activity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17554), StringTable.get(17555));
            String error = String.format(StringTable.get(17557), StringTable.get(17556));
            callback.scanResults(null, StringTable.get(17553), StringTable.get(17553), error);
            return;
        }

        if (AppSettings.onBoardingID.isEmpty()) {
            // Generate an onBoardingID
            AppSettings.onBoardingID = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
            AppSettings.onBoardingID = ReaderUtils.digestHex(AppSettings.onBoardingID).replace(StringTable.get(17559), StringTable.get(17553));
            AppSettings.onBoardingID = AppSettings.onBoardingID.replace(StringTable.get(17558), StringTable.get(17553));
        }

        // Lastly, we should generate a correctly formatted String to send along...
        String sessionToken = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
        AppSettings.sessionToken = ReaderUtils.digestHex(sessionToken).replace(StringTable.get(17559), StringTable.get(17553));
        AppSettings.sessionToken = AppSettings.sessionToken.replace(StringTable.get(17558), StringTable.get(17553));

        // Setup the camera scanner and config
        AppSettings.tracker = new CardScanController(configData, callback);

        // Launch the activity and setup the debug parameters.
        AppSettings.tracker.setDebugCallback(ValvanoSDK.debugCallback);
        // The new CardScanController in AppSettings.tracker is the object completeScanDeploymentV2
        // reuses when it is still set.
        activity.startActivity(new Intent(activity, classReference));
    }

    /**
     * Launch the V3 scanner
     */
    public static void deployScannerV3(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerV2Callback callback) {
        // As in deployScannerV2, no license or attempt check is made.
        if (!XScannerV3Activity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17560), StringTable.get(17561));
            String error = String.format(StringTable.get(17563), StringTable.get(17562));
            callback.scanResults(null, error);
            return;
        }

        if (AppSettings.onBoardingID.isEmpty()) {
            // Generate an onBoardingID
            AppSettings.onBoardingID = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
            AppSettings.onBoardingID = ReaderUtils.digestHex(AppSettings.onBoardingID).replace(StringTable.get(17565), StringTable.get(17566));
            AppSettings.onBoardingID = AppSettings.onBoardingID.replace(StringTable.get(17564), StringTable.get(17566));
        }

        // Lastly, we should generate a correctly formatted String to send along...
        String sessionToken = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
        AppSettings.sessionToken = ReaderUtils.digestHex(sessionToken).replace(StringTable.get(17565), StringTable.get(17566));
        AppSettings.sessionToken = AppSettings.sessionToken.replace(StringTable.get(17564), StringTable.get(17566));

        // Setup the camera scanner and config
        AppSettings.hologramResult = new CardScanner2(configData, callback);

        // Launch the activity and setup the debug parameters.
        AppSettings.hologramResult.setDebugCallback(ValvanoSDK.debugCallback);
        // The CardScanner2 in AppSettings.hologramResult is the object completeScanDeploymentV3
        // reuses when it is still set.
        activity.startActivity(new Intent(activity, classReference));
    }

    /**
     * Shared body of deployScanner and deployScannerDirect. The license flag is checked here
     * rather than by the callers.
     */
    private static void startScanner(CardConfig configData, final Activity activity, final Class classReference, final ValvanoScannerCallback callback) {
        if (ValvanoSDK.license.ScannerStatus) {
            int currentCount = AppSettings.getInstance(activity).getCount();
            // Same counting as deployHologramScanner: the stored count plus one, compared against
            // MaxScanAttempt only when a white-label callback exists.
            ValvanoSDK.scanAttempts = ++currentCount;

            // Check if the number of scans has reached the maximum value
            if (ValvanoSDK.whiteLabelCallback != null && scanAttempts > ValvanoSDK.license.MaxScanAttempt) {
                // Returning here leaves the id, the token and the scanner untouched, so the
                // previous CardScanner3 stays in AppSettings.scanner.
                ValvanoSDK.whiteLabelCallback.maxRetryReached();
                return;
            }

            if (AppSettings.onBoardingID.isEmpty()) {
                // Generate an onBoardingID
                AppSettings.onBoardingID = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
                AppSettings.onBoardingID = ReaderUtils.digestHex(AppSettings.onBoardingID).replace(StringTable.get(17482), StringTable.get(17480));
                AppSettings.onBoardingID = AppSettings.onBoardingID.replace(StringTable.get(17481), StringTable.get(17480));
            }

            AppSettings.getInstance(activity).setCount(ValvanoSDK.scanAttempts);

            // Lastly, we should generate a correctly formatted String to send along...
            String sessionToken = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
            AppSettings.sessionToken = ReaderUtils.digestHex(sessionToken).replace(StringTable.get(17482), StringTable.get(17480));
            AppSettings.sessionToken = AppSettings.sessionToken.replace(StringTable.get(17481), StringTable.get(17480));

            // Setup the camera scanner and config if need be.
            // Every time the deployScanner() gets called, this will be overwritten and the last callback data will be used.
            AppSettings.scanner = new CardScanner3(configData, callback);

            // Launch the activity and setup the debug parameters.
            AppSettings.scanner.setDebugCallback(ValvanoSDK.debugCallback);
            // startScan receives the attempt number computed above, along with the launch target.
            AppSettings.scanner.startScan(ValvanoSDK.scanAttempts, activity, classReference);

        } else {
            if (LOG_DETAILS) {
                ReaderUtils.logToFile(new StringBuilder(StringTable.get(17483)).append(ValvanoSDK.license.toString()).toString());
            }

            String errorMessage = String.format(StringTable.get(17485), StringTable.get(17484));
            // The refusal puts the same table text in both id slots; nothing is counted or
            // persisted.
            callback.scanResults(null, StringTable.get(17480), StringTable.get(17480), errorMessage);
        }
    }

    /**
     * No license flag is checked. The server JSON goes to the host unchanged, with a fixed status
     * text.
     */
    public static void pullScoreCard(String clientID, final Activity activity, final ValvanoScoreCardCallback callback) {
        ApiClient.getInstance(activity).fetchScoreCard(clientID, new NullResultCallback() {
            @Override
            public void onJsonResponse(JSONObject cardDetail) {
                callback.scoreCardResult(cardDetail, StringTable.get(17408));
            }

            @Override
            public void onError(String errorMessage) {
                // Get the internal message from our server for this error
                String[] components = errorMessage.split(StringTable.get(17406));
                // Same split as the other error handlers: the second part goes to the debug
                // callback and the first part to the host.
                if (ValvanoSDK.debugCallback != null && components.length > 1) {
                    ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                }

                errorMessage = new StringBuilder(StringTable.get(17407)).append(components[0]).toString();
                callback.scoreCardResult(null, errorMessage);
            }
        });
    }

    public static void commitFaceMatch(final Activity activity, String idImage, final Bitmap faceImage,
                                       final String sessionID, final boolean visualCheck, final double matchValue,
                                       final ValvanoFaceCallback callback) {
        // idImage overwrites documentType unconditionally here, unlike processFaceMatch, which
        // keeps an existing value. The upload then uses it as its onBoardingID.
        AppSettings.documentType = idImage;
        ValvanoImage xImage = new ValvanoImage();
        xImage.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(17486));
        xImage.fileString = ReaderUtils.toBase64Jpeg(faceImage, 100);
        xImage.fileType = 4;
        xImage.onBoardingID = AppSettings.documentType;

        // visualCheck and matchValue go into the FaceMatchVerifier fields matched and score; the
        // same object is then handed to FaceMatchDelegate.
        ApiClient.getInstance(activity).uploadImage(xImage, new FaceMatchVerifier(callback, visualCheck, matchValue) {
            @Override
            public void onMessage(String faceID) {
                // With AppSettings.finished false, as initSDK sets it, the face is uploaded but
                // never verified. The host gets visualCheck and matchValue back as given,
                // documentType becomes a table text, and scanAttempts drops to zero.
                if (!AppSettings.finished) {
                    String finishResponse = StringTable.get(22533);
                    AppSettings.documentType = finishResponse;
                    ValvanoSDK.scanAttempts = 0;
                    callback.faceMatchResult(visualCheck, matchValue, finishResponse);
                    return;
                }

                // With finished true, the uploaded face id is sent with sessionID for
                // verification, and the reply goes through a FaceMatchDelegate that wraps this
                // callback object.
                ApiClient.getInstance(activity).verifyFace(sessionID, faceID, visualCheck, matchValue, new FaceMatchDelegate(this));
            }

            @Override
            public void onError(String errorMessage) {
                // Get the internal message from our server for this error
                String[] components = errorMessage.split(StringTable.get(22529));
                if (ValvanoSDK.debugCallback != null && components.length > 1) {
                    ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                }

                errorMessage = String.format(StringTable.get(22531), StringTable.get(22530)) + StringTable.get(22532) + components[0];
                // Upload errors report no match and a score of 0.0.
                callback.faceMatchResult(false, 0.0, errorMessage);
            }
        });
    }

    public static void commitGhostMatch(final Activity activity, String idImage, final boolean visualCheck,
                                        final double matchValue, final ValvanoGhostCallback callback) {
        // idImage replaces documentType before the two chained calls; documentType is reset only
        // when both calls succeed.
        AppSettings.documentType = idImage;
        ApiClient.getInstance(activity).commitGhost(visualCheck, matchValue, new NullResultCallback() {
            @Override
            public void onComplete() {
                // Runs only after commitGhost succeeds, and sends an empty landmark map.
                ApiClient.getInstance(activity).submitLandmarks(new HashMap<String, Object>(), new NullResultCallback() {
                    @Override
                    public void onJsonMessage(JSONObject responseDetail) {
                        String finishResponse = StringTable.get(15785);
                        AppSettings.documentType = finishResponse;
                        // Success of the second call resets scanAttempts to zero, as
                        // commitFaceMatch does.
                        ValvanoSDK.scanAttempts = 0;
                        callback.scanLandmarkInformation(responseDetail, finishResponse);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Get the internal message from our server for this error
                        String[] components = errorMessage.split(StringTable.get(15783));
                        if (ValvanoSDK.debugCallback != null && components.length > 1) {
                            ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                        }

                        errorMessage = new StringBuilder(StringTable.get(15784)).append(components[0]).toString();
                        callback.scanLandmarkInformation(null, errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                // An error from the first call is not split, so the whole server text reaches the
                // host and the debug callback gets nothing.
                callback.scanLandmarkInformation(null, StringTable.get(22497) + errorMessage);
            }
        });
    }

    public static int getFaceMatchLeftOver() {
        // Shares scanAttempts with the scan deploys, so a scan attempt also lowers this value.
        // Example: MaxFaceMatchAttempt 3 and scanAttempts 1 give 2.
        return ValvanoSDK.license.MaxFaceMatchAttempt - ValvanoSDK.scanAttempts;
    }

    public static int getScanningLeftOver() {
        // Example: MaxScanAttempt 3 and scanAttempts 1 give 2. A refused deploy leaves
        // scanAttempts at 4 in memory, so the result can be -1.
        return ValvanoSDK.license.MaxScanAttempt - ValvanoSDK.scanAttempts;
    }

    public static void multifaceVerification(String clientID, final Activity activity, final ValvanoMultifaceCallback callback) {
        // Gated by FaceDetectionStatus. A refusal and a server error both report status -1 with no
        // JSON.
        if (ValvanoSDK.license.FaceDetectionStatus) {
            ApiClient.getInstance(activity).verifyMultiface(clientID, new NullResultCallback() {
                @Override
                public void onTextCodeJson(String message, int verificationStatus, JSONObject verificationResponses) {
                    // The host gets the verification status and the JSON, with a fixed table text
                    // as the status message.
                    callback.MultifaceVerificationStatus(verificationStatus, verificationResponses, StringTable.get(17679));
                }

                @Override
                public void onError(String errorMessage) {
                    // Get the internal message from our server for this error
                    String[] components = errorMessage.split(StringTable.get(17677));
                    if (ValvanoSDK.debugCallback != null && components.length > 1) {
                        ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                    }

                    errorMessage = new StringBuilder(StringTable.get(17678)).append(components[0]).toString();
                    callback.MultifaceVerificationStatus(-1, null, errorMessage);
                }
            });
            return;
        }

        String errorMessage = String.format(StringTable.get(17577), StringTable.get(17576));
        callback.MultifaceVerificationStatus(-1, null, errorMessage);
    }

    public static void processFaceMatch(final Activity activity, String idImage, String sessionID,
                                        Bitmap faceImage, final ValvanoFaceCallback callback) {
        if (ValvanoSDK.license.FaceDetectionStatus) {
            // Persists the in-memory count without raising it, so a face match does not add an
            // attempt.
            AppSettings.getInstance(activity).setCount(ValvanoSDK.scanAttempts);
            // An existing documentType wins; idImage is used only when it is empty.
            AppSettings.documentType = !AppSettings.documentType.isEmpty() ? AppSettings.documentType : idImage;
            // Passing false for visualCheck is the only difference from processFaceMatch2, which
            // passes true.
            runFaceMatch(activity, sessionID, faceImage, false, callback);
            return;
        }

        String errorMessage = String.format(StringTable.get(17579), StringTable.get(17578));
        callback.faceMatchResult(false, 0.0, errorMessage);
    }

    public static void processFaceMatch2(final Activity activity, String idImage, String sessionID,
                                         Bitmap faceImage, final ValvanoFaceCallback callback) {
        if (ValvanoSDK.license.FaceDetectionStatus) {
            AppSettings.getInstance(activity).setCount(ValvanoSDK.scanAttempts);
            AppSettings.documentType = !AppSettings.documentType.isEmpty() ? AppSettings.documentType : idImage;
            runFaceMatch(activity, sessionID, faceImage, true, callback);
            return;
        }

        String errorMessage = String.format(StringTable.get(17581), StringTable.get(17580));
        callback.faceMatchResult(false, 0.0, errorMessage);
    }

    /**
     * Launch the face match if we have the license
     */
    public static void deployFaceMatch(String idImage, String sessionID, final Activity activity, final Class classReference, final ValvanoFaceCallback callback) {
        // Checked before the license, so a wrong class is refused even when face detection is
        // licensed.
        if (!XFaceMatchActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17499), StringTable.get(17500));
            String error = String.format(StringTable.get(17502), StringTable.get(17501));
            callback.faceMatchResult(false, 0.0, error);
            return;
        }

        if (ValvanoSDK.license.FaceDetectionStatus) {
            // Persists the current count without raising it. The activity stored next goes into a
            // WeakReference, so AppSettings does not keep it from being garbage-collected. The
            // callback is held strongly in faceCallback.
            AppSettings.getInstance(activity).setCount(ValvanoSDK.scanAttempts);

            // Keep the calling activity and the callback for the face match screen
            AppSettings.currentActivity = new WeakReference<>(activity);
            AppSettings.documentType = !AppSettings.documentType.isEmpty() ? AppSettings.documentType : idImage;
            AppSettings.faceCallback = callback;

            Intent launchSDK = new Intent(activity, classReference);
            launchSDK.putExtra(StringTable.get(17503), sessionID);
            // Always true at this point, since this branch requires FaceDetectionStatus.
            launchSDK.putExtra(StringTable.get(17504), ValvanoSDK.license.FaceDetectionStatus);
            launchSDK.putExtra(StringTable.get(17505), 1);
            // Passes the in-memory attempt number as it stands, not a raised one.
            launchSDK.putExtra(StringTable.get(17506), ValvanoSDK.scanAttempts);
            activity.startActivity(launchSDK);
        } else {
            String error = String.format(StringTable.get(17508), StringTable.get(17507));
            callback.faceMatchResult(false, 0.0, error);
        }
    }

    /**
     * Launch the face record if we have the license
     */
    public static void deployFaceRecord(String idImage, final Activity activity, final Class recordClass, final ValvanoFaceCallback callback) {
        if (!XFaceRecordActivity.class.isAssignableFrom(recordClass)) {
            Log.w(StringTable.get(17509), StringTable.get(17510));
            String error = String.format(StringTable.get(17512), StringTable.get(17511));
            callback.faceMatchResult(false, 0.0, error);
            return;
        }

        // Unlike deployFaceMatch, this method stores no activity reference and passes no
        // sessionID; the intent carries only the attempt number.
        if (ValvanoSDK.license.FaceDetectionStatus) {
            AppSettings.getInstance(activity).setCount(ValvanoSDK.scanAttempts);

            // Keep the callback for the face record screen
            AppSettings.documentType = !AppSettings.documentType.isEmpty() ? AppSettings.documentType : idImage;
            AppSettings.faceCallback = callback;

            Intent launchSDK = new Intent(activity, recordClass);
            launchSDK.putExtra(StringTable.get(17513), ValvanoSDK.scanAttempts);
            activity.startActivity(launchSDK);
        } else {
            String error = String.format(StringTable.get(17515), StringTable.get(17514));
            callback.faceMatchResult(false, 0.0, error);
        }
    }

    //========================================================================//
    // Internal functions
    //========================================================================//

    private static void runFaceMatch(final Activity activity, final String sessionID, final Bitmap faceImage, final boolean visualCheck, final ValvanoFaceCallback callback) {
        ValvanoImage xImage = new ValvanoImage();
        xImage.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(17479));
        xImage.fileString = ReaderUtils.toBase64Jpeg(faceImage, 100);
        xImage.fileType = 4;
        xImage.onBoardingID = AppSettings.documentType;

        // The anonymous FaceMatchBridge carries the callback, the face bitmap and the activity.
        // FaceMatchHandler is built from it together with the uploaded face id.
        ApiClient.getInstance(activity).uploadImage(xImage, new FaceMatchBridge(callback, faceImage, activity) {
            @Override
            public void onMessage(String faceID) {
                // matchFace is called with a match value of 0.0, unlike commitFaceMatch, which
                // forwards the caller's value.
                ApiClient.getInstance(activity).matchFace(sessionID, faceID, visualCheck, 0.0, new FaceMatchHandler(this, faceID));
            }

            @Override
            public void onError(String errorMessage) {
                // Get the internal message from our server for this error
                String[] components = errorMessage.split(StringTable.get(17712));
                if (ValvanoSDK.debugCallback != null && components.length > 1) {
                    ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                }

                errorMessage = String.format(StringTable.get(17714), StringTable.get(17713)) + StringTable.get(17715) + components[0];
                // Upload errors report no match with a score of 0.0.
                callback.faceMatchResult(false, 0.0, errorMessage);
            }
        });
    }

    //========================================================================//
    // Enhanced Security
    //========================================================================//

    /**
     * Run the ID verification for the given onboarding session with the default value.
     *
     * @param onBoardingID
     * @param activity
     * @param callback
     */
    public static void IDVerificationForOnBoarding(String onBoardingID, final Activity activity, final ValvanoKBACallback callback) {
        // Supplies a table text as the default bitmap64 argument.
        IDVerificationForOnBoarding(onBoardingID, StringTable.get(17472), activity, callback);
    }

    /**
     * Allowed when IDVerificationStatus is set, or when AppState.counter is 1 and scanning is
     * licensed. Example: IDVerificationStatus false, counter 1 and ScannerStatus true proceeds;
     * the same with counter 2 is refused with status -1 and no JSON.
     */
    public static void IDVerificationForOnBoarding(String onBoardingID, String bitmap64, final Activity activity, final ValvanoKBACallback callback) {
        // Make sure we have the proper IDVerificationStatus. If we do not, return null
        if (!ValvanoSDK.license.IDVerificationStatus &&
                (AppState.counter != 1 || !ValvanoSDK.license.ScannerStatus)) {
            String errorMessage = String.format(StringTable.get(17474), StringTable.get(17473));
            callback.IDVerificationStatus(-1, null, errorMessage);
            return;
        }

        // Reloads the persisted count so scanAttempts matches storage before the request.
        ValvanoSDK.scanAttempts = AppSettings.getInstance(activity).getCount();

        // bitmap64 must not be null; trim removes surrounding whitespace before it is sent.
        bitmap64 = bitmap64.trim();

        // Default call the ApiClient with sessionToken we were able to get
        ApiClient.getInstance(activity).verifyIdentity(onBoardingID, bitmap64, new NullResultCallback() {
            @Override
            public void onCodeJsonAlt(int isProcessed, JSONObject questionResult) {
                // Reload the current scan attempts
                ValvanoSDK.scanAttempts = AppSettings.getInstance(activity).getCount();

                // The server JSON is passed through only when it is present and the code is not
                // 109. A null result, or any result with code 109, is replaced below.
                if (questionResult != null && isProcessed != 109) {
                    callback.IDVerificationStatus(isProcessed, questionResult, StringTable.get(22556));
                    return;
                }

                try {
                    // When no data is sent back, return value that we can check against
                    questionResult = new JSONObject();
                    // The replacement holds a single false entry under a table key; the server's
                    // code is still passed on unchanged.
                    questionResult.put(StringTable.get(22555), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.IDVerificationStatus(isProcessed, questionResult, StringTable.get(22556));
            }

            @Override
            public void onError(String errorMessage) {
                // Get the internal message from our server for this error
                String[] components = errorMessage.split(StringTable.get(22552));
                if (ValvanoSDK.debugCallback != null && components.length > 1) {
                    ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                }

                // Errors also get the single false entry, reported with status -1.
                JSONObject questionResult = new JSONObject();
                try {
                    questionResult.put(StringTable.get(22553), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                errorMessage = new StringBuilder(StringTable.get(22554)).append(components[0]).toString();
                callback.IDVerificationStatus(-1, questionResult, errorMessage);
            }
        });
    }

    /**
     * Pass a User session identifier to get back the questions for the requester.
     *
     * @param userID
     * @param idImage
     * @param activity
     * @param callback
     */
    public static void RequestKBAForOnBoarding(String userID, String idImage, final Activity activity, final ValvanoKBACallback callback) {
        // Make sure we have the proper KBAStatus. If we do not, return null
        if (!ValvanoSDK.license.KBAStatus &&
                (AppState.counter != 1 || !ValvanoSDK.license.ScannerStatus)) {
            // Same gate as IDVerificationForOnBoarding, but on KBAStatus; a refusal reports a null
            // result.
            String errorMessage = String.format(StringTable.get(17476), StringTable.get(17475));
            callback.KBARequestStatus(null, errorMessage);
            return;
        }

        // Reloaded from storage before the request. Replies go to a KbaCallbackAdapter built
        // around the host callback.
        ValvanoSDK.scanAttempts = AppSettings.getInstance(activity).getCount();

        // Default call the ApiClient with sessionToken we were able to get
        ApiClient.getInstance(activity).requestKba(userID, idImage, new KbaCallbackAdapter(callback));
    }

    /**
     * Pass the answers and the user session token to validate their answers to make
     * sure they are the requester
     *
     * @param userID
     * @param idImage
     * @param userAnswers
     * @param activity
     * @param callback
     */
    public static void VerifyKBAForOnBoarding(String userID, String idImage, AnswerKBA[] userAnswers, final Activity activity, final ValvanoKBACallback callback) {
        // Make sure we have the proper KBAStatus. If we do not, return null.
        if (!ValvanoSDK.license.KBAStatus &&
                (AppState.counter != 1 || !ValvanoSDK.license.ScannerStatus)) {
            // Same gate on KBAStatus. Unlike the ID check, a refusal reports status 0 with false.
            String errorMessage = String.format(StringTable.get(17478), StringTable.get(17477));
            callback.KBAVerificationStatus(0, false, errorMessage);
            return;
        }

        // Default call the ApiClient with sessionToken we were able to get
        ApiClient.getInstance(activity).verifyKba(userID, idImage, userAnswers, new NullResultCallback() {
            @Override
            public void onFlagResult(int verificationStatus, boolean isVerified) {
                // Reload the current scan attempts
                ValvanoSDK.scanAttempts = AppSettings.getInstance(activity).getCount();

                // The count is reloaded before the host sees the result, so getScanningLeftOver
                // called from inside the callback reads the stored value.
                callback.KBAVerificationStatus(verificationStatus, isVerified, StringTable.get(17416));
            }

            @Override
            public void onError(String errorMessage) {
                // Get the internal message from our server for this error
                String[] components = errorMessage.split(StringTable.get(17417));
                if (ValvanoSDK.debugCallback != null && components.length > 1) {
                    ValvanoSDK.debugCallback.debugInformation(null, components[1]);
                }

                errorMessage = new StringBuilder(StringTable.get(17418)).append(components[0]).toString();
                // Server errors report the same 0 and false as a refusal; the two differ only in
                // the status text.
                callback.KBAVerificationStatus(0, false, errorMessage);
            }
        });
    }

    public static boolean getPreviewOCR() {
        return AppSettings.debugMode;
    }

    /**
     * Sets the debug mode to pause SDK after the card was scanned
     *
     * @param enabled - The debug mode will be set to this boolean value
     */
    public static void setPreviewOCR(boolean enabled) {
        // Debug mode can be on only while AppState.counter is 2, so setAPIVersion(2) must come
        // first. Any other version forces false, and a later version change does not undo an
        // earlier true.
        AppSettings.debugMode = (AppState.counter == 2) ? enabled : false;
    }

    public static void setDebugCallback(ValvanoDebugCallback valvanoDebugCallback) {
        debugCallback = valvanoDebugCallback;
    }


    /**
     * An empty id leaves hasOnBoarding false and lets the next deploy method generate its own id.
     */
    public static void setOnBoardingID(String onBoardingID) {
        AppSettings.onBoardingID = onBoardingID;
        // Mark whether an onboarding id was provided
        AppSettings.hasOnBoarding = !onBoardingID.isEmpty();
    }

    public static void setWhiteLabelCallback(ValvanoWhitelabelCallback valvanoWhitelabelCallback) {
        whiteLabelCallback = valvanoWhitelabelCallback;
    }

    /**
     * Launch the barcode scanner if we have the license
     */
    public static void deployBarcodeScanner(String clientID, final Activity activity, final Class classReference, final ValvanoBarcodeCallback callback) {
        // Accepts ScannerActivity or a subclass. The callback is then stored in a static field of
        // ScannerActivity rather than passed in the intent.
        if (!ScannerActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17493), StringTable.get(17494));
            String error = String.format(StringTable.get(17496), StringTable.get(17495));
            callback.barcodeResults(StringTable.get(17492), null, StringTable.get(17492), error);
            return;
        }

        if (ValvanoSDK.license.ScannerStatus) {
            // An onboarding id that is already set wins over clientID.
            AppSettings.onBoardingID = !AppSettings.onBoardingID.isEmpty() ? AppSettings.onBoardingID : clientID;
            ScannerActivity.valvanoCallback = callback;
            activity.startActivity(new Intent(activity, classReference));
        } else {
            String error = String.format(StringTable.get(17498), StringTable.get(17497));
            callback.barcodeResults(StringTable.get(17492), null, StringTable.get(17492), error);
        }
    }

    /**
     * Launch the signature scanner if we have the license
     */
    public static void deploySignatureScanner(String clientID, final Activity activity, final Class classReference, final ValvanoSignatureCallback callback) {
        // Same pattern as deployBarcodeScanner, with the callback kept in a static field of
        // SignatureActivity.
        if (!SignatureActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17568), StringTable.get(17569));
            String error = String.format(StringTable.get(17571), StringTable.get(17570));
            callback.signatureResult(null, StringTable.get(17567), error);
            return;
        }

        if (ValvanoSDK.license.ScannerStatus) {
            AppSettings.onBoardingID = !AppSettings.onBoardingID.isEmpty() ? AppSettings.onBoardingID : clientID;
            SignatureActivity.signatureCallback = callback;
            activity.startActivity(new Intent(activity, classReference));
        } else {
            String error = String.format(StringTable.get(17573), StringTable.get(17572));
            callback.signatureResult(null, StringTable.get(17567), error);
        }
    }

    /**
     * Launch the image capture activity
     */
    public static void deployImageCapture(final Activity activity, final Class classReference, final ValvanoImageCaptureCallback callback) {
        // No license flag is checked before an image capture is launched.
        if (!XPassportCoverActivity.class.isAssignableFrom(classReference)) {
            Log.w(StringTable.get(17537), StringTable.get(17538));
            String error = String.format(StringTable.get(17540), StringTable.get(17539));
            callback.captureResult(StringTable.get(17536), null, null, error);
            return;
        }

        if (AppSettings.onBoardingID.isEmpty()) {
            // Generate an onBoardingID
            AppSettings.onBoardingID = ReaderUtils.randomAlphanumeric(12) + ReaderUtils.formatDateDefault(new Date());
            AppSettings.onBoardingID = ReaderUtils.digestHex(AppSettings.onBoardingID).replace(StringTable.get(17541), StringTable.get(17536));
            AppSettings.onBoardingID = AppSettings.onBoardingID.replace(StringTable.get(17542), StringTable.get(17536));
        }

        // The ImageCaptureHelper holding the callback is stored in AppSettings.jsonPayload; the
        // intent carries no extras.
        AppSettings.jsonPayload = new ImageCaptureHelper(callback);

        Intent launchSDK = new Intent(activity, classReference);
        activity.startActivity(launchSDK);
    }

    /** Upload step of commitFaceMatch; FaceMatchDelegate reports its match flag and score. */
    abstract static class FaceMatchVerifier extends NullResultCallback {
        final ValvanoFaceCallback callback;
        /**
         * The visualCheck argument of commitFaceMatch, kept unchanged.
         */
        final boolean matched;
        /**
         * The matchValue argument of commitFaceMatch, kept unchanged.
         */
        final double score;

        FaceMatchVerifier(ValvanoFaceCallback callback, boolean matched, double score) {
            this.callback = callback;
            this.matched = matched;
            this.score = score;
        }
    }

    /** Upload step of processFaceMatch2; FaceMatchHandler reports the face image and uses the activity. */
    abstract static class FaceMatchBridge extends NullResultCallback {
        final ValvanoFaceCallback callback;
        /**
         * The face bitmap that runFaceMatch received.
         */
        final Bitmap metaData;
        /**
         * The activity that runFaceMatch received, held by a strong reference for as long as this
         * callback object is reachable.
         */
        final Activity context;

        FaceMatchBridge(ValvanoFaceCallback callback, Bitmap metaData, Activity context) {
            this.callback = callback;
            this.metaData = metaData;
            this.context = context;
        }
    }
}
