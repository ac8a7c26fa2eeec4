/*
 * Runs one hologram scan of an ID card. For scan type 1 with the default config, the constructor
 * resets state and wraps a BlinkID single-side recognizer, given a ClassInfoFilter for MyKad and
 * Malaysia, in a success-frame grabber, which getRecognizer exposes. processResults maps the
 * grabbed front-side fields into the document, uploads the images and passes the server reply to a
 * HologramScanCallback. finishScan then either submits the card details again, when scanState is 1
 * and AppSettings.finished is set, or reports the document directly to the ValvanoScannerCallback.
 */
package com.valvano.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.valvano.reader.Callback.ValvanoScannerCallback;
import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.XCardResult;

import geo.Country;
import geo.IdDocumentType;
import strings.StringDecoder;

import java.util.ArrayList;

import org.json.JSONObject;

public final class HologramScanner extends BaseReader
{
    /**
     * Document sent to the scanner callback. It starts from XCardResult's temp value and gets the
     * document number and front name in processResults.
     */
    private XCardResult mDocument;
    /**
     * Created only for scan type 1 with the default config; otherwise it stays null, and
     * getRecognizer returns that null.
     */
    private SuccessFrameGrabberRecognizer mSuccessFrameGrabberRecognizer;
    private int launchCode = 0;
    CardConfig mCardConfig;
    ArrayList<String> arrayList;
    ArrayList<HologramScore> scores;
    /**
     * 0 after resetState, 1 after setReadyState, 2 once the submission in finishScan has answered.
     * Only the value 1 makes finishScan submit.
     */
    int scanState;
    /**
     * Forwarded to uploadCardResult; launchScan sets it from the sign of its code.
     */
    boolean continueScanning = true;
    double progressScore = 0;
    /**
     * While false, setupRecognizer and stopScan clear the listener.
     */
    boolean finished = false;
    long startTime;
    ArrayList<Long> timestamps;
    /**
     * Must be set through setScanListener before processResults or finishScan runs, since both
     * call it without a null check.
     */
    ProgressIndicator listener;
    ValvanoScannerCallback callback;
    /**
     * Sent to hologramScanResults as the last argument. finishScan replaces it only when it is
     * empty and the scan failed, and one particular value selects liveness 1.
     */
    String sideName = StringDecoder.decode(8419);
    /**
     * resetState sets this to 5; processResults returns before uploading when it is zero or less.
     */
    private int maxAttempts;
    int attemptCount;

    public HologramScanner(CardConfig mCardConfig, ValvanoScannerCallback callback)
    {
        this.mCardConfig = mCardConfig;
        this.callback = callback;
        resetState();
        setupRecognizer();
    }

    private void resetState()
    {
        scanState = 0;
        mDocument = XCardResult.initWithTempValue();
        arrayList = new ArrayList<>();
        scores = new ArrayList<>();
        startTime = 0;
        timestamps = new ArrayList<>();
        maxAttempts = 5;
        attemptCount = 0;
        progressScore = 0;
    }

    /**
     * Builds the recognizer only for scan type 1 with the default config. For any other config
     * nothing is created.
     */
    private void setupRecognizer()
    {
        ClassInfoFilter classFilter;
        BlinkIdSingleSideRecognizer blinkIdSingleSideRecognizer = new BlinkIdSingleSideRecognizer();
        if (listener != null && !finished)
        {
            listener.clear();
        }
        if (mCardConfig.getScanType() == 1)
        {
            // the cast rejects a config of scan type 1 that is not a MyKadConfig
            MyKadConfig myKadConfig = (MyKadConfig) mCardConfig;
            if (mCardConfig.isScanDefaultConfig())
            {
                classFilter = new ClassInfoFilter(this, IdDocumentType.MyKad, Country.MALAYSIA);
                blinkIdSingleSideRecognizer.setClassFilter(classFilter);
                blinkIdSingleSideRecognizer.C(true);
                // High-resolution configs pass 400; all others pass 250.
                blinkIdSingleSideRecognizer.A(mCardConfig.isHighRes() ? 400 : 250);
                blinkIdSingleSideRecognizer.setAnonymizationMode(AnonymizationMode.None);
                appendLabel(StringDecoder.decode(8420)+blinkIdSingleSideRecognizer.toString());
                // The grabber wraps the single-side recognizer, and processResults reads the
                // result and the images through it.
                mSuccessFrameGrabberRecognizer = new SuccessFrameGrabberRecognizer(blinkIdSingleSideRecognizer);
                appendLabel(new StringBuilder(StringDecoder.decode(8421)).append(mSuccessFrameGrabberRecognizer.toString()).toString());
            }
        }
    }

    /**
     * Stores the launch code and starts activityClass with the code as an extra. A code above 0
     * makes the later upload keep scanning; 0 or less does not.
     */
    public final void launchScan(int i, Activity activity, Class activityClass)
    {
        launchCode = i;
        continueScanning = i > 0;
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(StringDecoder.decode(8422), launchCode);
        activity.startActivity(intent);
    }

