/*
 * Runs one identity-document capture session: it builds a BlinkID recognizer for the configured
 * scan type, turns each successful recognition into card fields and bitmaps, and then sends those
 * results to the backend through a chain of uploads before reporting to the host callback.
 * processFrameResult is called for each recognizer success and moves through optional hologram and
 * multi-frame checks for MyKad (scan type 1), then the front side, then the back side, with the
 * boolean flags recording which phases are finished. Uploads, card submission and landmark checks
 * are mostly started from the network callback of the step before, ending in deliverResults or
 * showError. imageData, cardResult and statusMessage are shared by every step, and statusMessage
 * carries the warning or error text given to the host at the end.
 */
package com.valvano.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.valvano.reader.Callback.ValvanoDebugCallback;
import com.valvano.reader.Callback.ValvanoScannerCallback;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.ScanConfig.EKTPConfig;
import com.valvano.reader.Model.ScanConfig.MyDLConfig;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.ScanConfig.PassportConfig;
import com.valvano.reader.Model.XCardResult;
import com.valvano.reader.Model.ValvanoImage;
import geo.Country;
import geo.IdDocumentType;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardScanController extends BaseReader {
    /**
     * View controller that receives phase prompts, progress values and pause or redeploy requests;
     * it stays null until setHologramController is called, and updateProgress shows no prompt
     * while it is null.
     */
    HologramController scanView;
    /**
     * Fields read from the card; the mapper calls in the parse methods and processFrameResult fill
     * it, submitCard sends it, and restoreState keeps this instance whenever its document type is
     * already set.
     */
    XCardResult cardResult;
    CardConfig cardConfig;
    ValvanoScannerCallback callback;
    /**
     * Wrapper around the recognizer built by setupRecognizer; the parse methods and
     * processFrameResult reach the inner recognizer through it, and getRecognizer hands it to the
     * scanning view. It keeps its previous value, null at first, when setupRecognizer finds
     * nothing to build.
     */
    private SuccessFrameGrabberRecognizer frameGrabber;
    /**
     * Sent with every submitCardResult call; verifyIdentity replaces it with the token cut out of
     * an error that carries the token marker.
     */
    String sessionToken;
    /**
     * Holds recognition bitmaps and upload response strings under decoded keys; later steps read
     * their inputs from here rather than from parameters, and the whole object goes to the host
     * through scanMetaResults or scanImageResults.
     */
    JSONObject imageData;
    /**
     * Passed unchanged to scanLandmarkInformation in deliverResults and finishDeployment.
     */
    JSONObject landmarkData;
    /**
     * Response body of submitCardResult; deliverResults and the debug branch of submitCard read
     * three booleans from it for scanSimilarityResults.
     */
    private JSONObject similarityData;
    /**
     * Text reported with scanResults; submitCard only writes it while it is still empty, whereas
     * verifyIdentity and compareFace overwrite it.
     */
    String statusMessage;
    /**
     * Paired with photoBitmaps: each accepted multi-frame MyKad frame adds one document image here
     * and one rotated camera frame there, so both lists always have the same size.
     */
    private ArrayList<Bitmap> cardBitmaps;
    private ArrayList<Bitmap> photoBitmaps;
    /**
     * Holds 1 to AppSettings.attemptCount; its size is the number of frames the multi-frame check
     * must collect before uploading.
     */
    private ArrayList<Integer> frameIndexes;
    /**
     * Forwarded to uploadCardResult during the hologram phase; disableCapture clears it.
     */
    boolean captureEnabled;
    /**
     * Status code from the old-IC check in verifyIdentity, forwarded to submitCardResult; it stays
     * 0 unless old-IC rejection or warning is configured.
     */
    int oldIcStatus;
    int frameCount;
    double progress;

    /**
     * Set by startHologramCheck together with multiFrameChecked; setupRecognizer and
     * updateProgress use these two flags to leave the hologram and multi-frame phases.
     */
    private boolean hologramChecked;
    private boolean multiFrameChecked;
    /**
     * frontSideDone and backSideDone mark the two document sides; processFrameResult sets each
     * after a successful parse and clears it again on failure so the same side is scanned again.
     */
    private boolean frontSideDone;
    private boolean backSideDone;
    /**
     * Set once verifyIdentity has answered, so processFrameResult and sendNextImage call
     * verifyIdentity at most once per successful pass.
     */
    private boolean resultsReady;
    /**
     * Only ever true for a config with OCR material or label OCR checks; together with scan type 1
     * it makes verifyIdentity run before the front upload.
     */
    private boolean ocrCheckEnabled;

    /**
     * Builds a controller with no card config and no recognizer; methods that read cardConfig,
     * such as updateProgress or processFrameResult, need restoreState to supply a config first.
     */
    public CardScanController(ValvanoScannerCallback scannerCallback) {
        // statusMessage starts out as this same decoded value.
        sessionToken = StringDecoder.get(8490);
        oldIcStatus = 0;
        statusMessage = sessionToken;
        callback = scannerCallback;
        resetState();
    }

    /**
     * Main constructor: resets all state, derives the OCR flag from the config and builds the
     * first recognizer for its scan type.
     */
    public CardScanController(CardConfig config, ValvanoScannerCallback scannerCallback) {
        sessionToken = StringDecoder.get(8491);
        oldIcStatus = 0;
        statusMessage = sessionToken;
        cardConfig = config;
        callback = scannerCallback;
        resetState();
        // Set after resetState because resetState clears this flag.
        ocrCheckEnabled = cardConfig.isCheckOCRMaterial() || cardConfig.isLabelCheckOCRDetection();
        // scanView is only set later through setHologramController, so this call shows no prompt
        // here; prompts begin once a view is attached and updateProgress runs again.
        updateProgress();
        setupRecognizer();
    }

    /**
     * Puts the session back to its starting state: fresh result and JSON holders, empty frame
     * lists, capture enabled and every phase flag cleared.
     */
    private void resetState() {
        cardResult = new XCardResult();
        imageData = new JSONObject();
        landmarkData = new JSONObject();
        similarityData = new JSONObject();
        cardBitmaps = new ArrayList<>();
        photoBitmaps = new ArrayList<>();
        ArrayList<Integer> list = new ArrayList<>();
        // With attemptCount 3 the list becomes [1, 2, 3]; a count of 0 or less leaves it empty.
        for (int i = 1; i <= AppSettings.attemptCount; i++) {
            list.add(Integer.valueOf(i));
        }
        frameIndexes = list;
        ocrCheckEnabled = false;
        captureEnabled = true;
        frameCount = 0;
        progress = 0.0d;
        hologramChecked = false;
        multiFrameChecked = false;
        frontSideDone = false;
        backSideDone = false;
        resultsReady = false;
    }

    /**
     * Final step of the upload chain: reports failure when no document number was read, ends the
     * deployment in debug mode, and otherwise closes the scan view and sends similarity, landmark,
     * image and card results to the host in that order.
     */
    private void deliverResults(Activity activity) {
        // An empty document number counts as a failed scan; statusMessage keeps any earlier text
        // and only falls back to a default message when empty.
        if (cardResult.mDocumentNumber.isEmpty()) {
            String str = statusMessage.isEmpty() ? StringDecoder.get(8492) : statusMessage;
            statusMessage = str;
            // In debug mode the failure goes through scanCompleteDeployment instead of showError,
            // so scanResults is not called.
            if (AppSettings.debugMode) {
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                callback.scanCompleteDeployment(false, statusMessage);
            } else {
                showError(activity, str);
            }
            return;
        }
        // Marks the document type with the onboarding id before the success callbacks read it.
        AppSettings.documentType = AppSettings.onBoardingID;
        // Debug mode ends through finishDeployment, which sets a new onboarding id and reports a
        // completed deployment rather than card results.
        if (AppSettings.debugMode) {
            finishDeployment();
            return;
        }
        scanView.finishActivity();
        if (debugCallback != null) {
            debugCallback.debugInformation(bitmap, label);
        }
        // similarityData is only replaced by submitCard with a response body, so this null check
        // only guards the case where a response came back as null.
        JSONObject sj = similarityData;
        if (sj != null) {
            callback.scanSimilarityResults(sj.optBoolean(StringDecoder.get(8493)), similarityData.optBoolean(StringDecoder.get(8494)), similarityData.optBoolean(StringDecoder.get(8495)));
        }
        callback.scanLandmarkInformation(landmarkData);
        callback.scanMetaResults(imageData);
        callback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
    }

    /**
     * Reports an error from any thread: the work is posted to the UI thread, closes the scan view
     * when one is attached, and sends the image data and card result with the given message in
     * place of statusMessage.
     */
    private void showError(Activity activity, String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (scanView != null) {
                    scanView.finishActivity();
                }
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                callback.scanMetaResults(imageData);
                callback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, errorMessage);
            }
        });
    }

    /**
     * Uploads one image from imageData as file type 15 and hands the reply to ErrorReportHandler;
     * scan types 6 to 9 skip this upload and go straight to sendBackImage.
     */
    static void sendFrontImage(CardScanController controller, Activity activity) {
        if (controller.cardConfig.getScanType() == 6 || controller.cardConfig.getScanType() == 7 || controller.cardConfig.getScanType() == 8 || controller.cardConfig.getScanType() == 9) {
            controller.sendBackImage(activity);
            return;
        }
        ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringDecoder.get(8496));
        image.fileType = 15;
        image.onBoardingID = AppSettings.onBoardingID;
        image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) controller.imageData.opt(StringDecoder.get(8497)), 70);
        // An empty encoding, for instance when no bitmap is stored under the key, ends the session
        // with an error instead of uploading.
        if (image.fileString.isEmpty()) {
            controller.showError(activity, String.format(StringDecoder.get(8499), new Object[]{StringDecoder.get(8498)}));
            return;
        }
        LoadingDialog2.show(activity);
        ApiClient.getInstance(activity).uploadImage(image, new ErrorReportHandler(controller, activity));
    }

    /**
     * When the front side is done the status is recorded and the card submitted at once; otherwise
     * the status is shown through ScanResultsRunnable on the UI thread.
     */
    static void reportStatus(CardScanController controller, Activity activity, String status) {
        if (controller.frontSideDone) {
            controller.statusMessage = status;
            controller.submitCard(activity);
            return;
        }
        activity.runOnUiThread(new ScanResultsRunnable(controller, status));
    }

    // Helpers for the callback classes of this package.
    static void markResultsReady(CardScanController controller) {
        controller.resultsReady = true;
    }

    /**
     * Lets the callback classes end the session through showError.
     */
    static void postError(CardScanController controller, Activity activity, String message) {
        controller.showError(activity, message);
    }

    /**
     * Parses the back side of multi-side documents for scan types 1 (MyKad), 2 (MyTentera) and 14
     * (Jordan ID); each requires a Valid state plus the expected type and country, maps the back
     * fields into cardResult and stores the back image and camera frame. Any other scan type
     * returns false.
     */
    private boolean parseRecognizerResult(Activity activity) {
        int scanType;
        try {
            // frameGrabber is declared as the wrapper type, so when it is set this check always
            // holds and the inner recognizer is used; when it is null, recognizer stays null, the
            // next dereference throws, and the catch block reports an error.
            Recognizer recognizer = frameGrabber;
            if (recognizer instanceof SuccessFrameGrabberRecognizer) {
                recognizer = frameGrabber.x();
            }
            scanType = cardConfig.getScanType();
            if (scanType == 1) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8504) + result.n());
                // Unlike the front parse for MyKad, the back side must also be in the Valid state.
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.MyKad || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                VizCardMapper.fillBackIdentifiers(cardResult, result.w());
                if (result.J() != null) {
                    Bitmap backImage = result.J().b();
                    this.imageData.put(StringDecoder.get(8501), backImage);
                }
                // The camera frame is stored only when both the holder and its bitmap are
                // non-null; a missing frame still counts as success.
                if (result.u() != null && result.u().b() != null) {
                    Bitmap cameraFrame = ReaderUtils.rotateIfLandscape(result.u().b(), 90.0f);
                    this.imageData.put(StringDecoder.get(8500), cameraFrame);
                }
                return true;
            } else if (scanType == 2) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8503) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.MyTentera || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                MultiSideCardMapper.fillBackIdentifiers(cardResult, result);
                if (result.J() != null) {
                    Bitmap backImage = result.J().b();
                    this.imageData.put(StringDecoder.get(8501), backImage);
                }
                if (result.u() != null && result.u().b() != null) {
                    Bitmap cameraFrame = ReaderUtils.rotateIfLandscape(result.u().b(), 90.0f);
                    this.imageData.put(StringDecoder.get(8500), cameraFrame);
                }
                return true;
            } else if (scanType != 14) {
                return false;
            } else {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8502) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.ID || result.y().a() != Country.JORDAN) {
                    return false;
                }
                BlinkIdResultMapper.mapMrz(cardResult, result);
                if (result.J() != null) {
                    Bitmap backImage = result.J().b();
                    this.imageData.put(StringDecoder.get(8501), backImage);
                }
                if (result.u() == null || result.u().b() == null) {
                    return true;
                }
                Bitmap cameraFrame = ReaderUtils.rotateIfLandscape(result.u().b(), 90.0f);
                this.imageData.put(StringDecoder.get(8500), cameraFrame);
                return true;
            }
        } catch (Exception e) {
            Log.w(StringDecoder.get(8505), StringDecoder.get(8506), e);
            showError(activity, StringDecoder.get(8507));
            return false;
        }
    }

    /**
     * Parses the front side for scan types 0 (passport), 1 (MyKad), 2 (MyTentera), 4 (Malaysian
     * licence), 10 (Indonesian e-KTP) and 14 (Jordan ID): it checks the result class, maps fields
     * into cardResult and stores the document, face and camera images that processFrameResult and
     * the uploads read later. Any other type returns false.
     */
    private boolean parseResultData(Activity activity) {
        boolean flag;
        try {
            Recognizer recognizer = frameGrabber;
            if (recognizer instanceof SuccessFrameGrabberRecognizer) {
                recognizer = frameGrabber.x();
            }
            int scanType = cardConfig.getScanType();
            if (scanType == 0) {
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8521) + result.n());
                // Passports must be Valid, classed as passports and carry a passport MRTD type;
                // only then are fields and images taken.
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.PASSPORT || result.J().d() != com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrtdDocumentType.MRTD_TYPE_PASSPORT) {
                    return false;
                }
                CardResultMapper.populateCardResult(cardResult, result);
                if (result.G() != null) {
                    Bitmap documentImage = result.G().b();
                    this.imageData.put(StringDecoder.get(8510), documentImage);
                }
                if (result.E() != null) {
                    Bitmap faceImage = result.E().b();
                    this.imageData.put(StringDecoder.get(8508), faceImage);
                }
                // Both branches return true; the only difference is whether a rotated camera frame
                // is stored.
                if (result.x() == null || result.x().b() == null) {
                    flag = true;
                } else {
                    Bitmap cameraFrame = ReaderUtils.rotateIfLandscape(result.x().b(), 90.0f);
                    flag = true;
                    this.imageData.put(StringDecoder.get(8509), cameraFrame);
                }
                return flag;
            } else if (scanType == 1) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8520) + result.n());
                // The MyKad front skips the Valid state check; acceptance is decided by the
                // document number pattern at the end instead.
                if (result.y().d() != IdDocumentType.MyKad || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                VizCardMapper.fillBackLegacy(cardResult, result.I());
                // Face and camera images are only taken when a document image exists, because the
                // face fallback crops from that image.
                if (result.K() != null && result.K().b() != null) {
                    Bitmap documentImage = result.K().b();
                    this.imageData.put(StringDecoder.get(8510), documentImage);
                    if (result.E() != null && result.E().b() != null) {
                        Bitmap faceImage = result.E().b();
                        // Small face crops are replaced by a crop taken from the document image
                        if (faceImage.getWidth() < 180 || faceImage.getHeight() < 250) {
                            // Example: a 170x260 face crop fails the width test (170 < 180) and is
                            // replaced; a 200x260 crop passes both tests and is kept.
                            faceImage = ReaderUtils.cropRelative(documentImage, 0.65d, 0.18d, 0.32d, 0.7d);
                        }
                        this.imageData.put(StringDecoder.get(8508), faceImage);
                    }
                    if (result.H() != null && result.H().b() != null) {
                        Bitmap photo = ReaderUtils.rotateIfLandscape(result.H().b(), 90.0f);
                        this.imageData.put(StringDecoder.get(8509), photo);
                    }
                }
                // The result is whether the mapped document number matches the decoded pattern; a
                // mismatch makes processFrameResult rescan the front even though images were
                // stored.
                flag = cardResult.mDocumentNumber.matches(StringDecoder.get(8515));
                appendLabel(new StringBuilder().append(StringDecoder.get(8514)).append(!flag ? StringDecoder.get(8513) : StringDecoder.get(8512))
                        .append(StringDecoder.get(8511)).append(cardResult.mDocumentNumber).toString());
                return flag;
            } else if (scanType == 2) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8519) + result.n());
                if (result.y().d() != IdDocumentType.MyTentera || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                // MyTentera follows the MyKad path: no Valid state check, images stored when
                // present, and the same number pattern decides acceptance.
                MultiSideCardMapper.fillMultiSide(cardResult, result);
                if (result.K() != null) {
                    this.imageData.put(StringDecoder.get(8510), result.K().b());
                }
                if (result.E() != null) {
                    this.imageData.put(StringDecoder.get(8508), result.E().b());
                }
                if (result.H() != null && result.H().b() != null) {
                    Bitmap photo = ReaderUtils.rotateIfLandscape(result.H().b(), 90.0f);
                    this.imageData.put(StringDecoder.get(8509), photo);
                }
                flag = cardResult.mDocumentNumber.matches(StringDecoder.get(8515));
                appendLabel(new StringBuilder().append(StringDecoder.get(8514)).append(!flag ? StringDecoder.get(8513) : StringDecoder.get(8512))
                        .append(StringDecoder.get(8511)).append(cardResult.mDocumentNumber).toString());
                return flag;
            } else if (scanType != 4) {
                if (scanType != 10) {
                    if (scanType != 14) {
                        return false;
                    }
                    BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) recognizer.i().e();
                    appendLabel(StringDecoder.get(8516) + result.n());
                    // The Jordan ID front checks only type and country, not the Valid state, and
                    // always returns true once they match.
                    if (result.y().d() != IdDocumentType.ID || result.y().a() != Country.JORDAN) {
                        return false;
                    }
                    BlinkIdResultMapper.mapFrontFields(cardResult, result);
                    if (result.K() != null) {
                        Bitmap documentImage = result.K().b();
                        this.imageData.put(StringDecoder.get(8510), documentImage);
                    }
                    if (result.E() != null) {
                        Bitmap faceImage = result.E().b();
                        this.imageData.put(StringDecoder.get(8508), faceImage);
                    }
                    if (result.H() == null || result.H().b() == null) {
                        return true;
                    }
                    Bitmap photo = ReaderUtils.rotateIfLandscape(result.H().b(), 90.0f);
                    this.imageData.put(StringDecoder.get(8509), photo);
                    return true;
                }
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8517) + result.n());
                // The e-KTP front requires a Valid state, ID type and Indonesia.
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.ID || result.y().a() != Country.INDONESIA) {
                    return false;
                }
                IndonesiaEktpParser.parse(cardResult, result);
                if (result.G() != null) {
                    // The document image is scaled to a 1344x848 box for high-resolution configs
                    // and 840x530 otherwise.
                    this.imageData.put(StringDecoder.get(8510), ReaderUtils.scaleToFit(result.G().b(), cardConfig.isHighRes() ? 1344 : 840, cardConfig.isHighRes() ? 848 : 530));
                }
                if (result.x() == null || result.x().b() == null) {
                    return true;
                }
                Bitmap cameraFrame = ReaderUtils.rotateIfLandscape(result.x().b(), 90.0f);
                this.imageData.put(StringDecoder.get(8509), cameraFrame);
                return true;
            } else {
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) recognizer.i().e();
                appendLabel(StringDecoder.get(8518) + result.n());
                // The Malaysian licence requires a Valid state, DL type and Malaysia.
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.DL || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                SingleSideCardMapper.fillSingleSide(cardResult, result);
                if (result.G() != null) {
                    this.imageData.put(StringDecoder.get(8510), result.G().b());
                }
                if (result.E() != null) {
                    this.imageData.put(StringDecoder.get(8508), result.E().b());
                }
                if (result.x() == null || result.x().b() == null) {
                    return true;
                }
                Bitmap cameraFrame = ReaderUtils.rotateIfLandscape(result.x().b(), 90.0f);
                this.imageData.put(StringDecoder.get(8509), cameraFrame);
                return true;
            }
        } catch (Exception e) {
            Log.w(StringDecoder.get(8522), StringDecoder.get(8523), e);
            showError(activity, StringDecoder.get(8524));
            return false;
        }
    }

    /**
     * Last image step: scan types 6 to 9 go straight to face comparison or card submission, all
     * other types upload the stored image as file type 16 and let SelfieUploadCallback continue.
     */
    static void sendSelfie(CardScanController controller, Activity activity) {
        if (controller.cardConfig.getScanType() == 6 || controller.cardConfig.getScanType() == 7 || controller.cardConfig.getScanType() == 8 || controller.cardConfig.getScanType() == 9) {
            if (controller.cardConfig.isCheckFaceComparable()) {
                controller.compareFace(activity);
            } else {
                controller.submitCard(activity);
            }
        } else {
            ValvanoImage image = new ValvanoImage();
            image.APIKey = AppSettings.getInstance(activity).getValue(StringDecoder.get(8525));
            image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) controller.imageData.opt(StringDecoder.get(8526)), 70);
            image.fileType = 16;
            image.onBoardingID = AppSettings.onBoardingID;
            LoadingDialog2.show(activity);
            ApiClient.getInstance(activity).uploadImage(image, new SelfieUploadCallback(controller, activity));
        }
    }

    /**
     * Uploads the photo image as file type 2 and then moves to sendSelfie; without a photo it
     * skips both uploads and goes straight to face comparison or card submission.
     */
    private void sendPhotoImage(Activity activity) {
        // A missing photo key means no upload, so any loading dialog left open by the previous
        // step is dismissed here first.
        if (this.imageData.opt(StringDecoder.get(8527)) == null) {
            LoadingDialog2.dismiss();
            if (cardConfig.isCheckFaceComparable()) {
                compareFace(activity);
            } else {
                submitCard(activity);
            }
            return;
        }
        ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringDecoder.get(8528));
        image.fileString = ReaderUtils.toBase64Resized((Bitmap) this.imageData.opt(StringDecoder.get(8527)), cardConfig.isHighRes());
        image.fileType = 2;
        image.onBoardingID = AppSettings.onBoardingID;
        LoadingDialog2.show(activity);
        ApiClient.getInstance(activity).uploadImage(image, new NullResultCallback() {
            @Override
            public final void onError(String result) {
                LoadingDialog2.dismiss();
                // The error text is split on a decoded separator: the first part is shown to the
                // user and, when a second part exists, it is appended to the debug label.
                String[] parts = result.split(StringDecoder.get(17051));
                if (parts.length > 1) {
                    label = String.format(StringDecoder.get(17052), new Object[]{label, parts[1]});
                }
                showError(activity, String.format(StringDecoder.get(17054), new Object[]{StringDecoder.get(17053)}) + StringDecoder.get(17055) + parts[0]);
            }

            @Override
            public final void onMessage(String response) {
                LoadingDialog2.dismiss();
                // A failure to store the response is ignored so the chain still continues to
                // sendSelfie.
                try {
                    imageData.put(StringDecoder.get(17056), response);
                } catch (JSONException e) {
                }
                CardScanController.sendSelfie(CardScanController.this, activity);
            }
        });
    }

    /**
     * Sends the stored image data for face verification, then always submits the card on a reply;
     * a non-match only sets statusMessage, while a failed request ends the session through
     * showError.
     */
    final void compareFace(Activity activity) {
        LoadingDialog.showLoading(activity);
        ApiClient.getInstance(activity).submitVerification(this.imageData.optString(StringDecoder.get(8529)), this.imageData.optString(StringDecoder.get(8529)), new NullResultCallback() {
            @Override
            public final void onError(String error) {
                LoadingDialog.hideLoading();
                showError(activity, StringDecoder.get(16995) + error);
            }

            @Override
            public final void onBoolDouble(boolean match, double score) {
                LoadingDialog.hideLoading();
                if (!match) {
                    statusMessage = StringDecoder.get(16996);
                }
                submitCard(activity);
            }
        });
    }

    /**
     * Lets the callback classes reach deliverResults.
     */
    static void deliverResultsOf(CardScanController controller, Activity activity) {
        controller.deliverResults(activity);
    }

    /**
     * Builds the recognizer for the current scan type and phase and wraps it in a
     * SuccessFrameGrabberRecognizer; unsupported types, and MyKad when no phase applies, return
     * early and leave frameGrabber unchanged. Each build uses 400 for high-resolution configs and
     * 250 otherwise, and turns anonymization off.
     */
    private void setupRecognizer() {
        SuccessFrameGrabberRecognizer successFrameGrabberRecognizer;
        int i = cardConfig.getScanType();
        if (i == 0) {
            PassportConfig passportConfig = (PassportConfig) cardConfig;
            BlinkIdSingleSideRecognizer blinkIdSingleSideRecognizer = new BlinkIdSingleSideRecognizer();
            blinkIdSingleSideRecognizer.z(new ClassInfoFilter2(this, IdDocumentType.PASSPORT, null));
            blinkIdSingleSideRecognizer.B(true);
            blinkIdSingleSideRecognizer.C(true);
            blinkIdSingleSideRecognizer.D(true);
            blinkIdSingleSideRecognizer.A(cardConfig.isHighRes() ? 400 : 250);
            blinkIdSingleSideRecognizer.setAnonymizationMode(AnonymizationMode.None);
            appendLabel(StringDecoder.get(8537) + blinkIdSingleSideRecognizer.toString());
            successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(blinkIdSingleSideRecognizer);
        } else if (i == 1) {
            MyKadConfig myKadConfig = (MyKadConfig) cardConfig;
            // MyKad picks by phase: a single-side recognizer while the hologram check is pending,
            // a single-side one while the multi-frame check is pending, and otherwise the
            // multi-side default recognizer.
            if (myKadConfig.isCheckHologram() && !this.hologramChecked) {
                BlinkIdSingleSideRecognizer blinkIdSingleSideRecognizer2 = new BlinkIdSingleSideRecognizer();
                blinkIdSingleSideRecognizer2.z(new ClassInfoFilter2(this, IdDocumentType.MyKad, Country.MALAYSIA));
                blinkIdSingleSideRecognizer2.C(true);
                blinkIdSingleSideRecognizer2.D(true);
                blinkIdSingleSideRecognizer2.A(cardConfig.isHighRes() ? 400 : 250);
                blinkIdSingleSideRecognizer2.setAnonymizationMode(AnonymizationMode.None);
                appendLabel(StringDecoder.get(8535) + blinkIdSingleSideRecognizer2.toString());
                successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(blinkIdSingleSideRecognizer2);
            } else if (!myKadConfig.isMultiFrameChecks() || this.multiFrameChecked) {
                // Without the default config, or once the front side is done, no new recognizer is
                // built and the current one stays in use.
                if (!myKadConfig.isScanDefaultConfig() || this.frontSideDone) {
                    return;
                }
                BlinkIdMultiSideRecognizer multiSideRecognizer = new BlinkIdMultiSideRecognizer();
                multiSideRecognizer.y(new ClassInfoFilter2(this, IdDocumentType.MyKad, Country.MALAYSIA));
                multiSideRecognizer.A(true);
                multiSideRecognizer.B(true);
                multiSideRecognizer.C(true);
                multiSideRecognizer.z(this.cardConfig.isHighRes() ? 400 : 250);
                multiSideRecognizer.setAnonymizationMode(AnonymizationMode.None);
                appendLabel(StringDecoder.get(8536) + multiSideRecognizer.toString());
                successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(multiSideRecognizer);
            } else {
                BlinkIdSingleSideRecognizer blinkIdSingleSideRecognizer3 = new BlinkIdSingleSideRecognizer();
                blinkIdSingleSideRecognizer3.z(new ClassInfoFilter2(this, IdDocumentType.MyKad, Country.MALAYSIA));
                blinkIdSingleSideRecognizer3.C(true);
                blinkIdSingleSideRecognizer3.D(true);
                blinkIdSingleSideRecognizer3.A(this.cardConfig.isHighRes() ? 400 : 250);
                blinkIdSingleSideRecognizer3.setAnonymizationMode(AnonymizationMode.None);
                appendLabel(StringDecoder.get(8535) + blinkIdSingleSideRecognizer3.toString());
                successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(blinkIdSingleSideRecognizer3);
            }
        } else if (i == 2) {
            BlinkIdMultiSideRecognizer multiSideRecognizer2 = new BlinkIdMultiSideRecognizer();
            multiSideRecognizer2.y(new ClassInfoFilter2(this, IdDocumentType.MyTentera, Country.MALAYSIA));
            multiSideRecognizer2.A(true);
            multiSideRecognizer2.B(true);
            multiSideRecognizer2.C(true);
            multiSideRecognizer2.z(cardConfig.isHighRes() ? 400 : 250);
            multiSideRecognizer2.setAnonymizationMode(AnonymizationMode.None);
            appendLabel(StringDecoder.get(8534) + multiSideRecognizer2.toString());
            successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(multiSideRecognizer2);
        } else if (i == 4) {
            MyDLConfig myDLConfig = (MyDLConfig) cardConfig;
            BlinkIdSingleSideRecognizer blinkIdSingleSideRecognizer4 = new BlinkIdSingleSideRecognizer();
            blinkIdSingleSideRecognizer4.z(new ClassInfoFilter2(this, IdDocumentType.DL, Country.MALAYSIA));
            blinkIdSingleSideRecognizer4.C(true);
            blinkIdSingleSideRecognizer4.D(true);
            blinkIdSingleSideRecognizer4.B(true);
            blinkIdSingleSideRecognizer4.A(cardConfig.isHighRes() ? 400 : 250);
            blinkIdSingleSideRecognizer4.setAnonymizationMode(AnonymizationMode.None);
            appendLabel(StringDecoder.get(8533) + blinkIdSingleSideRecognizer4.toString());
            successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(blinkIdSingleSideRecognizer4);
        } else if (i == 10) {
            EKTPConfig eKTPConfig = (EKTPConfig) cardConfig;
            BlinkIdSingleSideRecognizer blinkIdSingleSideRecognizer5 = new BlinkIdSingleSideRecognizer();
            blinkIdSingleSideRecognizer5.z(new ClassInfoFilter2(this, IdDocumentType.ID, Country.INDONESIA));
            blinkIdSingleSideRecognizer5.C(true);
            blinkIdSingleSideRecognizer5.D(true);
            blinkIdSingleSideRecognizer5.B(true);
            blinkIdSingleSideRecognizer5.A(cardConfig.isHighRes() ? 400 : 250);
            blinkIdSingleSideRecognizer5.setAnonymizationMode(AnonymizationMode.None);
            appendLabel(StringDecoder.get(8532) + blinkIdSingleSideRecognizer5.toString());
            successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(blinkIdSingleSideRecognizer5);
        } else if (i != 14) {
            return;
        } else {
            BlinkIdMultiSideRecognizer multiSideRecognizer3 = new BlinkIdMultiSideRecognizer();
            multiSideRecognizer3.y(new ClassInfoFilter2(this, IdDocumentType.ID, Country.JORDAN));
            multiSideRecognizer3.A(true);
            multiSideRecognizer3.B(true);
            multiSideRecognizer3.C(true);
            multiSideRecognizer3.z(cardConfig.isHighRes() ? 400 : 250);
            multiSideRecognizer3.setAnonymizationMode(AnonymizationMode.None);
            appendLabel(StringDecoder.get(8531) + multiSideRecognizer3.toString());
            successFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(multiSideRecognizer3);
        }
        // The wrapper's description is appended to the debug label after it is stored.
        this.frameGrabber = successFrameGrabberRecognizer;
        StringBuilder sb = new StringBuilder(StringDecoder.get(8530));
        sb.append(this.frameGrabber.toString());
        appendLabel(sb.toString());
    }

    /**
     * Uploads the back image as file type 3, or the second image key when the first is absent,
     * then continues with sendPhotoImage; with neither image present it goes to sendPhotoImage
     * directly.
     */
    final void sendBackImage(Activity activity) {
        ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringDecoder.get(8538));
        image.fileType = 3;
        image.onBoardingID = AppSettings.onBoardingID;
        // optString returns a non-empty string whenever any value is stored under the key, so this
        // acts as a presence test for the bitmap.
        if (!this.imageData.optString(StringDecoder.get(8539)).isEmpty()) {
            image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) this.imageData.opt(StringDecoder.get(8539)), 70);
        } else if (!this.imageData.optString(StringDecoder.get(8540)).isEmpty()) {
            image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) this.imageData.opt(StringDecoder.get(8540)), 70);
        }
        if (image.fileString.isEmpty()) {
            sendPhotoImage(activity);
            return;
        }
        LoadingDialog2.show(activity);
        ApiClient.getInstance(activity).uploadImage(image, new NullResultCallback() {
            @Override
            public final void onError(String result) {
                LoadingDialog2.dismiss();
                String[] parts = result.split(StringDecoder.get(14792));
                if (parts.length > 1) {
                    label = String.format(StringDecoder.get(14793), new Object[]{label, parts[1]});
                }
                showError(activity, String.format(StringDecoder.get(14795), new Object[]{StringDecoder.get(14794)}) + StringDecoder.get(14796) + parts[0]);
            }

            @Override
            public final void onMessage(String response) {
                LoadingDialog2.dismiss();
                try {
                    imageData.put(StringDecoder.get(14797), response);
                } catch (JSONException e) {
                }
                sendPhotoImage(activity);
            }
        });
    }

    /**
     * Called from the callback classes to stop further frame capture in the hologram upload.
     */
    static void disableCapture(CardScanController controller) {
        controller.captureEnabled = false;
    }

    /**
     * Uploads two stored images with the config and reads the reply: it sets the onboarding name
     * and statusMessage, applies the old-IC rules, and either continues to sendNextImage or
     * rejects through reportStatus. An error carrying the token marker still continues, with a new
     * session token.
     */
    private void verifyIdentity(Activity activity) {
        LoadingDialog.showLoading(activity);
        ApiClient.getInstance(activity).uploadCardImages((Bitmap) imageData.opt(StringDecoder.get(8541)), (Bitmap) imageData.opt(StringDecoder.get(8542)), cardConfig, new NullResultCallback() {
            @Override
            public final void onCodeResponse(int status, JSONObject data) {
                LoadingDialog.hideLoading();
                AppSettings.onBoardingName = data.optString(StringDecoder.get(14827));
                MyKadConfig config = (MyKadConfig) cardConfig;
                // A false first flag sets one message; otherwise a true second flag sets another,
                // so the first check wins.
                if (!data.optBoolean(StringDecoder.get(14828))) {
                    statusMessage = StringDecoder.get(14830);
                } else if (data.optBoolean(StringDecoder.get(14831))) {
                    statusMessage = StringDecoder.get(14829);
                }
                // Old-IC handling only runs when rejection or warning is configured; status 2
                // selects one message and any other status the other.
                if (config.isRejectOldIC() || config.isWarnOldIC()) {
                    oldIcStatus = status;
                    String message = status == 2 ? StringDecoder.get(14832) : StringDecoder.get(14829);
                    // Warn mode, or an empty message, keeps the session going with the message as
                    // status; reject mode with a message ends it.
                    if (config.isWarnOldIC() || message.isEmpty()) {
                        if (!message.isEmpty()) {
                            statusMessage = message;
                        }
                        resultsReady = true;
                        sendNextImage(activity);
                        return;
                    }
                    // Both calls to verifyIdentity in this class happen after the front side is
                    // done, so reportStatus here submits the card with the rejection text.
                    reportStatus(CardScanController.this, activity, message);
                } else {
                    resultsReady = true;
                    sendNextImage(activity);
                }
            }

            @Override
            public final void onError(String error) {
                // Precondition for the token branch: after its first separator the error must
                // contain the separator once more. For an error shaped A<sep>T<sep>J, T becomes
                // sessionToken and J is parsed as JSON for the onboarding name; with fewer
                // separators substring throws.
                LoadingDialog.hideLoading();
                String tokenMarker = StringDecoder.get(14833);
                if (error.contains(tokenMarker)) {
                    String separator = StringDecoder.get(14834);
                    String rest = error.substring(error.indexOf(separator) + 1);
                    sessionToken = rest.substring(0, rest.indexOf(separator));
                    String json = rest.substring(rest.indexOf(separator) + 1);
                    try {
                        AppSettings.onBoardingName = new JSONObject(json).optString(StringDecoder.get(14835));
                    } catch (JSONException e) {
                    }
                    statusMessage = tokenMarker;
                    resultsReady = true;
                    sendNextImage(activity);
                    return;
                }
                // Unlike the other error handlers, the last part after splitting goes to the debug
                // label; the first part is still shown.
                String[] parts = error.split(StringDecoder.get(14836));
                if (parts.length > 1) {
                    label = String.format(StringDecoder.get(14837), new Object[]{label, parts[parts.length - 1]});
                }
                showError(activity, new StringBuilder(StringDecoder.get(14838)).append(parts[0]).toString());
            }
        });
    }

    /**
     * Attaches the scan view; updateProgress and processFrameResult need it to be set before they
     * run.
     */
    public final void setHologramController(HologramController view) {
        this.scanView = view;
    }

    /**
     * Merges state after the controller is recreated: current imageData wins when it is non-empty,
     * the current cardResult wins when its document type is set, a null config keeps the current
     * one, and the callback is always replaced.
     */
    public final void restoreState(JSONObject imageData2, XCardResult cardResult2, CardConfig cardConfig2, ValvanoScannerCallback callback2) {
        if (imageData.length() != 0) {
            imageData2 = imageData;
        }
        imageData = imageData2;
        if (!cardResult.mDocumentType.isEmpty()) {
            cardResult2 = cardResult;
        }
        cardResult = cardResult2;
        if (cardConfig2 == null) {
            cardConfig2 = cardConfig;
        }
        cardConfig = cardConfig2;
        this.callback = callback2;
    }

    /**
     * Leaves the hologram and multi-frame phases: both flags are set first so that updateProgress
     * and setupRecognizer move on to the front-side prompt and recognizer, then the view is told
     * which check finished and the new recognizer is deployed and paused.
     */
    public final void startHologramCheck() {
        hologramChecked = true;
        multiFrameChecked = true;
        if (cardConfig.isCheckHologram() || cardConfig.isMultiFrameChecks()) {
            updateProgress();
        }
        setupRecognizer();
        if (cardConfig.isCheckHologram()) {
            scanView.hologramScanned();
        } else if (cardConfig.isMultiFrameChecks()) {
            scanView.facesScanned();
        }
        scanView.deployRecognizer();
        scanView.pauseRecognizer(true);
    }

    /**
     * Ends a deployment: stores a fresh onboarding id, clears hasOnBoarding, sends debug data in
     * debug mode and reports completion with that id.
     */
    public final void finishDeployment() {
        String onBoardingID = AppSettings.onBoardingID = StringDecoder.get(8543);
        AppSettings.hasOnBoarding = false;
        if (AppSettings.debugMode) {
            if (debugCallback != null) {
                debugCallback.debugInformation(bitmap, label);
            }
            callback.scanLandmarkInformation(landmarkData);
            callback.scanMetaResults(imageData);
        }
        callback.scanCompleteDeployment(true, onBoardingID);
    }

    public final CardConfig getCardConfig() {
        return cardConfig;
    }

    /**
     * After the front side, uploads the front image (file type 12 for passports, 1 otherwise) and
     * lets ScanResultCallback3 continue the chain; before it, fills cardResult with temporary
     * values and submits the card directly.
     */
    public final void sendNextImage(Activity activity) {
        appendLabel(String.format(StringDecoder.get(8544), new Object[]{getResultName(this.frameGrabber)}));
        if (this.frontSideDone) {
            // A configured back side that was never scanned is reported through statusMessage
            // rather than stopping the upload.
            if (!this.backSideDone && cardConfig.isScanFrontBack()) {
                statusMessage = StringDecoder.get(8545);
            }
            // MyKad OCR checks run verifyIdentity first; it calls back into this method with
            // resultsReady set.
            if (!this.resultsReady && this.ocrCheckEnabled && cardConfig.getScanType() == 1) {
                verifyIdentity(activity);
                return;
            }
            AppSettings.onBoardingID = AppSettings.onBoardingID;
            ValvanoImage image = new ValvanoImage();
            image.APIKey = AppSettings.getInstance(activity).getValue(StringDecoder.get(8546));
            image.fileType = cardConfig.getScanType() == 0 ? 12 : 1;
            image.onBoardingID = AppSettings.onBoardingID;
            if (!this.imageData.optString(StringDecoder.get(8547)).isEmpty()) {
                image.fileString = ReaderUtils.toBase64Resized((Bitmap) this.imageData.opt(StringDecoder.get(8547)), cardConfig.isHighRes());
            } else if (!this.imageData.optString(StringDecoder.get(8548)).isEmpty()) {
                image.fileString = ReaderUtils.toBase64Resized((Bitmap) this.imageData.opt(StringDecoder.get(8548)), cardConfig.isHighRes());
            }
            // With no front bitmap under either key the session ends with an error.
            if (image.fileString.isEmpty()) {
                showError(activity, String.format(StringDecoder.get(8550), new Object[]{StringDecoder.get(8549)}));
                return;
            }
            LoadingDialog2.show(activity);
            ApiClient.getInstance(activity).uploadImage(image, new ScanResultCallback3(this, activity));
            return;
        }
        this.cardResult.filledWithTempValues();
        // The status tells apart a pending hologram check from a missing front side.
        this.statusMessage = (cardConfig.isCheckHologram() && !hologramChecked) ? StringDecoder.get(8551) : StringDecoder.get(8552);
        submitCard(activity);
    }

    public final Recognizer getRecognizer() {
        return this.frameGrabber;
    }

    /**
     * Shows one prompt for the first unfinished phase in the order hologram, multi-frame, front,
     * back; nothing is shown once both sides are done or no view is attached.
     */
    public final void updateProgress() {
        HologramController hologramController = scanView;
        if (hologramController != null) {
            if (cardConfig.isCheckHologram() && !hologramChecked) {
                hologramController.startHologramScan();
            } else if (cardConfig.isMultiFrameChecks() && !multiFrameChecked) {
                scanView.startFaceScan();
            } else if (!frontSideDone) {
                hologramController.startFrontScan();
            } else if (!backSideDone) {
                hologramController.startBackScan();
            }
        }
    }

    /**
     * Runs the landmark or gender-religion check only when landmarks are configured, both sides
     * are scanned, the decoded app flag is set and the landmark image is stored; otherwise it goes
     * straight to deliverResults.
     */
    public final void verifyLandmark(Activity activity) {
        boolean submit = cardConfig.isCheckLandmark() && cardConfig.isScanFrontBack() && AppSettings.getInstance(activity).getFlag(StringDecoder.get(8553)).booleanValue() && !imageData.optString(StringDecoder.get(8554)).isEmpty();
        if (!submit) {
            deliverResults(activity);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        ProgressDialog.showLoading(activity);
        ProgressDialog.setProgress(75);
        // MyKad with the gender-religion option sends those two card fields instead of landmarks.
        if (cardConfig.getScanType() == 1 && ((MyKadConfig) cardConfig).isCheckGenderReligion()) {
            ApiClient.getInstance(activity).submitTextPair(cardResult.mGender, cardResult.mReligion, new ScanResultCallback(this, activity));
        } else {
            ApiClient.getInstance(activity).submitLandmarks(hashMap, new DeploymentCallback(this, activity));
        }
    }

    /**
     * Handles one recognizer success for the current phase and decides whether to resume scanning,
     * wait, or start the upload chain. Phases run in order: MyKad hologram check, MyKad
     * multi-frame collection, front side, then back side when front-back scanning is configured.
     */
    public final void processFrameResult(Activity activity) {
        boolean hologramDone = this.hologramChecked;
        String tag = StringDecoder.get(8555);
        Bitmap image = null;
        // Hologram phase for MyKad: the recognizer here is the single-side one built by
        // setupRecognizer, which the cast below depends on.
        if (!hologramDone && cardConfig.isCheckHologram() && cardConfig.getScanType() == 1) {
            // When the decoded app flag is off the hologram upload is skipped and the phase ends
            // at once.
            if (!AppSettings.getInstance(activity).getFlag(StringDecoder.get(8556))) {
                startHologramCheck();
                return;
            }
            Log.w(tag, StringDecoder.get(8557));
            XCardResult front = new XCardResult();
            Bitmap documentImage;
            // Fields and images are taken only for the default config; otherwise no upload is made
            // and the recognizer is paused.
            if (cardConfig.getScanType() != 1 || !((MyKadConfig) cardConfig).isScanDefaultConfig()) {
                documentImage = null;
            } else {
                SuccessFrameGrabberRecognizer grabber = this.frameGrabber;
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) ((Recognizer.Result) grabber.x().i()).clone();
                appendLabel(new StringBuilder(StringDecoder.get(8558)).append(result.n()).toString());
                VizCardMapper.fillFront(front, result);
                cardResult.mDocumentNumber = front.mDocumentNumber;
                cardResult.setFrontName(front.mFrontName);
                Bitmap successFrame = grabber.i().q() != null ? grabber.i().q().b() : null;
                if (result.G() != null) {
                    image = result.G().b();
                }
                documentImage = image;
                image = successFrame;
            }
            // Both the document image and the success frame are needed for the hologram upload; if
            // either is missing the recognizer is paused and the phase is not finished.
            if (documentImage != null && image != null) {
                // The rotated frame is handed to ImageUploadTask2 on the main thread only when the
                // camera is marked ready.
                if (AppSettings.cameraReady) {
                    Bitmap rotated = ReaderUtils.rotateIfLandscape(image, 90.0f);
                    new Handler(Looper.getMainLooper()).post(new ImageUploadTask2(activity, rotated));
                }
                ApiClient.getInstance(activity).uploadCardResult(documentImage, front, cardConfig, captureEnabled, new CardScanResultCallback(this, activity));
            } else {
                scanView.pauseRecognizer(true);
            }
            return;
        }
        // Multi-frame phase for MyKad: each frame classed as MyKad from Malaysia with both images
        // adds one entry to each bitmap list.
        if (!this.multiFrameChecked && cardConfig.isMultiFrameChecks() && cardConfig.getScanType() == 1) {
            XCardResult front = new XCardResult();
            BlinkIdSingleSideRecognizer recognizer = (BlinkIdSingleSideRecognizer) this.frameGrabber.x();
            recognizer.D(true);
            appendLabel(StringDecoder.get(8559) + recognizer.i().n());
            if (recognizer.i().y().d() == IdDocumentType.MyKad && recognizer.i().y().a() == Country.MALAYSIA) {
                VizCardMapper.fillFront(front, recognizer.i());
                cardResult.mDocumentNumber = front.mDocumentNumber;
                cardResult.setFrontName(front.mFrontName);
                if (recognizer.i().x() != null && recognizer.i().G() != null) {
                    Bitmap cameraFrame = recognizer.i().x().b();
                    Bitmap documentImage = recognizer.i().G().b();
                    if (cameraFrame != null && documentImage != null) {
                        Bitmap rotated = ReaderUtils.rotateIfLandscape(cameraFrame, 90.0f);
                        this.photoBitmaps.add(rotated);
                        this.cardBitmaps.add(documentImage);
                    }
                }
            }
            // Example with attemptCount 4: after two accepted frames the progress is 0.5, and the
            // fourth triggers uploadCardImageSets with all four pairs; with an empty frameIndexes
            // list the first call uploads empty lists.
            if (this.cardBitmaps.size() <= this.frameIndexes.size()) {
                double count = this.cardBitmaps.size();
                scanView.scanProgress(1.0d / AppSettings.attemptCount * count);
                if (this.cardBitmaps.size() == this.frameIndexes.size()) {
                    LoadingDialog.showLoading(activity);
                    ApiClient.getInstance(activity).uploadCardImageSets(this.frameIndexes, this.cardBitmaps, this.photoBitmaps, cardConfig, new MyKadCallback2(this, activity));
                    return;
                }
            }
            // Reached while fewer frames than needed are collected; scanning pauses until the view
            // resumes it.
            scanView.pauseRecognizer(true);
            return;
        }
        // bitmap is inherited; without it the recognizer is paused with false and the frame is not
        // processed.
        if (bitmap == null) {
            scanView.pauseRecognizer(false);
            return;
        }
        boolean frontDone = this.frontSideDone;
        // Front phase: a failed parse or missing front image clears the flag, redeploys the
        // recognizer and pauses it, so the front side is scanned again.
        if (!frontDone && !this.backSideDone) {
            cardConfig.isScanDefaultConfig();
            boolean parsed = parseResultData(activity);
            Bitmap frontImage = (Bitmap) imageData.opt(StringDecoder.get(8560));
            if (!parsed || frontImage == null) {
                this.frontSideDone = false;
                scanView.deployRecognizer();
                scanView.pauseRecognizer(true);
                return;
            }
            this.frontSideDone = true;
            scanView.frontScanned(frontImage);
            if (cardConfig.getScanType() == 1) {
                MyKadConfig myKadConfig = (MyKadConfig) cardConfig;
                // MyKad with old-IC rules uploads the front document image through MyKadCallback
                // instead of continuing here; without that image the recognizer is paused.
                if (myKadConfig.isRejectOldIC() || myKadConfig.isWarnOldIC()) {
                    Log.w(tag, StringDecoder.get(8561));
                    if (cardConfig.isScanDefaultConfig()) {
                        BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) ((Recognizer.Result) this.frameGrabber.x().i()).clone();
                        appendLabel(new StringBuilder(StringDecoder.get(8562)).append(result.n()).toString());
                        if (result.y().d() == IdDocumentType.MyKad && result.y().a() == Country.MALAYSIA && result.K() != null) {
                            image = result.K().b();
                        }
                    }
                    if (image != null) {
                        LoadingDialog2.show(activity);
                        ApiClient.getInstance(activity).uploadBitmap(image, cardConfig.isHighRes(), new MyKadCallback(this, activity));
                    } else {
                        scanView.pauseRecognizer(true);
                    }
                    return;
                }
            }
            // A front-back config resumes scanning for the back side and returns; otherwise the
            // flow falls through to verification or upload.
            if (!this.backSideDone && cardConfig.isScanFrontBack()) {
                updateProgress();
                scanView.pauseRecognizer(false);
                return;
            }
        } else if (frontDone && !this.backSideDone && cardConfig.isScanFrontBack()) {
            // The flag is set before parsing and cleared again on failure, so the back prompt
            // reappears and scanning resumes.
            this.backSideDone = true;
            boolean parsed = parseRecognizerResult(activity);
            Bitmap backImage = (Bitmap) imageData.opt(StringDecoder.get(8563));
            if (!parsed || backImage == null) {
                this.backSideDone = false;
                updateProgress();
                scanView.pauseRecognizer(false);
                return;
            }
            scanView.backScanned(backImage);
        }
        // Both sides handled: MyKad OCR checks go through verifyIdentity once, everything else
        // starts the upload chain.
        if (!this.resultsReady && this.ocrCheckEnabled && cardConfig.getScanType() == 1) {
            verifyIdentity(activity);
        } else {
            sendNextImage(activity);
        }
    }

    /**
     * Submits the card result with the session token, onboarding id, pending-hologram flag and
     * old-IC status, then either continues to verifyLandmark or, in debug mode, reports straight
     * to the host.
     */
    public final void submitCard(Activity activity) {
        LoadingDialog.showLoading(activity);
        // True only while a configured hologram check was never completed, as when sendNextImage
        // submits before the front side.
        boolean z = cardConfig.isCheckHologram() && !hologramChecked;
        ApiClient.getInstance(activity).submitCardResult(cardResult, sessionToken, cardConfig, AppSettings.onBoardingID, z, oldIcStatus, new NullResultCallback() {
            @Override
            public final void onError(String error) {
                LoadingDialog.hideLoading();
                String[] parts = error.split(StringDecoder.get(14894));
                if (parts.length > 1) {
                    label = String.format(StringDecoder.get(14895), new Object[]{label, parts[1]});
                }
                showError(activity, new StringBuilder(StringDecoder.get(14896)).append(parts[0]).toString());
            }

            @Override
            public final void onTextCodeJson(String onboardingName, int checkID, JSONObject data) {
                LoadingDialog.hideLoading();
                // A non-empty name marks that an onboarding record exists.
                if (!onboardingName.isEmpty()) {
                    AppSettings.onBoardingName = onboardingName;
                    AppSettings.hasOnBoarding = true;
                }
                // Each of these checks writes statusMessage only while it is empty, so the first
                // recorded warning wins.
                if (data.has(StringDecoder.get(14897)) && !data.optBoolean(StringDecoder.get(14897)) && statusMessage.isEmpty()) {
                    statusMessage = StringDecoder.get(14898);
                } else if (data.has(StringDecoder.get(14899)) && !data.optBoolean(StringDecoder.get(14899)) && statusMessage.isEmpty()) {
                    statusMessage = StringDecoder.get(14900);
                }
                // Check ids 110 and 108 count only when both hologram OCR swap options are set;
                // 111 and 112 count only with OCR material or label OCR checks.
                if (cardConfig.isCheckHoloOCRSwap() && cardConfig.isCheckHoloOCRFRSwap() && (checkID == 110 || checkID == 108) && statusMessage.isEmpty()) {
                    statusMessage = StringDecoder.get(14901);
                } else if ((cardConfig.isCheckOCRMaterial() || cardConfig.isLabelCheckOCRDetection()) && checkID == 111 && statusMessage.isEmpty()) {
                    statusMessage = StringDecoder.get(14902);
                } else if ((cardConfig.isCheckOCRMaterial() || cardConfig.isLabelCheckOCRDetection()) && checkID == 112 && statusMessage.isEmpty()) {
                    statusMessage = StringDecoder.get(14903);
                }
                similarityData = data;
                // Outside debug mode the chain continues through verifyLandmark to deliverResults.
                if (!AppSettings.debugMode) {
                    verifyLandmark(activity);
                    return;
                }
                // Debug mode skips the landmark step and reports image data and results directly
                // after closing the view.
                scanView.finishActivity();
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                if (similarityData != null) {
                    callback.scanSimilarityResults(similarityData.optBoolean(StringDecoder.get(14904)), similarityData.optBoolean(StringDecoder.get(14905)), similarityData.optBoolean(StringDecoder.get(14906)));
                }
                callback.scanImageResults(imageData);
                callback.scanResults(cardResult, AppSettings.onBoardingName, AppSettings.onBoardingID, statusMessage);
            }
        });
    }
}
