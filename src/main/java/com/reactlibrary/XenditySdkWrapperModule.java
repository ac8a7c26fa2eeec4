/*
 * A React Native module that connects JavaScript calls to an identity-verification SDK: starting
 * the SDK, scanning a MyKad card, completing the scan, face matching, and question-based and ID
 * verification. Each bridge method stores or captures its JS promise and hands the SDK a callback,
 * and the callback settles the promise later. completeScanDeployment needs the config and results
 * that an earlier scanMyKad left in fields. getQuestion, answerAllQuestions and
 * startIDVerification share one promise field and the single handleKBA callback, so a new call
 * replaces a pending one. Static helpers convert between bridge maps and arrays and org.json
 * values in both directions.
 */
package com.reactlibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.valvano.reader.Callback.ValvanoFaceCallback;
import com.valvano.reader.Callback.ValvanoKBACallback;
import com.valvano.reader.Callback.ValvanoMultifaceCallback;
import com.valvano.reader.Callback.ValvanoSDKCallback;
import com.valvano.reader.Callback.ValvanoScannerV2Callback;
import com.valvano.reader.Model.AnswerKBA;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.ValvanoSDK;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import strings.StringTable;

public class XenditySdkWrapperModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    /**
     * Used as the log tag when scan image encoding fails in scanImageResults.
     */
    private final String TAG = StringTable.get(14409);
    /**
     * Set by scanMyKad and read by completeScanDeployment, which rejects while this is still null.
     */
    private CardConfig mConfig = null;
    /**
     * The chained assignment sets mOnBoardingID first, and mFaceImageRef then takes the same
     * value; startFaceMatch overwrites both.
     */
    private String mOnBoardingID, mFaceImageRef = mOnBoardingID = StringTable.get(14410);
    /**
     * Set to null after the face-match promise is settled, and checked for null before each
     * settle, so a late callback does not settle it a second time.
     */
    private Promise mStartFaceMatchPromise;
    /**
     * Holds the raw card JSON from a successful scanResults call; completeScanDeployment needs it.
     */
    private JSONObject mCardResults = null;
    /**
     * Set only after all three scan images encode; a failed encode resets it to null, and
     * completeScanDeployment then rejects.
     */
    private JSONObject mMetaCardResults = null;
    /**
     * Read only by scannerTimeout; scanMyKad resolves through its own promise parameter, not
     * through this field.
     */
    private Promise scannerPromise = null;
    /**
     * One promise slot shared by three methods: whichever KBA or ID call ran last owns it, and a
     * handleKBA callback settles whatever is stored here.
     */
    private Promise mQuestionsAndAnswersPromise = null;
    public static final int FACE_REQUEST_ID = 0;

    static {
        // A static initializer runs when the class loads, before any instance field initializer
        // such as TAG calls StringTable.get.
        StringTable.register(XenditySdkWrapperModule.class, 509);
    }

    public XenditySdkWrapperModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Null entries are skipped, so the output can be shorter than the input and later indices
     * shift: [1, null, "a"] becomes [1.0, "a"]. Numbers are always read as doubles, so 3 comes out
     * as 3.0. Nested maps and arrays recurse through convertMapToJson and this method.
     */
    private static JSONArray convertArrayToJson(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    // Do nothing
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    array.put(readableArray.getDouble(i));
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    array.put(convertMapToJson(readableArray.getMap(i)));
                    break;
                case Array:
                    array.put(convertArrayToJson(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }

    /**
     * Encodes as JPEG at quality 100. NO_WRAP yields one line with no newline characters, so the
     * string can go straight into a bridge map. A null bitmap throws here, and the callers catch
     * that exception.
     */
    private static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP); // returns encoded byte array in base64 string.
    }
    /**
     * Branches on each element's runtime type. Any type not listed, such as Long or
     * JSONObject.NULL, falls through to toString, so a JSON null reaches JavaScript as the string
     * "null". Integers stay ints and Doubles stay doubles.
     */
    private static WritableArray convertJsonToArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = new WritableNativeArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Double) {
                array.pushDouble((Double) value);
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushString(value.toString());
            }
        }

        return array;
    }
    /**
     * Same type dispatch as convertJsonToArray, applied per key; entries follow the iteration
     * order of jsonObject.keys().
     */
    private static WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
        WritableMap map = new WritableNativeMap();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                map.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }
    /**
     * Unlike convertArrayToJson, a null value is kept as JSONObject.NULL, so the key survives the
     * conversion.
     */
    private static JSONObject convertMapToJson(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    object.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    object.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    object.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    object.put(key, readableMap.getString(key));
                    break;
                case Map:
                    object.put(key, convertMapToJson(readableMap.getMap(key)));
                    break;
                case Array:
                    object.put(key, convertArrayToJson(readableMap.getArray(key)));
                    break;
            }
        }
        return object;
    }
    /**
     * The promise is stored before the SDK call because the SDK answers through
     * handleKBA.KBARequestStatus, which reads the field rather than this parameter.
     */
    @ReactMethod
    public void getQuestion(String onBoardingID, String referenceID, Promise promise) {
        Log.d(StringTable.get(14411), StringTable.get(14412));
        mQuestionsAndAnswersPromise = promise;
        try {
            ValvanoSDK.RequestKBAForOnBoarding(onBoardingID, referenceID, getCurrentActivity(), handleKBA);
        } catch (Error err){
            String errMsg = StringTable.get(14413) + err.getMessage();
            promise.reject(StringTable.get(14414), errMsg);
            mQuestionsAndAnswersPromise = null;
        }
    }
    /**
     * A single callback instance serves all three KBA and ID methods. Each handler first checks
     * the shared promise, so a callback that arrives with nothing pending is ignored.
     */
    private ValvanoKBACallback handleKBA = new ValvanoKBACallback() {
        @Override
        public void KBARequestStatus(JSONArray questArray, String s) {
            if (mQuestionsAndAnswersPromise != null) {
                // An empty status string means success; any other string becomes the rejection
                // message.
                if (s.isEmpty()) { // After Requesting for KBA Question Successfully
                    try {
                        mQuestionsAndAnswersPromise.resolve(convertJsonToArray(questArray));
                    } catch (JSONException e) {
                        mQuestionsAndAnswersPromise.reject(StringTable.get(26384), StringTable.get(26385));
                    } finally {
                        mQuestionsAndAnswersPromise = null;
                    }
                } else {
                    mQuestionsAndAnswersPromise.reject(StringTable.get(26386), s);
                }
                // Clears the slot on the rejection path too; the finally block above covers only
                // the success branch.
                mQuestionsAndAnswersPromise = null;
            }
        }

        @Override
        public void KBAVerificationStatus(int responseCode, boolean status, String s) {
            if (mQuestionsAndAnswersPromise != null) {
                if (s.isEmpty()) {
                    String logString = StringTable.get(26387) + responseCode + StringTable.get(26388) + status;
                    Log.d(StringTable.get(26389), logString);
                    mQuestionsAndAnswersPromise.resolve(responseCode);
                } else {
                    mQuestionsAndAnswersPromise.reject(StringTable.get(26390), s);
                }
            }
        }

        @Override
        public void IDVerificationStatus(int responseCode, JSONObject customerDetails, String errorCode) {
            if (mQuestionsAndAnswersPromise != null) {
                if (errorCode.isEmpty()) {
                    WritableMap result = Arguments.createMap();
                    result.putInt(StringTable.get(26379), responseCode);
                    try {
                        result.putMap(StringTable.get(26380), convertJsonToMap(customerDetails));
                        mQuestionsAndAnswersPromise.resolve(result);
                    } catch (JSONException e) {
                        mQuestionsAndAnswersPromise.reject(StringTable.get(26381), StringTable.get(26382));
                    } finally {
                        mQuestionsAndAnswersPromise = null;
                    }
                } else {
                    mQuestionsAndAnswersPromise.reject(StringTable.get(26383), errorCode);
                }
                mQuestionsAndAnswersPromise = null;
            }
        }
    };
    /**
     * Emits a named event with a map payload through the device event emitter of the given
     * context.
     */
    private void sendEvent(ReactContext context, String eventName, WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
    @ReactMethod
    public void answerAllQuestions(String onBoardingID, String referenceID, ReadableArray answerArray, Promise promise) {
        mQuestionsAndAnswersPromise = promise;
        // Create an ArrayList
        ArrayList<AnswerKBA> list = new ArrayList<>();

        for (int i = 0; i < answerArray.size(); i++) {
            // Convert ReadableMap into AnswerKBA
            ReadableMap map = answerArray.getMap(i);

            AnswerKBA answerObject = new AnswerKBA();
            answerObject.setQuestionID(map.getString(StringTable.get(14415)));
            answerObject.setAnswer(map.getBoolean(StringTable.get(14416)));
            list.add(answerObject);
        }

        try {
            // toArray with a zero-length array allocates a correctly sized AnswerKBA array from
            // the list.
            ValvanoSDK.VerifyKBAForOnBoarding(onBoardingID, referenceID, list.toArray(new AnswerKBA[0]), getCurrentActivity(), handleKBA);
        } catch (Error err){
            String errMsg = StringTable.get(14417) + err.getMessage();
            promise.reject(StringTable.get(14418), errMsg);
            mQuestionsAndAnswersPromise = null;
        }
    }
    @ReactMethod
    public void completeScanDeployment(String scanReference, Promise completeScanPromise) {
        if (mMetaCardResults != null && mCardResults != null && mConfig != null) {
            if (!scanReference.isEmpty()) {
                // Filled by scanLandmarkInformation and scanMetaResults, then resolved in
                // scanCompleteDeployment, so entries reach JavaScript only if those callbacks fire
                // before completion.
                WritableMap params = Arguments.createMap();
                ValvanoSDK.completeScanDeploymentV3(mMetaCardResults, mCardResults, mConfig, getCurrentActivity(), new ValvanoScannerV2Callback() {
                    @Override
                    public void scanLandmarkInformation(JSONObject jsonObject) {
                        try {
                            params.putMap(StringTable.get(26485), convertJsonToMap(jsonObject));
                        } catch (JSONException e) {
                            completeScanPromise.reject(StringTable.get(26486), StringTable.get(26487));
                        }
                    }

                    @Override
                    public void scanMetaResults(JSONObject jsonObject) {
                        String thirdTextKey = StringTable.get(26488);
                        String secondTextKey = StringTable.get(26489);
                        String firstTextKey = StringTable.get(26490);
                        String thirdImageKey = StringTable.get(26491);
                        String secondImageKey = StringTable.get(26492);
                        String metaErrorCode = StringTable.get(26493);
                        String firstImageKey = StringTable.get(26494);
                        WritableMap metaResult = Arguments.createMap();
                        try {
                            // Convert the images to base64 strings
                            String firstImage = convertBitmapToBase64((Bitmap) jsonObject.get(firstImageKey));
                            String secondImage = convertBitmapToBase64((Bitmap) jsonObject.get(secondImageKey));
                            String thirdImage = convertBitmapToBase64((Bitmap) jsonObject.get(thirdImageKey));
                            metaResult.putString(firstImageKey, firstImage);
                            metaResult.putString(secondImageKey, secondImage);
                            metaResult.putString(thirdImageKey, thirdImage);
                        } catch (Exception e) {
                            completeScanPromise.reject(metaErrorCode, e.getMessage());
                            return;
                        }
                        try {
                            // getString throws when a text key is absent, and that rejects with
                            // the same metaErrorCode.
                            metaResult.putString(firstTextKey, jsonObject.getString(firstTextKey));
                            metaResult.putString(secondTextKey, jsonObject.getString(secondTextKey));
                            metaResult.putString(thirdTextKey, jsonObject.getString(thirdTextKey));
                        } catch (JSONException e) {
                            completeScanPromise.reject(metaErrorCode, e.getMessage());
                            return;
                        }
                        // The meta map is added to params only after all three images and all
                        // three texts have converted.
                        params.putMap(StringTable.get(26495), metaResult);
                    }

                    @Override
                    public void scanImageResults(JSONObject jsonObject) {

                    }

                    @Override
                    public void scanResults(JSONObject jsonObject, String errorMessage) {

                    }

                    @Override
                    public void hologramScanResults(JSONObject stringBitmapHashMap, String holoScanAccuracy) {
                        if (stringBitmapHashMap != null) { // Check that the cards information is not null before processing.
                            String holo1 = stringBitmapHashMap.optString(StringTable.get(26482), null);
                            String holo2 = stringBitmapHashMap.optString(StringTable.get(26483), null);
                        }
                    }

                    @Override
                    public void scanIndicatorResults(JSONObject jsonObject) {

                    }

                    @Override
                    public void scanSimilarityResults(JSONObject jsonObject) {

                    }

                    @Override
                    public void scanCompleteDeployment(boolean b, String s) {
                        // As in the KBA callbacks, an empty message string means success; params
                        // then carries whatever landmark and meta entries were added.
                        if (s.isEmpty()) { // Complete Scan Success
                            completeScanPromise.resolve(params);
                        } else { // Complete Scan fail, return error message
                            completeScanPromise.reject(StringTable.get(26484), s);
                        }
                    }
                });
            } else {
                completeScanPromise.reject(StringTable.get(14419), StringTable.get(14420));
            }
        } else {
            completeScanPromise.reject(StringTable.get(14419), StringTable.get(14421));
        }
    }
    @Override
    public String getName() {
        return StringTable.get(14422);
    }

    @ReactMethod
    public void initSDK(String licenseKey, String clientCode, Promise promise) {
        if(licenseKey.isEmpty() || clientCode.isEmpty()) {
            promise.reject(StringTable.get(14423), StringTable.get(14424));
            return;
        }

        ValvanoSDK.initSDK(clientCode, licenseKey, getCurrentActivity(), true, new ValvanoSDKCallback() {
            @Override
            public void InitSDKStatus(boolean success, String message) {
                WritableMap result = Arguments.createMap();
                result.putBoolean(StringTable.get(26713), success);
                result.putString(StringTable.get(26714), message);
                // Resolves even when success is false; the map carries the flag and message, so
                // JavaScript must check the flag itself.
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void scanMyKad(boolean isFaceSwapEnabled, Promise promise) {
        Log.d(StringTable.get(14426), StringTable.get(14425) + isFaceSwapEnabled);
        // Stored only so scannerTimeout can reject it; the scan result itself resolves through the
        // promise parameter.
        scannerPromise = promise;
        // EventBus throws when the same subscriber registers twice, so repeated scans check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.d(StringTable.get(14428), StringTable.get(14427) + ValvanoSDK.getSDKVersion());

        // The face-swap flag turns five hologram checks on or off together; the other options are
        // fixed whatever the flag.
        MyKadConfig config = new MyKadConfig();
        config.setCheckHologram(isFaceSwapEnabled);
        config.setCheckHoloFRSwap(isFaceSwapEnabled);
        config.setCheckHoloMaterial(isFaceSwapEnabled);
        config.setCheckHoloOCRSwap(isFaceSwapEnabled);
        config.setCheckHoloOCRFRSwap(isFaceSwapEnabled);
        config.setCheckHoloSwap(false);
        config.setLabelCheckHoloDetection(false);
        config.setCheckOCRMaterial(true);
        config.setLabelCheckOCRDetection(true);
        config.setCheckFaceComparable(true);
        config.setRejectOldIC(true);
        config.setScanFrontBack(true);
        config.setCheckLandmark(true);
        config.setScanDefaultConfig(true);

        // Kept for completeScanDeployment, which passes the same config back to the SDK.
        mConfig = config;
        // One map shared by the callbacks below: image, indicator and similarity results add
        // entries, and scanResults resolves it.
        WritableMap params = Arguments.createMap();
        ValvanoSDK.setPreviewOCR(true); // Enable preview OCR
        // Inside the anonymous callback, this refers to the callback, so the module is captured
        // here for the unregister call.
        XenditySdkWrapperModule scannerRef = this;
        ValvanoSDK.deployScannerV3(config, getCurrentActivity(), CameraV3Activity.class, new ValvanoScannerV2Callback() {
            @Override
            public void scanLandmarkInformation(JSONObject jsonObject) {

            }

            @Override
            public void scanMetaResults(JSONObject jsonObject) {

            }

            @Override
            public void scanImageResults(JSONObject jsonObject) {
                String thirdImageKey = StringTable.get(26685);
                String secondImageKey = StringTable.get(26686);
                String firstImageKey = StringTable.get(26687);
                try {
                    // Retrieve each image from map and convert it to base64
                    String firstEncoded = convertBitmapToBase64((Bitmap) jsonObject.get(firstImageKey));
                    String secondEncoded = convertBitmapToBase64((Bitmap) jsonObject.get(secondImageKey));
                    String thirdEncoded = convertBitmapToBase64((Bitmap) jsonObject.get(thirdImageKey));

                    /*
                    ** Send base64 String back to React Native.
                     */
                    params.putString(firstImageKey, firstEncoded);
                    params.putString(secondImageKey, secondEncoded);
                    params.putString(thirdImageKey, thirdEncoded);

                    // This is stored only after all three images encoded. If encoding fails, the
                    // exception is logged and mMetaCardResults is cleared.
                    mMetaCardResults = jsonObject;
                } catch (Exception err) {
                    Log.e(TAG, "Failed to encode scan images", err);
                    mMetaCardResults = null;
                }
            }

            @Override
            public void scanResults(JSONObject jsonObject, String errorMessage) {
                String secondaryCodeKey = StringTable.get(26690);
                String primaryCodeKey = StringTable.get(26691);

                String primaryCode = null;
                String secondaryCode = null;

                if (jsonObject != null) {
                    primaryCode = jsonObject.optString(primaryCodeKey, null);
                    secondaryCode = jsonObject.optString(secondaryCodeKey, null);
                }

                // An empty errorMessage means success and keeps the card JSON for
                // completeScanDeployment; otherwise the error goes into params under its own key.
                if (errorMessage.isEmpty()) {
                    params.putString(StringTable.get(26692), jsonObject.toString());
                    params.putString(primaryCodeKey, primaryCode);
                    params.putString(secondaryCodeKey, secondaryCode);
                    mCardResults = jsonObject;
                } else {
                    params.putString(StringTable.get(26693), errorMessage);
                }
                // Unregisters from EventBus and resolves on success and failure alike; a scan
                // failure reaches JavaScript as an entry in the resolved map, not as a rejection.
                EventBus.getDefault().unregister(scannerRef);
                promise.resolve(params);
            }

            @Override
            public void hologramScanResults(JSONObject stringBitmapHashMap, String holoScanAccuracy) {
                if (stringBitmapHashMap != null) {
                    String holo1 = stringBitmapHashMap.optString(StringTable.get(26683), null);
                    String holo2 = stringBitmapHashMap.optString(StringTable.get(26684), null);
                }
            }

            @Override
            public void scanIndicatorResults(JSONObject jsonObject) {
                String indicatorKey = StringTable.get(26688);
                String indicationMessage;
                if ((jsonObject != null) && (jsonObject.length() > 0)) {
                    indicationMessage = jsonObject.toString();
                } else {
                    indicationMessage = StringTable.get(26689);
                }
                params.putString(indicatorKey, indicationMessage);

            }

            @Override
            public void scanSimilarityResults(JSONObject jsonObject) {
                // Same fallback rule as the indicator callback, under the similarity key.
                String similarityKey = StringTable.get(26694);
                String indicationMessage;
                if (jsonObject != null && jsonObject.length() > 0) {
                    indicationMessage = jsonObject.toString();
                } else {
                    indicationMessage = StringTable.get(26695);
                }
                params.putString(similarityKey, indicationMessage);
            }

            @Override
            public void scanCompleteDeployment(boolean success, String errorMessage) {
            }

        });
    }

    @Subscribe
    public void scannerTimeout(String timeoutMessage) {
        String stringTimeout = StringTable.get(14430);
        if (stringTimeout.equals(timeoutMessage)) {
            if (scannerPromise != null) {
                scannerPromise.reject(stringTimeout, StringTable.get(14431));
                scannerPromise = null;
            } else {
                Log.d(StringTable.get(14429), StringTable.get(14432));
            }
            EventBus.getDefault().unregister(this);
        } else {
            Log.d(StringTable.get(14429), StringTable.get(14433));
        }
    }
    @ReactMethod
    public void setOnBoardingID(String onBoardingID) {
        ValvanoSDK.setOnBoardingID(onBoardingID);
    }

    @ReactMethod
    public void setReferenceID(String referenceID) {
        ValvanoSDK.setReferenceID(referenceID);
    }

    @ReactMethod
    public void startFaceMatch(String onBoardingID, String faceImageRef, Boolean isMultiFaceEnabled, Promise promise) {
        mStartFaceMatchPromise = promise;
        mOnBoardingID = onBoardingID;
        mFaceImageRef = faceImageRef;
        WritableMap params = Arguments.createMap();
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            ValvanoSDK.deployFaceRecord(mOnBoardingID, currentActivity, FaceRecordActivity.class, new ValvanoFaceCallback() {
                // Overriding method to get Facial Image with Face overlay Image
                @Override
                public void faceMatchMetaResult(Bitmap bitmap, String s) {
                    // Stores the base64 face image, or a fallback string when the SDK passes no
                    // bitmap.
                    params.putString(StringTable.get(26445), bitmap != null ? convertBitmapToBase64(bitmap) : StringTable.get(26446));
                }

                // Overriding method to get result (Boolean) from Facial verification
                @Override
                public void faceMatchResult(boolean b, double confidenceScore, String errorMsg) {
                    // A non-empty errorMsg rejects; a null or empty one is treated as a completed
                    // match.
                    if (errorMsg != null && !errorMsg.isEmpty()) {
                        Log.d(StringTable.get(26447), StringTable.get(26448));
                        Log.d(StringTable.get(26449), errorMsg);
                        if (mStartFaceMatchPromise == null) {
                            return;
                        }
                        mStartFaceMatchPromise.reject(StringTable.get(26450), errorMsg);
                    } else {
                        Log.d(StringTable.get(26447), StringTable.get(26451));
                        try {
                            params.putBoolean(StringTable.get(26452), b);
                            params.putDouble(StringTable.get(26453), confidenceScore);

                            // isMultiFaceEnabled is a Boolean, so a null value unboxes into a
                            // NullPointerException, and the catch below turns that into a
                            // rejection.
                            if(isMultiFaceEnabled) { // Check for Multi Face Verification
                                Log.d(StringTable.get(26447), StringTable.get(26458));

                                if(b) { //if Face Matching Success
                                    //Perform Multi Face Verification; the promise is settled in its callback
                                    ValvanoSDK.multifaceVerification(mOnBoardingID, getCurrentActivity(), new ValvanoMultifaceCallback() {
                                        @Override
                                        public void MultifaceVerificationStatus(int responseCode, JSONObject attributes, String errorMessage) {
                                            params.putInt(StringTable.get(26168), responseCode);
                                            if (attributes != null) {
                                                try {
                                                    params.putMap(StringTable.get(26169), convertJsonToMap(attributes));
                                                } catch (JSONException e) {
                                                    throw new RuntimeException(e);
                                                }
                                            } else {
                                                params.putNull(StringTable.get(26169));
                                            }

                                            if (mStartFaceMatchPromise != null) {
                                                mStartFaceMatchPromise.resolve(params);
                                                mStartFaceMatchPromise = null;
                                            } else {
                                                Log.e(StringTable.get(26170), StringTable.get(26171));
                                            }
                                        }
                                    });
                                    return;
                                } else {
                                    // Face matching failed: return a fixed response code
                                    params.putInt(StringTable.get(26456), 999);
                                    params.putNull(StringTable.get(26455));
                                    if (mStartFaceMatchPromise != null) {
                                        mStartFaceMatchPromise.resolve(params);
                                        mStartFaceMatchPromise = null;
                                    } else {
                                        Log.e(StringTable.get(26447), StringTable.get(26454));
                                    }
                                }
                            } else { // Check for OneToOne Face Verification
                                Log.d(StringTable.get(26447), StringTable.get(26457));

                                //Return Face Matching Result to Frontend
                                params.putInt(StringTable.get(26456), 888);
                                params.putNull(StringTable.get(26455));
                                if (mStartFaceMatchPromise != null) {
                                    mStartFaceMatchPromise.resolve(params);
                                    mStartFaceMatchPromise = null;
                                } else {
                                    Log.e(StringTable.get(26447), StringTable.get(26454));
                                }
                            }
                        } catch (Exception err) {
                            Log.e(StringTable.get(26447), StringTable.get(26459), err);
                            if (mStartFaceMatchPromise == null) {
                                return;
                            }
                            mStartFaceMatchPromise.reject(StringTable.get(26461), StringTable.get(26460) + err.getMessage());
                        }
                    }
                    // Clears the field after the reject paths as well; the multi-face success path
                    // returned earlier and is the only path that keeps it.
                    mStartFaceMatchPromise = null;
                }
            });
        } else {
            // Without a current activity the face recorder cannot start, so the promise stored
            // just above is rejected.
            mStartFaceMatchPromise.reject(StringTable.get(14434), StringTable.get(14435));
        }
    }
    @ReactMethod
    public void startIDVerification(String refID, Promise promise) {
        Log.d(StringTable.get(14436), StringTable.get(14437));
        mQuestionsAndAnswersPromise = promise;
        try {
            ValvanoSDK.IDVerificationForOnBoarding(refID, getCurrentActivity(), handleKBA);
        } catch (Error err){
            String errMsg = StringTable.get(14438) + err.getMessage();
            promise.reject(StringTable.get(14439), errMsg);
            mQuestionsAndAnswersPromise = null;
        }
    }
}
