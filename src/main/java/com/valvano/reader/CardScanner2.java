/*
 * Runs a staged identity-document scan and hands its results to a ValvanoScannerV2Callback.
 * configureRecognizer builds a recognizer for the configured scan type. processFrame takes each
 * recognized frame through optional hologram and multi-frame stages and then two capture steps,
 * filling cardResult with fields, images with bitmaps and checkResults with pass indicators. The
 * flags hologramDone, multiFrameDone, frontScanned, backScanned and ocrChecked pick the current
 * stage, so restartScan rebuilds the recognizer after setting them. A finished capture starts a
 * chain of ApiClient uploads whose callbacks call the next step, ending in submitCheck and then
 * submitDetails or onScanFinished, which report to the callback.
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
import com.valvano.reader.Callback.ValvanoScannerV2Callback;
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

import strings.StringTable;

/**
 * Uses bitmap, label, debugCallback and appendLabel, which are inherited rather than declared
 * here. Use the constructor that takes a config, or call updateState with one, before anything
 * reads config.
 */
public final class CardScanner2 extends BaseReader {

    /**
     * Holds the document fields taken from recognizer results. updateState replaces it only while
     * its mDocumentType is empty, and onScanFinished treats an empty mDocumentNumber as a failed
     * scan.
     */
    private XCardResult cardResult;
    /**
     * Holds Bitmaps from recognizer results and String replies from upload calls, under
     * StringTable keys. Readers cast opt() results to Bitmap, so each key must hold the type its
     * reader expects.
     */
    JSONObject images;
    /**
     * Starts with one of two defaults per key in initState. Each step that passes overwrites its
     * entry, submitCheck merges in the server indicators, and getFilteredChecks trims entries in
     * place.
     */
    JSONObject checkResults;
    JSONObject landmarkInfo;

    /**
     * Set from the submitCheck reply and may be null, so every reader checks it before calling
     * scanSimilarityResults.
     */
    private JSONObject similarityResults;

    /**
     * Replaced only when configureRecognizer reaches its end. Its early returns keep the previous
     * recognizer, which is null until one has been built.
     */
    private SuccessFrameGrabberRecognizer frameGrabber;
    /**
     * Set through setHologramController. Most uses call it without a null check, so it must be set
     * before processFrame, restartScan or the debug path of submitCheck runs.
     */
    HologramController progressListener;
    /**
     * The multi-frame stage adds one rotated front bitmap and one back bitmap for each accepted
     * frame. The two lists grow together and are uploaded with frameIndexes once their size
     * matches it.
     */
    private ArrayList<Bitmap> frontBitmaps;
    private ArrayList<Bitmap> backBitmaps;
    /**
     * Holds 1 through AppSettings.attemptCount, fixed when initState runs. Its size is the number
     * of frames the multi-frame stage waits for.
     */
    private ArrayList<Integer> frameIndexes;
    /**
     * Passed to uploadHologram and cleared only through disableFirstFrame, so it stays true until
     * that helper is called.
     */
    boolean firstFrame;
    int frameCount;
    double progress;

    /**
     * restartScan sets hologramDone and multiFrameDone together. frontScanned and backScanned
     * follow the two capture steps in processFrame.
     */
    private boolean hologramDone;
    private boolean multiFrameDone;
    private boolean frontScanned;
    private boolean backScanned;
    /**
     * ocrChecked stops runOcrCheck from running a second time. ocrCheckEnabled comes from the
     * config in the second constructor and only matters for scan type 1.
     */
    private boolean ocrChecked;
    private boolean ocrCheckEnabled;
    /**
     * Passed to scanResults and scanCompleteDeployment. onScanFinished falls back to a default
     * string when it is empty, and resetStatus overwrites it.
     */
    private String statusMessage;

    ValvanoScannerV2Callback callback;
    CardConfig config;

    // Initialize card scanner v2
    public CardScanner2(ValvanoScannerV2Callback callback) {
        // This constructor leaves config null and builds no recognizer, so getRecognizer returns
        // null and anything that reads config needs updateState first.
        statusMessage = StringTable.get(29452);
        this.callback = callback;
        initState();
    }

    // Initialize configurable card scanner
    public CardScanner2(CardConfig config, ValvanoScannerV2Callback callback) {
        statusMessage = StringTable.get(29453);
        this.config = config;
        this.callback = callback;
        initState();
        // Computed after initState, because initState resets ocrCheckEnabled to false. Either OCR
        // option in the config turns the OCR step on.
        ocrCheckEnabled = this.config.isCheckOCRMaterial() || this.config.isLabelCheckOCRDetection();
        updateProgress();
        // The recognizer for the chosen scan type is built during construction, so getRecognizer
        // has one before the first frame arrives.
        configureRecognizer();
    }