    public final void processResults(Activity activity)
    {
        Log.w(StringDecoder.decode(8423), StringDecoder.decode(8424));
        if (ValvanoSDK.LOG_DETAILS)
        {
            ReaderUtils.logToFile(StringDecoder.decode(8425));
        }
        Bitmap resized;

        resized = null;
        Bitmap fullPhoto = null;
        XCardResult mVizFrontResult = new XCardResult();
        if (mCardConfig.getScanType() == 1 && mCardConfig.isScanDefaultConfig())
        {
            Recognizer.Result result = (Recognizer.Result) mSuccessFrameGrabberRecognizer.x().i();
            BlinkIdSingleSideRecognizer.Result fd = (BlinkIdSingleSideRecognizer.Result) result.clone();
            appendLabel(new StringBuilder(StringDecoder.decode(8426)).append(fd.n()).toString());
            // VizCardMapper fills a fresh XCardResult. Only the document number and front name are
            // copied to mDocument; the whole result goes along with the upload.
            VizCardMapper.fillFront(mVizFrontResult, fd);
            mDocument.mDocumentNumber = mVizFrontResult.mDocumentNumber;
            mDocument.setFrontName(mVizFrontResult.mFrontName);
            if (mSuccessFrameGrabberRecognizer.i().q() != null)
            {
                if (fd.G() != null)
                {
                    resized = fd.G().b();
                }
                fullPhoto = mSuccessFrameGrabberRecognizer.i().q().b();
            }
        }
        // A missing image, or no attempts left, re-enables the listener and returns without
        // uploading. For any config other than type 1 with the default config, this return is
        // always taken, since both images stay null.
        if ((resized == null) || (fullPhoto == null) || (maxAttempts <= 0))
        {
            if (ValvanoSDK.LOG_DETAILS)
            {
                ReaderUtils.logToFile(StringDecoder.decode(8428));
            }
            listener.setEnabled(true);
            return;
        }
        // With the camera flag set, the full frame goes through ReaderUtils.rotateIfLandscape with
        // 90 degrees and is posted to the main looper as a separate ImageUploadTask.
        if (AppSettings.cameraReady)
        {
            Bitmap resized2 = ReaderUtils.rotateIfLandscape(fullPhoto, 90.0f);
            new Handler(Looper.getMainLooper()).post(new ImageUploadTask(activity, resized2));
        }
        if (ValvanoSDK.LOG_DETAILS)
        {
            ReaderUtils.logToFile(StringDecoder.decode(8427));
        }
        startTime = System.currentTimeMillis();
        // The reply goes to a HologramScanCallback that holds this scanner and the activity.
        ApiClient.getInstance(activity).uploadCardResult(resized, mVizFrontResult, mCardConfig, continueScanning, new HologramScanCallback(this, activity));
    }

    public final void setScanListener(ProgressIndicator listener)
    {
        this.listener = listener;
    }

    /**
     * Ends the scan. With AppSettings.finished set and scanState at 1, the card details are
     * submitted again and the result is reported from the reply. Otherwise the listener is hidden
     * and the current document goes straight to the callback.
     */
    public final void finishScan(boolean status, Activity activity)
    {
        appendLabel(String.format(StringDecoder.decode(8429), getResultName(mSuccessFrameGrabberRecognizer)));
        // A failed scan with an empty side name gets a fixed fallback name.
        if (!status && sideName.length() == 0)
        {
            sideName = StringDecoder.decode(8430);
        }
        if (AppSettings.finished && scanState == 1)
        {
            // Liveness defaults to 2 and drops to 1 when sideName matches one fixed value,
            // ignoring case.
            int liveness = 2;
            if (sideName.equalsIgnoreCase(StringDecoder.decode(8431)))
            {
                liveness = 1;
            }
            LoadingDialog.showLoading(activity);
            // Both outcomes set scanState to 2, so a later finishScan call takes the direct report
            // below instead of submitting again.
            NullResultCallback callBack =
                    new NullResultCallback()
                    {
                        @Override
                        public void onError(String message)
                        {
                            LoadingDialog.hideLoading();
                            scanState = 2;
                            // Text after the first separator is added to the label. The first
                            // part, behind a fixed prefix, becomes the error text that
                            // ScanResultRunnable reports on the UI thread.
                            String[] messages = message.split(StringDecoder.decode(28091));
                            if (messages.length > 1)
                            {
                                label = String.format(StringDecoder.decode(28092), label, messages[1]);
                            }
                            activity.runOnUiThread(new ScanResultRunnable(HologramScanner.this, new StringBuilder(StringDecoder.decode(28093)).append(messages[0]).toString()));
                        }

                        @Override
                        public void onTextCodeJson(String text, int status, JSONObject results)
                        {
                            LoadingDialog.hideLoading();
                            scanState = 2;
                            // The callback below reads AppSettings.onBoardingName, so it has to
                            // be stored first.
                            AppSettings.onBoardingName = text;
                            // The onboarding flag is set and the stored count is reset to 0 before
                            // the progress UI is hidden and the result is sent.
                            AppSettings.hasOnBoarding = true;
                            AppSettings.getInstance(activity).setCount(0);
                            listener.hide();
                            if(debugCallback!=null){debugCallback.debugInformation(bitmap,label);}
                            callback.hologramScanResults(mDocument, AppSettings.onBoardingName, AppSettings.onBoardingID, sideName);
                        }
                    };
            // Submits mDocument with the onboarding ID and the chosen liveness; the reply arrives
            // at callBack above.
            ApiClient.getInstance(activity).submitCardDetails(mDocument, (JSONObject) null, mCardConfig, AppSettings.onBoardingID, true, liveness, callBack);
            return;
        }
        // Direct path: the same report as a successful submission, but scanState and the stored
        // onboarding values are left unchanged.
        listener.hide();
        if(debugCallback!=null){debugCallback.debugInformation(bitmap,label);}
        callback.hologramScanResults(mDocument, AppSettings.onBoardingName, AppSettings.onBoardingID, sideName);
    }

    public final Recognizer getRecognizer()
    {
        return mSuccessFrameGrabberRecognizer;
    }

    /**
     * Only clears the progress listener; the recognizer and the scan state are left untouched.
     */
    public final void stopScan()
    {
        if (listener != null && !finished)
        {
            listener.clear();
        }
    }

    /**
     * Arms finishScan to submit the card details. Without this call, scanState stays 0 and
     * finishScan reports directly.
     */
    public final void setReadyState()
    {
        scanState = 1;
    }
}