    /**
     * Resets every per-scan collection and flag and seeds checkResults. With attemptCount 3,
     * frameIndexes becomes [1, 2, 3]. With attemptCount 0 the list stays empty, so the multi-frame
     * size check matches on the first frame and sends empty lists.
     */
    private void initState() {
        String firstDefault = StringTable.get(29454);
        String secondDefault = StringTable.get(29455);
        cardResult = new XCardResult();
        images = new JSONObject();
        checkResults = new JSONObject();
        landmarkInfo = new JSONObject();
        similarityResults = new JSONObject();
        backBitmaps = new ArrayList<>();
        frontBitmaps = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 1; i <= AppSettings.attemptCount; i++) {
            indexes.add(i);
        }
        frameIndexes = indexes;
        ocrCheckEnabled = false;
        firstFrame = true;
        frameCount = 0;
        progress = 0d;
        hologramDone = false;
        multiFrameDone = false;
        frontScanned = false;
        backScanned = false;
        ocrChecked = false;
        // Each indicator key starts at one of the two defaults. Later steps overwrite entries by
        // key, and getFilteredChecks may remove some of them.
        try {
            checkResults.put(StringTable.get(29456), secondDefault);
            checkResults.put(StringTable.get(29457), secondDefault);
            checkResults.put(StringTable.get(29458), firstDefault);
            checkResults.put(StringTable.get(29459), secondDefault);
            checkResults.put(StringTable.get(29460), secondDefault);
            checkResults.put(StringTable.get(29461), secondDefault);
            checkResults.put(StringTable.get(29462), secondDefault);
            checkResults.put(StringTable.get(29463), firstDefault);
            checkResults.put(StringTable.get(29464), secondDefault);
            checkResults.put(StringTable.get(29465), secondDefault);
            checkResults.put(StringTable.get(29466), firstDefault);
            checkResults.put(StringTable.get(29467), secondDefault);
            checkResults.put(StringTable.get(29468), secondDefault);
            checkResults.put(StringTable.get(29469), secondDefault);
            checkResults.put(StringTable.get(29470), secondDefault);
            checkResults.put(StringTable.get(29471), firstDefault);
            checkResults.put(StringTable.get(29472), firstDefault);
            checkResults.put(StringTable.get(29473), firstDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty mDocumentNumber counts as a failed scan: the status falls back to a default
     * message, and debug mode reports a failed deployment instead of scan results. On success,
     * debug mode ends the deployment through completeDeployment. The normal path closes the scan
     * screen and sends similarity, landmark, indicator, image and field results, in that order.
     */
    private void onScanFinished(Activity activity) {
        if (cardResult.mDocumentNumber.isEmpty()) {
            statusMessage = statusMessage.isEmpty() ? StringTable.get(29474) : statusMessage;
            if (AppSettings.debugMode) {
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                // This debug branch calls the callback on the caller's thread and returns before
                // the UI-thread report below.
                callback.scanCompleteDeployment(false, statusMessage);
                return;
            }
            notifyResultsOnUi(activity, statusMessage);
            return;
        }
        // On success the onboarding ID is copied into the document type before any result is sent.
        AppSettings.documentType = AppSettings.onBoardingID;
        if (AppSettings.debugMode) {
            completeDeployment();
            return;
        }
        // Unlike notifyResultsOnUi, this path calls progressListener and the callback directly on
        // the current thread, with no null check on the listener.
        progressListener.finishActivity();
        if (debugCallback != null) {
            debugCallback.debugInformation(bitmap, label);
        }
        if (similarityResults != null) {
            callback.scanSimilarityResults(similarityResults);
        }
        callback.scanLandmarkInformation(landmarkInfo);
        callback.scanIndicatorResults(getFilteredChecks());
        callback.scanMetaResults(images);
        callback.scanResults(buildResultJson(), statusMessage);
    }

    /**
     * Posts the report to the UI thread, so recognizer and network callbacks can call it.
     * progressListener is null-checked because early failures also end up here. This path sends no
     * similarity or landmark results.
     */
    private void notifyResultsOnUi(final Activity activity, final String tempStatus) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (progressListener != null) {
                    progressListener.finishActivity();
                }
                if (debugCallback != null) {
                    debugCallback.debugInformation(bitmap, label);
                }
                callback.scanIndicatorResults(getFilteredChecks());
                callback.scanMetaResults(images);
                callback.scanResults(buildResultJson(), tempStatus);
            }
        });
    }

    /**
     * Clears firstFrame so later uploadHologram calls send false.
     */
    static void disableFirstFrame(CardScanner2 self) {
        self.firstFrame = false;
    }

    /**
     * Scan types 6 to 9 skip this image and go to uploadDocument. Other types send the stored
     * bitmap as a quality-70 JPEG with file type 15, and OcrFlowCallback handles the reply. An
     * empty encoding ends the scan with a formatted failure status instead of uploading.
     */
    static void uploadFrontImage(final CardScanner2 self, final Activity activity) {
        if (self.config.getScanType() == 6 || self.config.getScanType() == 7 ||
                self.config.getScanType() == 8 || self.config.getScanType() == 9) {
            self.uploadDocument(activity);
            return;
        }
        final ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(29475));
        image.fileType = 15;
        image.onBoardingID = AppSettings.onBoardingID;
        image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) self.images.opt(StringTable.get(29476)), 70);
        if (image.fileString.isEmpty()) {
            self.notifyResultsOnUi(activity, String.format(StringTable.get(29478), StringTable.get(29477)));
            return;
        }
        LoadingDialog2.show(activity);
        ApiClient.getInstance(activity).uploadImage(image, new OcrFlowCallback(self, activity));
    }

    /**
     * Lets a holder of the scanner reach the private notifyResultsOnUi.
     */
    static void notifyResults(CardScanner2 self, Activity activity, String message) {
        self.notifyResultsOnUi(activity, message);
    }

    /**
     * Handles the second capture step, when frontScanned is already true. Only scan types 1, 2 and
     * 14 are accepted, and each needs a Valid state plus the expected document type and country
     * before its mapper fills cardResult. It returns true even when no image was stored, so
     * processFrame checks the stored image itself. Exceptions are logged, reported through
     * notifyResultsOnUi and return false.
     */
    private boolean recognizeFront(Activity activity) {
        SuccessFrameGrabberRecognizer grabber = frameGrabber;
        // frameGrabber is declared as SuccessFrameGrabberRecognizer, so the instanceof test passes
        // for any non-null grabber and the recognizer read from grabber.x() is used.
        Recognizer frontRecognizer = grabber;
        if (frontRecognizer instanceof SuccessFrameGrabberRecognizer) {
            frontRecognizer = grabber.x();
        }
        try {
            int scanType = config.getScanType();
            String rotatedKey = StringTable.get(29479);
            String frontKey = StringTable.get(29480);
            BlinkIdMultiSideRecognizer.Result result;
            // Every branch casts to the multi-side result. For type 1 this needs the multi-side
            // recognizer from configureRecognizer's default branch; a single-side result throws
            // ClassCastException, which the catch below handles.
            if (scanType == 1) {
                result = (BlinkIdMultiSideRecognizer.Result) frontRecognizer.i().e();
                appendLabel(StringTable.get(29483) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.MyKad
                        || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                VizCardMapper.fillBackIdentifiers(cardResult, result.w());
            } else if (scanType == 2) {
                result = (BlinkIdMultiSideRecognizer.Result) frontRecognizer.i().e();
                appendLabel(StringTable.get(29482) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.MyTentera
                        || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                MultiSideCardMapper.fillBackIdentifiers(cardResult, result);
            } else if (scanType == 14) {
                result = (BlinkIdMultiSideRecognizer.Result) frontRecognizer.i().e();
                appendLabel(StringTable.get(29481) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.ID
                        || result.y().a() != Country.JORDAN) {
                    return false;
                }
                BlinkIdResultMapper.mapMrz(cardResult, result);
            } else {
                return false;
            }
            // Images are optional: a missing image is skipped, and the rotated copy is stored only
            // when its bitmap is non-null.
            if (result.J() != null) {
                images.put(frontKey, result.J().b());
            }
            if (result.u() == null || result.u().b() == null) {
                return true;
            }
            // Every rotated copy in this class uses rotateIfLandscape with 90 degrees.
            images.put(rotatedKey, ReaderUtils.rotateIfLandscape(result.u().b(), 90.0F));
            return true;
        } catch (Exception e) {
            Log.w(StringTable.get(29484), StringTable.get(29485), e);
            notifyResultsOnUi(activity, StringTable.get(29486));
        }
        return false;
    }

    /**
     * Handles the first capture step. Types 0, 4, 10 and 14 return true right after mapping and
     * storing images. Types 1 and 2 check only document class and country, not the Valid state,
     * and then must pass the document number pattern at the end. Any other type returns false. An
     * exception is logged and reported, and the current value of valid is returned.
     */
    private boolean recognizeBack(Activity activity) {
        boolean valid = false;
        try {
            SuccessFrameGrabberRecognizer grabber = frameGrabber;
            Recognizer backRecognizer = grabber;
            if (backRecognizer instanceof SuccessFrameGrabberRecognizer) {
                backRecognizer = grabber.x();
            }
            int scanType = config.getScanType();
            String photoKey = StringTable.get(29487);
            String rotatedKey = StringTable.get(29488);
            String fullKey = StringTable.get(29489);
            if (scanType == 0) {
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) backRecognizer.i().e();
                appendLabel(StringTable.get(29500) + result.n());
                // A passport scan counts only when the result state is Valid and the document type
                // is the MRTD passport type.
                if (result.n() != Recognizer.Result.State.Valid || result.J().d()
                        != com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrtdDocumentType.MRTD_TYPE_PASSPORT) {
                    return false;
                }
                CardResultMapper.populateCardResult(cardResult, result);
                if (result.G() != null) {
                    images.put(fullKey, result.G().b());
                }
                if (result.E() != null) {
                    images.put(photoKey, result.E().b());
                }
                if (result.x() == null || result.x().b() == null) {
                    return true;
                }
                images.put(rotatedKey, ReaderUtils.rotateIfLandscape(result.x().b(), 90.0F));
                return true;
            }
            // Only types 1 and 2 use these strings, in the number check they fall through to.
            String labelSeparator = StringTable.get(29490);
            String matchText = StringTable.get(29491);
            String mismatchText = StringTable.get(29492);
            String labelPrefix = StringTable.get(29493);
            String numberPattern = StringTable.get(29494);
            if (scanType == 1) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) backRecognizer.i().e();
                appendLabel(StringTable.get(29499) + result.n());
                if (result.y().d() != IdDocumentType.MyKad || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                VizCardMapper.fillBackLegacy(cardResult, result.I());
                // The face photo is kept only when the full document image exists, because the
                // fallback crop below needs that image.
                if (result.K() != null && result.K().b() != null) {
                    Bitmap fullPhoto = result.K().b();
                    images.put(fullKey, fullPhoto);
                    if (result.E() != null && result.E().b() != null) {
                        Bitmap photo = result.E().b();
                        // For example, a 170x260 face image fails the width test and is replaced,
                        // while a 200x260 one is kept.
                        if (photo.getWidth() < 180 || photo.getHeight() < 250) {
                            // Face image too small: cut it out of the full document image instead
                            photo = ReaderUtils.cropRelative(fullPhoto, 0.65D, 0.18D, 0.32D, 0.7D);
                        }
                        images.put(photoKey, photo);
                    }
                    if (result.H() != null && result.H().b() != null) {
                        images.put(rotatedKey, ReaderUtils.rotateIfLandscape(result.H().b(), 90.0F));
                    }
                }
            } else if (scanType == 2) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) backRecognizer.i().e();
                appendLabel(StringTable.get(29498) + result.n());
                if (result.y().d() != IdDocumentType.MyTentera || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                MultiSideCardMapper.fillMultiSide(cardResult, result);
                if (result.K() != null) {
                    images.put(fullKey, result.K().b());
                }
                if (result.E() != null) {
                    images.put(photoKey, result.E().b());
                }
                if (result.H() != null && result.H().b() != null) {
                    images.put(rotatedKey, ReaderUtils.rotateIfLandscape(result.H().b(), 90.0F));
                }
            } else if (scanType == 4) {
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) backRecognizer.i().e();
                appendLabel(StringTable.get(29497) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.DL
                        || result.y().a() != Country.MALAYSIA) {
                    return false;
                }
                SingleSideCardMapper.fillSingleSide(cardResult, result);
                if (result.G() != null) {
                    images.put(fullKey, result.G().b());
                }
                if (result.E() != null) {
                    images.put(photoKey, result.E().b());
                }
                if (result.x() != null && result.x().b() != null) {
                    Bitmap rotatedFull = ReaderUtils.rotateIfLandscape(result.x().b(), 90.0F);
                    images.put(rotatedKey, rotatedFull);
                }
                return true;
            } else if (scanType == 10) {
                BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) backRecognizer.i().e();
                appendLabel(StringTable.get(29496) + result.n());
                if (result.n() != Recognizer.Result.State.Valid || result.y().d() != IdDocumentType.ID
                        || result.y().a() != Country.INDONESIA) {
                    return false;
                }
                IndonesiaEktpParser.parse(cardResult, result);
                if (result.G() != null) {
                    // The two target sizes, 1344x848 and 840x530, have the same ratio of about
                    // 1.585, so high resolution changes the size but not the shape.
                    Bitmap fullPhoto = ReaderUtils.scaleToFit(
                            result.G().b(),
                            config.isHighRes() ? 1344 : 840,
                            config.isHighRes() ? 848 : 530
                    );
                    images.put(fullKey, fullPhoto);
                }
                if (result.x() != null && result.x().b() != null) {
                    Bitmap rotatedFull = ReaderUtils.rotateIfLandscape(result.x().b(), 90.0F);
                    images.put(rotatedKey, rotatedFull);
                }
                return true;
            } else if (scanType == 14) {
                BlinkIdMultiSideRecognizer.Result result = (BlinkIdMultiSideRecognizer.Result) backRecognizer.i().e();
                appendLabel(StringTable.get(29495) + result.n());
                if (result.y().d() != IdDocumentType.ID || result.y().a() != Country.JORDAN) {
                    return false;
                }
                BlinkIdResultMapper.mapFrontFields(cardResult, result);
                if (result.K() != null) {
                    images.put(fullKey, result.K().b());
                }
                if (result.E() != null) {
                    images.put(photoKey, result.E().b());
                }
                if (result.H() != null) {
                    images.put(rotatedKey, ReaderUtils.rotateIfLandscape(result.H().b(), 90.0F));
                }
                return true;
            } else {
                return false;
            }
            // String.matches needs the whole document number to fit the pattern. The label records
            // the verdict followed by the number.
            valid = cardResult.mDocumentNumber.matches(numberPattern);
            appendLabel(labelPrefix + (!valid ? mismatchText : matchText) + labelSeparator + cardResult.mDocumentNumber);
            return valid;
        } catch (Exception e) {
            Log.w(StringTable.get(29501), StringTable.get(29502), e);
            notifyResultsOnUi(activity, StringTable.get(29503));
        }
        return valid;
    }

    /**
     * Parses cardResult.toString() as JSON text, then adds the onboarding name and ID. If parsing
     * throws, the exception is printed and an empty object is returned, because both puts are
     * skipped.
     */
    private JSONObject buildResultJson() {
        JSONObject result = new JSONObject();
        try {
            if (cardResult != null) {
                result = new JSONObject(cardResult.toString());
            }
            result.put(StringTable.get(29504), AppSettings.onBoardingName);
            result.put(StringTable.get(29505), AppSettings.onBoardingID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scan types 6 to 9 go straight to verifyFace or submitCheck, depending on the config. Other
     * types upload a quality-70 JPEG with file type 16, and RetryHandler takes the reply.
     */
    static void uploadBackImage(final CardScanner2 self, final Activity activity) {
        if (self.config.getScanType() == 6 || self.config.getScanType() == 7 ||
                self.config.getScanType() == 8 || self.config.getScanType() == 9) {
            if (self.config.isCheckFaceComparable()) {
                self.verifyFace(activity);
            } else {
                self.submitCheck(activity);
            }
            return;
        }
        ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(29506));
        image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) self.images.opt(StringTable.get(29507)), 70);
        image.fileType = 16;
        image.onBoardingID = AppSettings.onBoardingID;
        LoadingDialog2.show(activity);
        ApiClient.getInstance(activity).uploadImage(image, new RetryHandler(self, activity));
    }

    /**
     * Middle step of the chain started by uploadDocument. With no face image stored it moves on to
     * verifyFace or submitCheck. Otherwise it uploads the resized photo as file type 2 and, on
     * success, continues with uploadBackImage.
     */
    private void uploadPhoto(final Activity activity) {
        String photoKey = StringTable.get(29508);
        if (images.opt(photoKey) == null) {
            LoadingDialog2.dismiss();
            if (config.isCheckFaceComparable()) {
                verifyFace(activity);
            } else {
                submitCheck(activity);
            }
            return;
        }
        ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(29509));
        image.fileString = ReaderUtils.toBase64Resized((Bitmap) images.opt(photoKey), config.isHighRes());
        image.fileType = 2;
        image.onBoardingID = AppSettings.onBoardingID;
        LoadingDialog2.show(activity);
        ApiClient.getInstance(activity).uploadImage(image, new NullResultCallback() {
            @Override
            public final void onError(String input) {
                LoadingDialog2.dismiss();
                // String.split always returns at least one element, so reply[0] exists even
                // without a separator. A second part, when present, is appended to the debug
                // label.
                String[] reply = input.split(StringTable.get(2139));
                if (reply.length > 1) {
                    label = String.format(StringTable.get(2140), label, reply[1]);
                }
                notifyResultsOnUi(activity, String.format(StringTable.get(2142), StringTable.get(2141)) + StringTable.get(2143) + reply[0]);
            }

            @Override
            public final void onMessage(String input) {
                LoadingDialog2.dismiss();
                try {
                    // The upload reply is stored as a String in images before the back image step
                    // runs.
                    images.put(StringTable.get(2144), input);
                } catch (JSONException ignored) {}
                uploadBackImage(CardScanner2.this, activity);
            }
        });
    }

    static void resetStatus(CardScanner2 self) {
        self.statusMessage = StringTable.get(29510);
    }

    /**
     * When the hologram check is off, removes the hologram-related indicators from checkResults
     * itself, not from a copy, so later calls find them already gone. Removing a key that is
     * absent does nothing.
     */
    private JSONObject getFilteredChecks() {
        if (!config.isCheckHologram()) {
            checkResults.remove(StringTable.get(29511));
            checkResults.remove(StringTable.get(29512));
            checkResults.remove(StringTable.get(29513));
            checkResults.remove(StringTable.get(29514));
            checkResults.remove(StringTable.get(29515));
            checkResults.remove(StringTable.get(29516));
            checkResults.remove(StringTable.get(29517));
            checkResults.remove(StringTable.get(29518));
        }
        return checkResults;
    }

    /**
     * Sends the same string from images as both arguments; optString gives an empty string for a
     * missing key. On success, a missing face only resets statusMessage, and submitCheck runs
     * either way. An error ends the scan with the reply appended to a status prefix.
     */
    final void verifyFace(final Activity activity) {
        LoadingDialog.showLoading(activity);
        ApiClient apiClient = ApiClient.getInstance(activity);
        String faceKey = StringTable.get(29519);
        apiClient.submitVerification(images.optString(faceKey), images.optString(faceKey), new NullResultCallback() {
            @Override
            public final void onError(String input) {
                LoadingDialog.hideLoading();
                notifyResultsOnUi(activity, StringTable.get(5) + input);
            }

            @Override
            public final void onBoolDouble(boolean hasFace, double score) {
                LoadingDialog.hideLoading();
                if (!hasFace) {
                    resetStatus(CardScanner2.this);
                }
                submitCheck(activity);
            }
        });
    }

    static void finishScan(CardScanner2 self, Activity activity) {
        self.onScanFinished(activity);
    }

    /**
     * Resubmits the checks with the hologram flag fixed to true, and HologramSessionCallback
     * handles the reply.
     */
    static void requestCardResult(CardScanner2 self, Activity activity) {
        LoadingDialog.showLoading(activity);
        ApiClient.getInstance(activity).submitCardComparison(self.checkResults, self.cardResult, self.config, AppSettings.onBoardingID, true, new HologramSessionCallback(self, activity));
    }

    /**
     * uploadFrontImage sends scan types 6 to 9 here. This sends the document image as file type 3,
     * then runs uploadPhoto, then uploadBackImage, which ends in verifyFace or submitCheck for
     * those types.
     */
    final void uploadDocument(final Activity activity) {
        final ValvanoImage image = new ValvanoImage();
        image.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(29520));
        image.fileType = 3;
        image.onBoardingID = AppSettings.onBoardingID;
        // optString returns a stored Bitmap's toString and an empty string for a missing key, so
        // these tests only ask whether each key is present. The second key is used only when the
        // first is absent.
        if (images.optString(StringTable.get(29521)).isEmpty()) {
            String fallbackKey = StringTable.get(29522);
            if (!images.optString(fallbackKey).isEmpty()) {
                image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) images.opt(fallbackKey), 70);
            }
        } else {
            image.fileString = ReaderUtils.toBase64Jpeg((Bitmap) images.opt(StringTable.get(29521)), 70);
        }
        // If no image was encoded, the upload is skipped and the chain continues at uploadPhoto.
        if (image.fileString.isEmpty()) {
            uploadPhoto(activity);
        } else {
            LoadingDialog2.show(activity);
            ApiClient.getInstance(activity).uploadImage(image, new NullResultCallback() {
                @Override
                public final void onError(String input) {
                    LoadingDialog2.dismiss();
                    String[] reply = input.split(StringTable.get(105));
                    if (reply.length > 1) {
                        label = String.format(StringTable.get(106), label, reply[1]);
                    }
                    notifyResultsOnUi(activity, String.format(StringTable.get(108), StringTable.get(107)) + StringTable.get(109) + reply[0]);
                }

                @Override
                public final void onMessage(String input) {
                    LoadingDialog2.dismiss();
                    try {
                        images.put(StringTable.get(110), input);
                    } catch (JSONException ignored) {}
                    uploadPhoto(activity);
                }
            });
        }
    }

    /**
     * Builds the recognizer for the configured scan type and wraps it in a
     * SuccessFrameGrabberRecognizer kept in frameGrabber. Cases that name a config subclass cast
     * to it, so the config class must match the scan type or a ClassCastException follows. Unknown
     * scan types, and type 1 after its front step or without default config, return early and
     * leave frameGrabber unchanged.
     */
    private void configureRecognizer() {
        int scanType = config.getScanType();
        String grabberLabel = StringTable.get(29523);
        SuccessFrameGrabberRecognizer recognizer;
        switch (scanType) {
            case 0:
                PassportConfig passportConfig = (PassportConfig) config;
                BlinkIdSingleSideRecognizer passportRecognizer = new BlinkIdSingleSideRecognizer();
                passportRecognizer.B(true);
                passportRecognizer.C(true);
                passportRecognizer.D(true);
                // Every case passes 400 in high-resolution mode and 250 otherwise to the same
                // setting.
                passportRecognizer.A(config.isHighRes() ? 400 : 250);
                passportRecognizer.y(AnonymizationMode.None);
                appendLabel(StringTable.get(29530) + passportRecognizer.toString());
                recognizer = new SuccessFrameGrabberRecognizer(passportRecognizer);
                break;
            case 1:
                MyKadConfig myKadConfig = (MyKadConfig) config;
                boolean checkHologram = myKadConfig.isCheckHologram();
                String singleSideLabel = StringTable.get(29528);
                // Type 1 picks its recognizer by stage: first the hologram stage, then the
                // multi-frame stage, then the default multi-side recognizer. restartScan sets both
                // stage flags and rebuilds, which is how the default branch is reached.
                if (checkHologram && !hologramDone) {
                    BlinkIdSingleSideRecognizer hologramRecognizer = new BlinkIdSingleSideRecognizer();
                    // Each recognizer gets a ClassFilterFilter built with this scanner and the
                    // document type and country that its result is later checked against.
                    hologramRecognizer.z(new ClassFilterFilter(this, IdDocumentType.MyKad, Country.MALAYSIA));
                    hologramRecognizer.C(true);
                    hologramRecognizer.D(true);
                    hologramRecognizer.A(config.isHighRes() ? 400 : 250);
                    hologramRecognizer.y(AnonymizationMode.None);
                    appendLabel(singleSideLabel + hologramRecognizer.toString());
                    recognizer = new SuccessFrameGrabberRecognizer(hologramRecognizer);
                } else if (myKadConfig.isMultiFrameChecks() && !multiFrameDone) {
                    BlinkIdSingleSideRecognizer multiFrameRecognizer = new BlinkIdSingleSideRecognizer();
                    multiFrameRecognizer.z(new ClassFilterFilter(this, IdDocumentType.MyKad, Country.MALAYSIA));
                    multiFrameRecognizer.C(true);
                    multiFrameRecognizer.D(true);
                    multiFrameRecognizer.A(config.isHighRes() ? 400 : 250);
                    multiFrameRecognizer.y(AnonymizationMode.None);
                    appendLabel(singleSideLabel + multiFrameRecognizer.toString());
                    recognizer = new SuccessFrameGrabberRecognizer(multiFrameRecognizer);
                } else {
                    // After the front step, or when default config is off, no new recognizer is
                    // built.
                    if (!myKadConfig.isScanDefaultConfig() || frontScanned) {
                        return;
                    }
                    BlinkIdMultiSideRecognizer defaultRecognizer = new BlinkIdMultiSideRecognizer();
                    defaultRecognizer.y(new ClassFilterFilter(this, IdDocumentType.MyKad, Country.MALAYSIA));
                    defaultRecognizer.A(true);
                    defaultRecognizer.B(true);
                    defaultRecognizer.C(true);
                    defaultRecognizer.z(config.isHighRes() ? 400 : 250);
                    defaultRecognizer.x(AnonymizationMode.None);
                    appendLabel(StringTable.get(29529) + defaultRecognizer.toString());
                    recognizer = new SuccessFrameGrabberRecognizer(defaultRecognizer);
                }
                break;
            case 2:
                BlinkIdMultiSideRecognizer myTenteraRecognizer = new BlinkIdMultiSideRecognizer();
                myTenteraRecognizer.y(new ClassFilterFilter(this, IdDocumentType.MyTentera, Country.MALAYSIA));
                myTenteraRecognizer.A(true);
                myTenteraRecognizer.B(true);
                myTenteraRecognizer.C(true);
                myTenteraRecognizer.z(config.isHighRes() ? 400 : 250);
                myTenteraRecognizer.x(AnonymizationMode.None);
                appendLabel(StringTable.get(29527) + myTenteraRecognizer.toString());
                recognizer = new SuccessFrameGrabberRecognizer(myTenteraRecognizer);
                break;
            case 4:
                MyDLConfig myDLConfig = (MyDLConfig) config;
                BlinkIdSingleSideRecognizer dlRecognizer = new BlinkIdSingleSideRecognizer();
                dlRecognizer.z(new ClassFilterFilter(this, IdDocumentType.DL, Country.MALAYSIA));
                dlRecognizer.C(true);
                dlRecognizer.B(true);
                dlRecognizer.D(true);
                dlRecognizer.A(config.isHighRes() ? 400 : 250);
                dlRecognizer.y(AnonymizationMode.None);
                appendLabel(StringTable.get(29526) + dlRecognizer.toString());
                recognizer = new SuccessFrameGrabberRecognizer(dlRecognizer);
                break;
            case 10:
                EKTPConfig ektpConfig = (EKTPConfig) config;
                BlinkIdSingleSideRecognizer ektpRecognizer = new BlinkIdSingleSideRecognizer();
                ektpRecognizer.z(new ClassFilterFilter(this, IdDocumentType.ID, Country.INDONESIA));
                ektpRecognizer.C(true);
                ektpRecognizer.B(true);
                ektpRecognizer.D(true);
                ektpRecognizer.A(config.isHighRes() ? 400 : 250);
                ektpRecognizer.y(AnonymizationMode.None);
                appendLabel(StringTable.get(29525) + ektpRecognizer.toString());
                recognizer = new SuccessFrameGrabberRecognizer(ektpRecognizer);
                break;
            case 14:
                BlinkIdMultiSideRecognizer jordanRecognizer = new BlinkIdMultiSideRecognizer();
                jordanRecognizer.y(new ClassFilterFilter(this, IdDocumentType.ID, Country.JORDAN));
                jordanRecognizer.A(true);
                jordanRecognizer.B(true);
                jordanRecognizer.C(true);
                jordanRecognizer.z(config.isHighRes() ? 400 : 250);
                jordanRecognizer.x(AnonymizationMode.None);
                appendLabel(StringTable.get(29524) + jordanRecognizer.toString());
                recognizer = new SuccessFrameGrabberRecognizer(jordanRecognizer);
                break;
            default:
                return;
        }
        frameGrabber = recognizer;
        appendLabel(new StringBuilder(grabberLabel).append(frameGrabber.toString()).toString());
    }

    /**
     * Uploads two stored images for the OCR checks. Both OCR flags are cleared on config before
     * the call and restored in either callback, so uploadOcrImages receives a config with them
     * off. On success one returned value is copied into checkResults, ocrChecked is set and
     * continueScan resumes. Without that flag, continueScan would start this check again.
     */
    private void runOcrCheck(final Activity activity) {
        final boolean detectOCR = config.isCheckOCRMaterial();
        final boolean detectLabel = config.isLabelCheckOCRDetection();
        config.setCheckOCRMaterial(false);
        config.setLabelCheckOCRDetection(false);
        LoadingDialog.showLoading(activity);
        ApiClient.getInstance(activity).uploadOcrImages((Bitmap) images.opt(StringTable.get(29531)), (Bitmap) images.opt(StringTable.get(29532)), config, new NullResultCallback() {
            @Override
            public final void onError(String input) {
                LoadingDialog.hideLoading();
                config.setCheckOCRMaterial(detectOCR);
                config.setLabelCheckOCRDetection(detectLabel);
                String[] reply = input.split(StringTable.get(69));
                if (reply.length > 1) {
                    // This reply puts its last part into the label, not its second.
                    label = String.format(StringTable.get(70), label, reply[reply.length - 1]);
                }
                notifyResultsOnUi(activity, new StringBuilder(StringTable.get(71)).append(reply[0]).toString());
            }

            @Override
            public final void onJsonResult(String onBoardingName, JSONObject result) {
                String resultKey = StringTable.get(72);
                LoadingDialog.hideLoading();
                config.setCheckOCRMaterial(detectOCR);
                config.setLabelCheckOCRDetection(detectLabel);
                AppSettings.onBoardingName = onBoardingName;
                try {
                    checkResults.put(resultKey, result.opt(resultKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                markOcrChecked(CardScanner2.this);
                continueScan(activity);
            }
        });
    }

    static void markOcrChecked(CardScanner2 self) {
        self.ocrChecked = true;
    }

    // Set the listener that drives the scan screen
    public final void setHologramController(HologramController listener) {
        progressListener = listener;
    }

    // Update scanner state with saved images and card result
    public final void updateState(JSONObject images, JSONObject cardResult, CardConfig config, ValvanoScannerV2Callback callback) {
        // Removes two keys from the caller's JSON object itself, before it may be converted.
        cardResult.remove(StringTable.get(29533));
        cardResult.remove(StringTable.get(29534));
        // Existing state wins here. images is kept unless it is empty, cardResult is replaced only
        // while its document type is empty, and a null config keeps the current one. The callback
        // is always replaced, even by null.
        this.images = this.images.length() != 0 ? this.images : images;
        this.cardResult = this.cardResult.mDocumentType.isEmpty() ? XCardResult.convert(cardResult) : this.cardResult;
        this.config = config != null ? config : this.config;
        this.callback = callback;
    }

    // Mark the hologram and multi-frame steps done and restart scanning
    public final void restartScan() {
        // Both stage flags are set whichever stage was active, so neither stage runs again after
        // this restart.
        hologramDone = true;
        multiFrameDone = true;
        if (config.isCheckHologram() || config.isMultiFrameChecks()) {
            updateProgress();
        }
        // Rebuilt after the flags change so type 1 switches to its default recognizer. If the
        // front step is already done, the old recognizer stays.
        configureRecognizer();
        if (config.isCheckHologram()) {
            progressListener.hologramScanned();
        } else if (config.isMultiFrameChecks()) {
            progressListener.facesScanned();
        }
        progressListener.deployRecognizer();
        progressListener.pauseRecognizer(true);
    }

    // End the deployment and report it to the callback
    public final void completeDeployment() {
        // AppSettings.onBoardingID is overwritten with a table string, and that same value is
        // passed as the second argument to scanCompleteDeployment.
        String onBoardingID = AppSettings.onBoardingID = StringTable.get(29535);
        AppSettings.hasOnBoarding = false;
        if (AppSettings.debugMode) {
            if (debugCallback != null) {
                debugCallback.debugInformation(bitmap, label);
            }
            callback.scanLandmarkInformation(landmarkInfo);
            callback.scanMetaResults(images);
        }
        callback.scanCompleteDeployment(true, onBoardingID);
    }

    // Upload the scanned document image, or submit the checks when nothing was scanned
    public final void continueScan(Activity activity) {
        // After the first capture step this uploads the document image; for type 1 with OCR
        // enabled and not yet done, it runs the OCR check first. With no capture step done, the
        // card result is filled with temporary values and the checks are submitted directly.
        if (frontScanned) {
            if (!ocrChecked && ocrCheckEnabled && config.getScanType() == 1) {
                runOcrCheck(activity);
                return;
            }
            AppSettings.onBoardingID = AppSettings.onBoardingID;
            ValvanoImage image = new ValvanoImage();
            image.APIKey = AppSettings.getInstance(activity).getValue(StringTable.get(29536));
            // Scan type 0 uses file type 12 and every other type uses 1. The image is the primary
            // stored bitmap, or the fallback one, resized for the high-resolution setting.
            image.fileType = config.getScanType() == 0 ? 12 : 1;
            image.onBoardingID = AppSettings.onBoardingID;
            if (images.optString(StringTable.get(29537)).isEmpty()) {
                String fallbackKey = StringTable.get(29538);
                if (!images.optString(fallbackKey).isEmpty()) {
                    image.fileString = ReaderUtils.toBase64Resized((Bitmap) images.opt(fallbackKey), config.isHighRes());
                }
            } else {
                image.fileString = ReaderUtils.toBase64Resized((Bitmap) images.opt(StringTable.get(29537)), config.isHighRes());
            }
            if (image.fileString.isEmpty()) {
                notifyResultsOnUi(activity, String.format(StringTable.get(29540), StringTable.get(29539)));
                return;
            }
            LoadingDialog2.show(activity);
            // ActivityStringCallback handles the upload reply.
            ApiClient.getInstance(activity).uploadImage(image, new ActivityStringCallback(this, activity));
            return;
        }
        cardResult.filledWithTempValues();
        submitCheck(activity);
    }

    // Retrieve configuration
    public final CardConfig getConfig() {
        return config;
    }

    // Retrieve recognizer
    public final Recognizer getRecognizer() {
        // Null until configureRecognizer has built a recognizer, as with the one-argument
        // constructor.
        return frameGrabber;
    }

    // Show the step that comes next
    public final void updateProgress() {
        // Shows the first unfinished step in the order hologram, multi-frame, front, back; the
        // optional stages count only when enabled. When every step is done, or no listener is set,
        // nothing changes.
        if (progressListener != null) {
            if (config.isCheckHologram() && !hologramDone) {
                progressListener.startHologramScan();
            } else if (config.isMultiFrameChecks() && !multiFrameDone) {
                progressListener.startFaceScan();
            } else if (!frontScanned) {
                progressListener.startFrontScan();
            } else if (!backScanned) {
                progressListener.startBackScan();
            }
        }
    }

    // Run the landmark checks when enabled, otherwise finish the scan
    public final void submitDetails(final Activity activity) {
        // The landmark checks need the landmark option, front-and-back mode, an AppSettings flag
        // and a stored value under the image key. If any one is missing, the scan finishes at
        // once.
        if (!(config.isCheckLandmark() && config.isScanFrontBack() && AppSettings.getInstance(activity).getFlag(StringTable.get(29541)) && !images.optString(StringTable.get(29542)).isEmpty())) {
            onScanFinished(activity);
            return;
        }
        HashMap<String, Object> comparisonMap = new HashMap<>();
        ProgressDialog.showLoading(activity);
        ProgressDialog.setProgress(75);
        // Type 1 with the gender and religion option sends those two fields through
        // DeploymentResultHandler. Every other case sends comparisonMap, still empty, through
        // DeploymentRetryHandler.
        if (config.getScanType() == 1 && ((MyKadConfig) config).isCheckGenderReligion()) {
            ApiClient.getInstance(activity).submitTextPair(cardResult.mGender, cardResult.mReligion, new DeploymentResultHandler(this, activity));
        } else ApiClient.getInstance(activity).submitLandmarks(comparisonMap, new DeploymentRetryHandler(this, activity));
    }

    // Record which scan steps passed
    public final void updateCheckState() {
        // While the hologram stage is pending, only one indicator is marked. After that, one
        // indicator is marked and the front and back indicators get the pass value or the
        // alternate value according to the capture flags.
        try {
            String flagValue = StringTable.get(29543);
            if (config.isCheckHologram() && !hologramDone) {
                checkResults.put(StringTable.get(29544), flagValue);
            } else {
                checkResults.put(StringTable.get(29545), flagValue);
                String alternateValue = StringTable.get(29547);
                checkResults.put(StringTable.get(29546), frontScanned ? flagValue : alternateValue);
                checkResults.put(StringTable.get(29548), backScanned ? flagValue : alternateValue);
            }
            appendLabel(String.format(StringTable.get(29549), getResultName(frameGrabber)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Handle a recognized frame for the current step
    public final void processFrame(Activity activity) {
        // Hologram stage, for type 1 only. When the AppSettings flag is off, restartScan skips the
        // stage. Otherwise the current single-side result is cloned, its document number and front
        // name are copied into cardResult, and the document image goes to uploadHologram with
        // firstFrame; HologramScoreCallback handles the reply. Without both a success frame and a
        // document image, as when default config is off, the recognizer is paused instead.
        if (!hologramDone && config.isCheckHologram() && config.getScanType() == 1) {
            if (!AppSettings.getInstance(activity).getFlag(StringTable.get(29550))) {
                restartScan();
                return;
            }
            Log.w(StringTable.get(29551), StringTable.get(29552));
            XCardResult hologramResult = new XCardResult();
            Bitmap successFrame = null;
            Bitmap documentImage = null;
            if (config.getScanType() == 1 && ((MyKadConfig) config).isScanDefaultConfig()) {
                SuccessFrameGrabberRecognizer grabber = frameGrabber;
                // The cast relies on configureRecognizer having built the hologram branch's
                // single-side recognizer for this stage.
                BlinkIdSingleSideRecognizer.Result recognizerResult = (BlinkIdSingleSideRecognizer.Result) ((Recognizer.Result) grabber.x()
                        .i()).clone();
                appendLabel(new StringBuilder(StringTable.get(29553)).append(recognizerResult.n()).toString());
                VizCardMapper.fillFront(hologramResult, recognizerResult);
                cardResult.mDocumentNumber = hologramResult.mDocumentNumber;
                cardResult.setFrontName(hologramResult.mFrontName);
                successFrame = grabber.i().q() != null ? grabber.i().q().b() : null;
                if (recognizerResult.G() != null) {
                    documentImage = recognizerResult.G().b();
                }
            }
            if (documentImage != null && successFrame != null) {
                // The rotated success frame is posted to the main looper only when the camera is
                // ready; the hologram upload runs either way.
                if (AppSettings.cameraReady) {
                    Bitmap image = ReaderUtils.rotateIfLandscape(successFrame, 90.0F);
                    new Handler(Looper.getMainLooper()).post(new ImageUploadTask3(activity, image));
                }
                ApiClient.getInstance(activity).uploadHologram(documentImage, hologramResult, config, firstFrame, new HologramScoreCallback(CardScanner2.this, activity));
            } else {
                progressListener.pauseRecognizer(true);
            }
            return;
        }
        // Multi-frame stage, for type 1 only. Each MyKad frame from Malaysia adds a rotated front
        // bitmap and a back bitmap; frames of any other class add nothing.
        if (!multiFrameDone && config.isMultiFrameChecks() && config.getScanType() == 1) {
            XCardResult multiFrameResult = new XCardResult();
            BlinkIdSingleSideRecognizer recognizer = (BlinkIdSingleSideRecognizer) frameGrabber.x();
            recognizer.D(true);
            appendLabel(StringTable.get(29554) + recognizer.i().n());
            if (recognizer.i().y().d() == IdDocumentType.MyKad && recognizer.i().y().a() == Country.MALAYSIA) {
                VizCardMapper.fillFront(multiFrameResult, recognizer.i());
                cardResult.mDocumentNumber = multiFrameResult.mDocumentNumber;
                cardResult.setFrontName(multiFrameResult.mFrontName);
                if (recognizer.i().x() != null && recognizer.i().G() != null) {
                    Bitmap front = recognizer.i().x().b();
                    Bitmap back = recognizer.i().G().b();
                    if (front != null && back != null) {
                        Bitmap image = ReaderUtils.rotateIfLandscape(front, 90.0F);
                        frontBitmaps.add(image);
                        backBitmaps.add(back);
                    }
                }
            }
            // Progress is the stored count divided by attemptCount, so attemptCount 4 with two
            // frames stored reports 0.5. When the count reaches the size of frameIndexes, all sets
            // are uploaded and ActivityJsonCallback takes the reply. Until then the recognizer
            // pauses for the next frame.
            if (backBitmaps.size() <= frameIndexes.size()) {
                progressListener.scanProgress((1d / AppSettings.attemptCount) * (double) backBitmaps.size());
                if (backBitmaps.size() == frameIndexes.size()) {
                    LoadingDialog.showLoading(activity);
                    ApiClient.getInstance(activity).uploadCardImageSets(frameIndexes, backBitmaps, frontBitmaps, config, new ActivityJsonCallback(this, activity));
                    return;
                }
            }
            progressListener.pauseRecognizer(true);
            return;
        }
        // bitmap is inherited state. Without it the frame is dropped and pauseRecognizer is called
        // with false.
        if (bitmap == null) {
            progressListener.pauseRecognizer(false);
            return;
        }
        String flagValue = StringTable.get(29555);
        // First capture step, using recognizeBack and the image stored under its key. On failure
        // the recognizer is redeployed and paused. On success frontScanned and its indicator are
        // set, and in front-and-back mode the next step is shown while the scanner waits for
        // another frame.
        if (!frontScanned && !backScanned) {
            boolean success = recognizeBack(activity);
            Bitmap back = (Bitmap) images.opt(StringTable.get(29556));
            if (!success || back == null) {
                frontScanned = false;
                progressListener.deployRecognizer();
                progressListener.pauseRecognizer(true);
                return;
            }
            frontScanned = true;
            progressListener.frontScanned(back);
            try {
                checkResults.put(StringTable.get(29557), flagValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!backScanned && config.isScanFrontBack()) {
                updateProgress();
                progressListener.pauseRecognizer(false);
                return;
            }
        } else if (frontScanned && !backScanned && config.isScanFrontBack()) {
            backScanned = true;
            boolean success = recognizeFront(activity);
            Bitmap front = (Bitmap) images.opt(StringTable.get(29558));
            if (!success || front == null) {
                backScanned = false;
                updateProgress();
                progressListener.pauseRecognizer(false);
                return;
            }
            progressListener.backScanned(front);
            try {
                checkResults.put(StringTable.get(29559), flagValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after the last required capture step, or when both capture flags are already
        // set. For type 1 the OCR check runs once before continueScan.
        if (!ocrChecked && ocrCheckEnabled && config.getScanType() == 1) {
            runOcrCheck(activity);
        } else continueScan(activity);
    }

    // Record which scan steps passed
    public final void updateMultiFrameState() {
        // Applies the same rules as updateCheckState, with a separate set of table keys.
        try {
            String flagValue = StringTable.get(29560);
            if (config.isCheckHologram() && !hologramDone) {
                checkResults.put(StringTable.get(29561), flagValue);
            } else {
                checkResults.put(StringTable.get(29562), flagValue);
                String alternateValue = StringTable.get(29564);
                checkResults.put(StringTable.get(29563), frontScanned ? flagValue : alternateValue);
                checkResults.put(StringTable.get(29565), backScanned ? flagValue : alternateValue);
            }
            appendLabel(String.format(StringTable.get(29566), getResultName(frameGrabber)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Submit result checks and card result for analysis
    public final void submitCheck(final Activity activity) {
        // Sends the indicators and card result with a flag saying whether the hologram stage is
        // still pending. On success a non-empty onboarding name is stored, the server indicators
        // are merged into checkResults and the similarity result is kept. Normal mode continues to
        // submitDetails; debug mode reports directly and sends images through scanImageResults.
        LoadingDialog.showLoading(activity);
        boolean hologramPending = config.isCheckHologram() && !hologramDone;
        ApiClient.getInstance(activity).submitCardComparison(checkResults, cardResult, config, AppSettings.onBoardingID, hologramPending, new NullResultCallback() {
            @Override
            public final void onError(String input) {
                LoadingDialog.hideLoading();
                // Same split handling as the upload callbacks: the first part goes into the
                // status, and a second part, if any, into the debug label.
                String[] reply = input.split(StringTable.get(20));
                if (reply.length > 1) {
                    label = String.format(StringTable.get(21), label, reply[1]);
                }
                notifyResultsOnUi(activity, new StringBuilder(StringTable.get(22)).append(reply[0]).toString());
            }

            @Override
            public final void onJsonPair(String onBoardingName, JSONObject indicators, JSONObject similarity) {
                // An empty name leaves the stored onboarding name and hasOnBoarding unchanged.
                if (!onBoardingName.isEmpty()) {
                    AppSettings.onBoardingName = onBoardingName;
                    AppSettings.hasOnBoarding = true;
                }
                try {
                    // mergeJson's result replaces checkResults; if it throws, the old indicators
                    // stay.
                    checkResults = ReaderUtils.mergeJson(checkResults, indicators);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                similarityResults = similarity;
                if (!AppSettings.debugMode) submitDetails(activity);
                else {
                    progressListener.finishActivity();
                    ValvanoDebugCallback debug = debugCallback;
                    if (debug != null) debug.debugInformation(bitmap, label);
                    if (similarityResults != null) callback.scanSimilarityResults(similarityResults);
                    callback.scanIndicatorResults(getFilteredChecks());
                    callback.scanImageResults(images);
                    callback.scanResults(buildResultJson(), statusMessage);
                }
            }
        });
    }
}
