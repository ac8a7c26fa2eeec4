/*
 * Builds JSON request bodies for card, hologram, face, text and key checks and sends them as
 * Volley POST requests through one RequestQueue, which the first ApiClient creates and every later
 * instance reuses. Each public method gathers card fields, device details, a timestamp and usually
 * a digest. It then either encrypts the serialized body with a stored key value, depending on
 * AppState.counter and AppState.enabled, or sends it as plain JSON. Some methods hand the body to
 * a package-level poster such as postCard, postCardScored or postTextResult. Its inline listener
 * rejects code 114, decrypts and unpacks the result, reports it through one ApiCallback method,
 * and resends the same body after retryDelay while retriesLeft stays above zero. Every request
 * turns off caching and uses a five-minute timeout with one Volley retry.
 */
package com.valvano.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valvano.reader.Model.AnswerKBA;
import com.valvano.reader.Model.Enum.MyKadType;
import com.valvano.reader.Model.Enum.OCRType;
import com.valvano.reader.Model.HologramScore;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.XCardResult;
import com.valvano.reader.Model.ValvanoImage;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * The class is final and its constructor private, so instances come only from getInstance, which
 * builds a fresh client on every call. State that outlives one client lives in the static
 * sharedQueue and in the AppSettings, AppState, ServerEnvironment and ValvanoSDK statics, which
 * the builders read each time they run.
 */
public final class ApiClient {
    // Retries left for a failed request and the delay before each retry
    int retriesLeft;
    /**
     * Milliseconds passed to Handler.postDelayed for each resend; getInstance copies it from
     * AppSettings.startTime.
     */
    long retryDelay;

    /**
     * Gson turns the HashMap bodies, ValvanoImage and nested maps into JSON text, which is then
     * reparsed into a JSONObject or encrypted. It also parses hologram sections of replies into
     * HologramScore.
     */
    private final Gson serializer = new Gson();
    /**
     * The queue every request of this client is added to; it is the same object that sharedQueue
     * held when the client was constructed.
     */
    private RequestQueue requestQueue;
    /**
     * The application context from getInstance, used for the raw certificate resource, stored
     * settings, device identifiers and the package name. Taking the application context keeps
     * pending requests from holding an activity alive.
     */
    final Context context;

    /**
     * Because this is static, the first constructor decides between the pinned-certificate queue
     * and the default one. Once set it is never null again, and every later constructor reuses it
     * even if ValvanoSDK.CERT_DETAILS changes afterwards.
     */
    private static RequestQueue sharedQueue;

    /**
     * Builds or reuses the request queue. The certificate branch runs only while no shared queue
     * exists yet and CERT_DETAILS is not -1; otherwise, or when that branch fails, a default
     * Volley queue is made.
     */
    private ApiClient(Context context) {
        RequestQueue queue = sharedQueue;
        // Both conditions must hold: an existing shared queue always wins, so the certificate
        // setup runs at most until it first succeeds or falls back.
        if (queue == null && ValvanoSDK.CERT_DETAILS != -1) {
            try {
                // Load the CA certificate from the raw resource
                CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.decode(5235));
                // openRawResource throws for an unknown resource id. Like every failure in this
                // block, that lands in the catch below and leaves the default queue in use.
                InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(ValvanoSDK.CERT_DETAILS));
                Certificate ca;
                // The finally closes the stream whether or not parsing succeeds, so an unparsable
                // certificate file does not leave the resource stream open.
                try {
                    ca = cf.generateCertificate(caInput);
                } finally {
                    caInput.close();
                }

                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // A KeyStore must be loaded before entries can be set. Loading with nulls creates
                // an empty store, so after the next line it holds exactly this one certificate.
                keyStore.load(null, null);
                keyStore.setCertificateEntry(StringDecoder.decode(5236), ca);

                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                // Because init receives this keystore, the trust managers it produces use only the
                // certificate loaded above as a trust anchor, not the platform's default root set.
                tmf.init(keyStore);

                // This sets the verifier for every HttpsURLConnection in the process, not only
                // this queue. It runs before the SSLContext steps, so it stays in place even if a
                // later step throws and the default queue is used.
                HttpsURLConnection.setDefaultHostnameVerifier(new ApiHostnameVerifier());

                // Create an SSLContext that uses our TrustManager
                SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(5237));
                // Null key managers mean no client certificate is offered, and null randomness
                // makes the context use its default source.
                sslContext.init(null, tmf.getTrustManagers(), null);

                // This changes the process-wide default socket factory too, so other
                // HttpsURLConnection users in the app are limited to the same single trusted
                // certificate.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                // The factory is also handed to HurlStack so this queue's connections use it
                // explicitly; the null first argument means no URL rewriter.
                HurlStack stack = new HurlStack(null, sslSocketFactory);

                queue = Volley.newRequestQueue(context, stack);

            } catch (Exception e) {
                e.printStackTrace();
                queue = null;
            }
        }

        // Reached when no shared queue existed and either no certificate is configured or its
        // setup failed.
        if (queue == null)
            queue = Volley.newRequestQueue(context);

        // Written on every construction; after the first it stores the same queue back.
        sharedQueue = queue;
        this.requestQueue = queue;
        this.context = context;
    }

    /**
     * Each call returns a new client with a full retry budget, while all clients share the static
     * queue. A caller that keeps one client for several requests shares that budget among them.
     * The application context is taken here, so passing an activity does not tie the client or the
     * static queue to it.
     */
    public static ApiClient getInstance(Context context) {
        ApiClient client = new ApiClient(context.getApplicationContext());
        client.retriesLeft = AppSettings.maxProgress;
        client.retryDelay = AppSettings.startTime;
        return client;
    }

    /**
     * Completes a card-image body in place, so the caller's JSONObject gains every field below,
     * then wraps it under one key and hands it to postCardScored. Encryption here depends only on
     * AppState.counter being 2; AppState.enabled is not checked, and postCardScored always
     * decrypts the reply.
     */
    private void sendCardPayload(JSONObject json, CardConfig config, ApiCallback callback) {
        // keyField names a body field and keyPref the stored setting whose value fills it. The
        // same stored value is the key passed to ReaderUtils.encrypt below.
        String keyField = StringDecoder.decode(5238);
        String keyPref = StringDecoder.decode(5239);
        try {
            json.put(StringDecoder.decode(5240), 1);
            // OCRType converts the config's scan type into the value the API expects; the
            // neighbouring booleans copy the OCR material, label detection and hologram switches
            // from the config.
            json.put(StringDecoder.decode(5241), OCRType.getOCRTypeForAPI(config.getScanType()));
            json.put(StringDecoder.decode(5242), false);
            json.put(StringDecoder.decode(5243), config.isCheckOCRMaterial());
            json.put(StringDecoder.decode(5244), config.isLabelCheckOCRDetection());
            json.put(StringDecoder.decode(5245), config.isCheckHologram());
            // AppSettings.onBoardingID is read at call time, so the body carries whatever id is
            // current when the upload starts.
            json.put(StringDecoder.decode(5246), AppSettings.onBoardingID);
            json.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            json.put(StringDecoder.decode(5247), context.getApplicationContext().getPackageName());
            // Device identity fields: the MAC address string from ReaderUtils and the build brand
            // and model.
            json.put(StringDecoder.decode(5248), ReaderUtils.getMacAddress(context));
            json.put(StringDecoder.decode(5249), Build.BRAND);
            json.put(StringDecoder.decode(5250), Build.MODEL);
            json.put(StringDecoder.decode(5251), StringDecoder.decode(5252));
            // The timestamp is formatted once with a decoded pattern. Resends from postCardScored
            // reuse this body, so they carry the first timestamp, not a new one.
            json.put(StringDecoder.decode(5253), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5254)));

            JSONObject wrapper = new JSONObject();
            // The fields above are nested under one key of a new outer object; that outer object,
            // not json, is what gets sent or encrypted.
            wrapper.put(StringDecoder.decode(5255), json);

            // With LOG_DETAILS on, the whole wrapper, including base64 images and device
            // identifiers, is written through ReaderUtils.logToFile before any encryption.
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5256) + wrapper.toString());

            // In encrypted form the plaintext wrapper is replaced by an object with two fields:
            // the ciphertext of the wrapper's JSON text and, under keyField, the key value in
            // plain.
            if (AppState.counter == 2) {
                String rawdata = ReaderUtils.encrypt(wrapper.toString(), AppSettings.getInstance(context).getValue(keyPref), context);
                wrapper = new JSONObject();
                wrapper.put(StringDecoder.decode(5257), rawdata);
                wrapper.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            }
            postCardScored(wrapper, config, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5258));
        }
    }

    /**
     * Posts a prepared hologram body to the given url and turns the reply into one callback.
     * onHologramScore is used for a bypass, a parsed score or a described result. onError is used
     * for code 114, the enabled card-check codes, a non-JSON result or exhausted retries. Resends
     * reuse the same body, config and url.
     */
    void postCard(JSONObject postParam, CardConfig config, String url, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String scoreKey = StringDecoder.decode(24493);
                        String errorFormat = StringDecoder.decode(24494);
                        String logPrefix = StringDecoder.decode(24495);
                        String logTag = StringDecoder.decode(24496);
                        String warningFormat = StringDecoder.decode(24497);
                        String hologramKey = StringDecoder.decode(24498);
                        String resultKey = StringDecoder.decode(24499);
                        String message = StringDecoder.decode(24500);
                        String reason;
                        try {
                            // Code 114 is checked before the success flag. It ends the request
                            // with an error and no resend, whatever retriesLeft holds.
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(24501));
                                return;
                            }
                            // Only a reply with the success flag true and a result field is
                            // unpacked. Anything else falls through to the resend logic below the
                            // try.
                            if (response.optBoolean(StringDecoder.decode(24502), false) && response.has(resultKey)) {
                                String result = response.optString(resultKey);
                                // Decryption needs both switches here, the same condition under
                                // which uploadCardResult encrypts its request.
                                if (AppState.counter == 2 && AppState.enabled) {
                                    result = ReaderUtils.decrypt(result, AppSettings.getInstance(context).getValue(StringDecoder.decode(24503)), context);
                                    if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + result);
                                }
                                // Every match of a decoded regex in the result is replaced by the
                                // initial message text. Only this rewritten copy is compared with
                                // the bypass marker; isJson tests the unmodified result.
                                String realResult = result.replaceAll(StringDecoder.decode(24504), message);
                                boolean isJson = !result.equalsIgnoreCase(StringDecoder.decode(24505));
                                boolean isBypassHologram = realResult.equalsIgnoreCase(StringDecoder.decode(24506));
                                // A bypass reply ends with a null score and the bypass flag true
                                // before any JSON parsing, so a bypass result need not be valid
                                // JSON.
                                if (isBypassHologram) {
                                    callback.onHologramScore(message, null, true);
                                    return;
                                }
                                String error;
                                // A result equal to a decoded marker, ignoring case, becomes an
                                // error without consuming a retry.
                                if (!isJson) {
                                    error = StringDecoder.decode(24507);
                                } else if (response.has(resultKey)) {
                                    // Parsing the result text can throw JSONException; the catch
                                    // below turns that into the resend path.
                                    JSONObject resp = new JSONObject(result);
                                    // The code defaults to -1 when absent, which matches none of
                                    // the card-check branches below.
                                    int code = resp.optInt(StringDecoder.decode(24508), -1);
                                    // Each code becomes an error only when the matching config
                                    // switch is on. For example, code 111 with isCheckHoloMaterial
                                    // false skips down to the hologram branches. Codes 108 and 110
                                    // share one error text, and either swap switch enables them.
                                    if ((config.isCheckHoloSwap() || config.isCheckHoloFRSwap()) && (code == 108 || code == 110)) {
                                        error = StringDecoder.decode(24518);
                                    } else if (config.isCheckHoloMaterial() && code == 111) {
                                        error = StringDecoder.decode(24509);
                                    } else if (config.isLabelCheckHoloDetection() && code == 112) {
                                        error = StringDecoder.decode(24510);
                                    } else if (resp.has(hologramKey) && resp.optInt(hologramKey, 1) == 1) {
                                        JSONObject h2 = resp.optJSONObject(hologramKey);
                                        // Gson fills the score from the nested object by field
                                        // name; the lines below then override a few fields from
                                        // specific decoded keys.
                                        HologramScore score = serializer.fromJson(h2.toString(), HologramScore.class);
                                        if (score != null) {
                                            // optDouble gives NaN for a missing key, so
                                            // labelOverallPercent becomes NaN instead of keeping
                                            // Gson's value.
                                            score.labelOverallPercent = h2.optDouble(StringDecoder.decode(24511));
                                            // The overall score is replaced only when its key
                                            // exists; otherwise the value Gson set stays.
                                            score.labelOverallScore = h2.has(scoreKey) ? h2.optInt(scoreKey) : score.labelOverallScore;
                                            // Each pass flag can only go from false to true. A
                                            // flag Gson set true stays true even if the override
                                            // key says false, and a missing key leaves a false
                                            // flag false.
                                            if (!score.labelOverallPass) {
                                                score.labelOverallPass = h2.optBoolean(StringDecoder.decode(24512));
                                            }
                                            if (!score.labelLongICPass) {
                                                score.labelLongICPass = h2.optBoolean(StringDecoder.decode(24513));
                                            }
                                            if (!score.labelNamePass) {
                                                score.labelNamePass = h2.optBoolean(StringDecoder.decode(24514));
                                            }
                                            if (!score.labelGhostPass) {
                                                score.labelGhostPass = h2.optBoolean(StringDecoder.decode(24515));
                                            }
                                        }
                                        // The initial message text goes out as the description;
                                        // score is null only if Gson returned null.
                                        callback.onHologramScore(message, score, false);
                                        return;
                                    } else {
                                        // With no error code and no hologram object, the reply's
                                        // description is reported. A score parsed from the whole
                                        // result object is added only when a decoded key is
                                        // present, otherwise null.
                                        String desc = resp.optString(StringDecoder.decode(24516));
                                        HologramScore score = resp.has(StringDecoder.decode(24517))
                                                ? serializer.fromJson(resp.toString(), HologramScore.class) : null;
                                        callback.onHologramScore(desc, score, false);
                                        return;
                                    }
                                } else {
                                    message = String.format(warningFormat, message, response.toString());
                                    Log.w(logTag, message);
                                    if (retriesLeft > 0) {
                                        retriesLeft--;
                                        // Resend the same request after a delay
                                        new Handler(Looper.getMainLooper()).postDelayed(
                                                () -> postCard(postParam, config, url, callback), retryDelay);
                                        return;
                                    }
                                    error = String.format(errorFormat, StringDecoder.decode(24519), message);
                                }
                                // Card-check codes and the non-JSON marker end here without
                                // consuming a retry.
                                callback.onError(error);
                                return;
                            }
                            // Reached when the success flag is false or the result field is
                            // missing; reason is later placed into the final error text.
                            reason = StringDecoder.decode(24520);
                        } catch (Exception e) {
                            // message becomes a format of the initial text plus the stack trace,
                            // so both the logged warning and any final error include the failure
                            // details.
                            message = String.format(StringDecoder.decode(24521), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(24522);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            // With LOG_DETAILS on, the raw reply is logged after logPrefix.
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        // The warning joins the current message with the full reply text and is
                        // logged before the retry decision.
                        String warning = String.format(warningFormat, message, response.toString());
                        Log.w(logTag, warning);
                        // Resends draw on the instance-wide retriesLeft. With 2 left, two unusable
                        // replies cause two resends and the third reports onError. Each resend
                        // waits retryDelay milliseconds on the main looper and then builds a fresh
                        // request through postCard.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postCard(postParam, config, url, callback), retryDelay);
                        } else {
                            // After the budget is used up, the error text combines the reason with
                            // the last warning.
                            callback.onError(String.format(errorFormat, reason, warning));
                        }
                    }
                }, new CardTokenErrorListener(this, postParam, config, url, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(23902));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(23903), builder, headers, StringDecoder.decode(23904));
                return headers;
            }
        };

        // Caching is off for this request, so every attempt goes to the network.
        request.setShouldCache(false);
        // 300000 ms is a five-minute socket timeout. With one Volley retry and a backoff
        // multiplier of 1.0, the retry's timeout grows by 300000 × 1.0 to 600000 ms. This
        // transport-level retry is separate from the retriesLeft resend, which follows a reply the
        // listener could not use.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // The tag groups requests of this kind, so the queue's cancelAll with this tag can drop
        // them together.
        request.setTag(StringDecoder.decode(5259));
        // add returns immediately; the listener later runs on the main thread, where Volley
        // delivers responses.
        requestQueue.add(request);
    }

    /**
     * Posts a comparison body to a fixed path and reports the result through onJsonPair. Unlike
     * the other inline posters it never resends: an unusable reply or a transport error goes
     * straight to onError.
     */
    private void postJson(JSONObject postParam, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
                ServerEnvironment.baseUrl + StringDecoder.decode(5260), postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String key1 = StringDecoder.decode(23390);
                        String key2 = StringDecoder.decode(23391);
                        String key3 = StringDecoder.decode(23392);
                        String key4 = StringDecoder.decode(23393);
                        String key5 = StringDecoder.decode(23394);
                        String logPrefix = StringDecoder.decode(23395);
                        String resultKey = StringDecoder.decode(23396);
                        String message = StringDecoder.decode(23397);
                        String reason;
                        try {
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(23398));
                                return;
                            }
                            // As elsewhere, only a reply with the success flag true and a result
                            // field is unpacked; the code-114 check before it has already ruled
                            // out that error.
                            if (response.optBoolean(StringDecoder.decode(23399), false) && response.has(resultKey)) {
                                JSONObject resp;
                                // Only AppState.enabled decides decryption here, matching
                                // submitCardComparison, which encrypts whenever enabled is true
                                // regardless of AppState.counter.
                                if (AppState.enabled) {
                                    String decryptedData = ReaderUtils.decrypt(response.optString(resultKey),
                                            AppSettings.getInstance(context).getValue(StringDecoder.decode(23400)), context);
                                    resp = new JSONObject(decryptedData);
                                    if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + decryptedData);
                                } else {
                                    // getJSONObject throws when the result is not an object, for
                                    // example when it is a string; the catch then reports an
                                    // error.
                                    resp = response.getJSONObject(resultKey);
                                }

                                // Up to five known fields are copied under new decoded names.
                                // Missing ones are left out rather than set empty, so the receiver
                                // must cope with absent keys.
                                JSONObject returndata = new JSONObject();
                                if (resp.has(key5))
                                    returndata.put(StringDecoder.decode(23401), resp.optString(key5));
                                if (resp.has(key4))
                                    returndata.put(StringDecoder.decode(23402), resp.optString(key4));
                                if (resp.has(key3))
                                    returndata.put(StringDecoder.decode(23403), resp.optString(key3));
                                if (resp.has(key2))
                                    returndata.put(StringDecoder.decode(23404), resp.optString(key2));
                                if (resp.has(key1))
                                    returndata.put(StringDecoder.decode(23405), resp.optString(key1));

                                // This nested object may be null. onJsonPair receives one decoded
                                // field of the result, the copied fields and this object.
                                JSONObject path = resp.optJSONObject(StringDecoder.decode(23406));
                                callback.onJsonPair(resp.optString(StringDecoder.decode(23407)), returndata, path);
                                return;
                            }
                            reason = StringDecoder.decode(23408);
                        } catch (JSONException e) {
                            // Only JSON errors are caught in this listener; the message gains the
                            // stack trace for the final error text.
                            message = String.format(StringDecoder.decode(23409), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(23410);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(23411), message, response.toString());
                        Log.w(StringDecoder.decode(23412), warning);
                        // The error is reported at once with reason and warning; retriesLeft is
                        // not consulted.
                        callback.onError(String.format(StringDecoder.decode(23413), reason, warning));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors are logged in detail only with LOG_DETAILS on.
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logVolleyError(error);
                        }

                        // The stack trace text of the Volley error is logged at debug level and
                        // also placed into the error message the callback receives.
                        String err = ReaderUtils.getStackTraceText(error);
                        Log.d(StringDecoder.decode(23445), StringDecoder.decode(23444) + err);

                        // All three loading dialogs are closed before the callback, so a failed
                        // comparison does not leave a progress indicator on screen.
                        LoadingDialog.hideLoading();
                        LoadingDialog2.dismiss();
                        ProgressDialog.hideLoading();

                        callback.onError(String.format(StringDecoder.decode(23447), StringDecoder.decode(23446), err));
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // Headers come from AuthHeaderHelper as in postCard, with this method's own
                // decoded strings.
                StringBuilder builder = new StringBuilder(StringDecoder.decode(23159));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(23160), builder, headers, StringDecoder.decode(23161));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5261));
        requestQueue.add(request);
    }

    /**
     * Posts an image body to a caller-supplied url and reports one text field through onMessage.
     * The reply layout depends on AppState.counter. With 2, the result may be encrypted, when
     * enabled is true, and one decoded field is read. With any other value the result must be a
     * plain object and a different field is read.
     */
    void postJsonTo(JSONObject postParam, String url, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String logPrefix = StringDecoder.decode(23922);
                        String resultKey = StringDecoder.decode(23923);
                        String message = StringDecoder.decode(23924);
                        String reason;
                        try {
                            // Code 114 ends the request with an error before anything else is
                            // read.
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(23925));
                                return;
                            }
                            if (response.optBoolean(StringDecoder.decode(23926), false) && response.has(resultKey)) {
                                // This branch mirrors uploadImage, which encrypts only under
                                // counter 2 and enabled.
                                if (AppState.counter == 2) {
                                    JSONObject resp;
                                    if (AppState.enabled) {
                                        // The decrypted text must itself be a JSON object; if not,
                                        // the JSONException takes the resend path.
                                        resp = new JSONObject(ReaderUtils.decrypt(response.optString(resultKey),
                                                AppSettings.getInstance(context).getValue(StringDecoder.decode(23927)), context));
                                        if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + resp.toString());
                                    } else {
                                        resp = response.getJSONObject(resultKey);
                                    }
                                    callback.onMessage(resp.optString(StringDecoder.decode(23928)));
                                    return;
                                }
                                // Outside counter 2 the result is read as a plain object even when
                                // enabled is true; a string result throws here and leads to the
                                // resend path.
                                JSONObject resp = response.getJSONObject(resultKey);
                                String desc = resp.optString(StringDecoder.decode(23929));
                                resp.optString(StringDecoder.decode(23930));
                                callback.onMessage(desc);
                                return;
                            }
                            reason = StringDecoder.decode(23931);
                        } catch (JSONException e) {
                            message = String.format(StringDecoder.decode(23932), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(23933);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(23934), message, response.toString());
                        Log.w(StringDecoder.decode(23935), warning);
                        // Unusable replies are resent through postJsonTo with the same body and
                        // url until retriesLeft reaches zero, then reported as an error.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postJsonTo(postParam, url, callback), retryDelay);
                        } else {
                            callback.onError(String.format(StringDecoder.decode(23936), reason, warning));
                        }
                    }
                }, new TextUploadErrorListener(this, postParam, url, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                String tokenKey = StringDecoder.decode(26438);
                String authToken = new StringBuilder(AppState.counter == 2 ? StringDecoder.decode(26439) : StringDecoder.decode(26440))
                        .append(AppSettings.getInstance(context).getValue(tokenKey)).toString();
                headers.put(StringDecoder.decode(26441), authToken);
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5262));
        requestQueue.add(request);
    }

    /**
     * Reads a nested object of the reply and compares its code with 114. A missing object, a
     * missing code, which defaults to -1, or any other number gives false. Every inline listener
     * calls this first, after checking for the result field, and ends the request without a resend
     * when it returns true.
     */
    boolean isCode114(JSONObject response) {
        JSONObject err = response.optJSONObject(StringDecoder.decode(5263));
        return err != null && err.optInt(StringDecoder.decode(5264), -1) == 114;
    }

    /**
     * Builds the same body as sendCardPayload but sends it to postCardResult, which reads OCR
     * fields. As there, encryption depends only on AppState.counter being 2, and the caller's json
     * is filled in place.
     */
    private void sendCardBody(JSONObject json, CardConfig config, ApiCallback callback) {
        String keyField = StringDecoder.decode(5265);
        String keyPref = StringDecoder.decode(5266);
        try {
            json.put(StringDecoder.decode(5267), 1);
            json.put(StringDecoder.decode(5268), OCRType.getOCRTypeForAPI(config.getScanType()));
            json.put(StringDecoder.decode(5269), false);
            json.put(StringDecoder.decode(5270), config.isCheckOCRMaterial());
            json.put(StringDecoder.decode(5271), config.isLabelCheckOCRDetection());
            json.put(StringDecoder.decode(5272), config.isCheckHologram());
            json.put(StringDecoder.decode(5273), AppSettings.onBoardingID);
            // The stored key value is sent in the body whether or not the wrapper is encrypted
            // later.
            json.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            json.put(StringDecoder.decode(5274), context.getApplicationContext().getPackageName());
            json.put(StringDecoder.decode(5275), ReaderUtils.getMacAddress(context));
            json.put(StringDecoder.decode(5276), Build.BRAND);
            json.put(StringDecoder.decode(5277), Build.MODEL);
            json.put(StringDecoder.decode(5278), StringDecoder.decode(5279));
            // The time is formatted once, so resends from postCardResult carry this first
            // timestamp.
            json.put(StringDecoder.decode(5280), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5281)));

            JSONObject wrapper = new JSONObject();
            wrapper.put(StringDecoder.decode(5282), json);

            // Unlike sendCardPayload, the log shows only the inner fields, not the outer wrapper.
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5283) + json.toString());

            // Encrypted form: ciphertext of the wrapper's JSON text plus the key value in plain
            // under keyField.
            if (AppState.counter == 2) {
                String rawdata = ReaderUtils.encrypt(wrapper.toString(), AppSettings.getInstance(context).getValue(keyPref), context);
                wrapper = new JSONObject();
                wrapper.put(StringDecoder.decode(5284), rawdata);
                wrapper.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            }
            // postCardResult always decrypts the reply, whatever AppState holds.
            postCardResult(wrapper, config, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5285));
        }
    }

    /**
     * Posts to one of two decoded paths chosen by AppState.counter when the method runs. A resend
     * calls postBase again, so the path is recomputed from the counter at that moment, while the
     * body stays the same.
     */
    void postBase(JSONObject postParam, ApiCallback callback) {
        final String urlHost = ServerEnvironment.baseUrl + ((AppState.counter == 2) ? StringDecoder.decode(5286) : StringDecoder.decode(5287));

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String statusKey = StringDecoder.decode(22985);
                        String resultKey = StringDecoder.decode(22986);
                        String message = StringDecoder.decode(22987);
                        String reason;
                        try {
                            // A reply carrying code 114 ends with an error and no resend.
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(22988));
                                return;
                            }
                            if (response.optBoolean(StringDecoder.decode(22989), false) && response.has(resultKey)) {
                                JSONObject resp;
                                // Decryption needs both switches, the same condition under which
                                // submitBase encrypts the body.
                                if (AppState.counter == 2 && AppState.enabled) {
                                    resp = new JSONObject(ReaderUtils.decrypt(response.optString(resultKey),
                                            AppSettings.getInstance(context).getValue(StringDecoder.decode(22990)), context));
                                } else {
                                    // Without decryption the result must be a nested object; a
                                    // string makes getJSONObject throw and leads to the resend
                                    // path.
                                    resp = response.getJSONObject(resultKey);
                                }
                                // Success is true when the status is the number 1 (optInt also
                                // parses the text "1") or when its text equals a decoded word,
                                // ignoring case. For example, status 0 with no matching text gives
                                // false. The double defaults to 0.0 and the text to empty when
                                // absent.
                                boolean success = resp.optInt(statusKey, 0) == 1
                                        || resp.optString(statusKey).equalsIgnoreCase(StringDecoder.decode(22991));
                                callback.onBoolDoubleText(success, resp.optDouble(StringDecoder.decode(22992), 0.0),
                                        resp.optString(StringDecoder.decode(22993)));
                                return;
                            }
                            reason = StringDecoder.decode(22994);
                        } catch (JSONException e) {
                            message = String.format(StringDecoder.decode(22995), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(22996);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(StringDecoder.decode(22997))));
                        }
                        String warning = String.format(StringDecoder.decode(22998), message, response.toString());
                        Log.w(StringDecoder.decode(22999), warning);
                        // Unusable replies are resent with the same body until retriesLeft is
                        // zero.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postBase(postParam, callback), retryDelay);
                        } else {
                            callback.onError(String.format(StringDecoder.decode(23000), reason, warning));
                        }
                    }
                }, new JsonFetchErrorListener(this, postParam, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(24428));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(24429), builder, headers, StringDecoder.decode(24430));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5288));
        requestQueue.add(request);
    }

    /**
     * Posts an OCR body to a fixed path and reports the extracted fields through onJsonResult. The
     * result is decrypted unconditionally, with no check of AppState.counter or enabled.
     */
    void postCardResult(JSONObject postParam, CardConfig config, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
                ServerEnvironment.baseUrl + StringDecoder.decode(5289), postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String key1 = StringDecoder.decode(22932);
                        String key2 = StringDecoder.decode(22933);
                        String key3 = StringDecoder.decode(22934);
                        String key4 = StringDecoder.decode(22935);
                        String key5 = StringDecoder.decode(22936);
                        String logPrefix = StringDecoder.decode(22937);
                        String message = StringDecoder.decode(22938);
                        String resultKey = StringDecoder.decode(22939);
                        String reason;
                        try {
                            // Code 114 ends the request before the success flag is read.
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(22940));
                                return;
                            }
                            if (response.optBoolean(StringDecoder.decode(22941), false) && response.has(resultKey)) {
                                // Decryption or parsing failures throw JSONException and lead to
                                // the resend path below.
                                JSONObject resp = new JSONObject(ReaderUtils.decrypt(response.optString(resultKey),
                                        AppSettings.getInstance(context).getValue(StringDecoder.decode(22942)), context));
                                if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + resp.toString());
                                // The card subtype defaults to 0 when absent. It is used only for
                                // scan type 1, where MyKadType maps it to a name; every other scan
                                // type gets a fixed decoded value.
                                int kadType = resp.optInt(StringDecoder.decode(22943), 0);
                                JSONObject drivingV2 = new JSONObject();
                                int scanType = config.getScanType();
                                drivingV2.put(StringDecoder.decode(22944), scanType == 1 ? MyKadType.getMyKadType(kadType) : StringDecoder.decode(22945));

                                // Five optional fields are copied only when present, under new
                                // decoded names, so the receiver must handle absent keys.
                                if (resp.has(key5))
                                    drivingV2.put(StringDecoder.decode(22946), resp.optString(key5));
                                if (resp.has(key4))
                                    drivingV2.put(StringDecoder.decode(22947), resp.optString(key4));
                                if (resp.has(key3))
                                    drivingV2.put(StringDecoder.decode(22948), resp.optString(key3));
                                if (resp.has(key2))
                                    drivingV2.put(StringDecoder.decode(22949), resp.optString(key2));
                                if (resp.has(key1))
                                    drivingV2.put(StringDecoder.decode(22950), resp.optString(key1));

                                JSONObject path = resp.optJSONObject(StringDecoder.decode(22951));
                                // The description comes from the nested object when it exists,
                                // else from the initial message text.
                                String desc = path != null ? path.optString(StringDecoder.decode(22952)) : message;
                                callback.onJsonResult(desc, drivingV2);
                                return;
                            }
                            reason = StringDecoder.decode(22953);
                        } catch (JSONException e) {
                            message = String.format(StringDecoder.decode(22954), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(22955);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(22956), message, response.toString());
                        Log.w(StringDecoder.decode(22957), warning);
                        // Unusable replies are resent through postCardResult with the same body
                        // and config until retriesLeft is zero.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postCardResult(postParam, config, callback), retryDelay);
                        } else {
                            callback.onError(String.format(StringDecoder.decode(22958), reason, warning));
                        }
                    }
                }, new CardSubmitErrorListener(this, postParam, config, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(22883));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(22884), builder, headers, StringDecoder.decode(22885));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5290));
        requestQueue.add(request);
    }

    /**
     * Posts to a caller-supplied url and hands one nested object to onJsonMessage: the one under
     * pathKey if that key exists, else the one under fallbackKey, else null. In this class
     * submitLandmarks and submitTextPair send through it.
     */
    void postTextResult(JSONObject postParam, String url, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String fallbackKey = StringDecoder.decode(20549);
                        String pathKey = StringDecoder.decode(20550);
                        String logPrefix = StringDecoder.decode(20551);
                        String resultKey = StringDecoder.decode(20552);
                        String message = StringDecoder.decode(20553);
                        String reason;
                        try {
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(20554));
                                return;
                            }
                            if (response.optBoolean(StringDecoder.decode(20555), false) && response.has(resultKey)) {
                                JSONObject resp;
                                // Decryption needs both switches; otherwise the result must be a
                                // plain nested object.
                                if (AppState.counter == 2 && AppState.enabled) {
                                    resp = new JSONObject(ReaderUtils.decrypt(response.optString(resultKey),
                                            AppSettings.getInstance(context).getValue(StringDecoder.decode(20556)), context));
                                    if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + resp.toString());
                                } else {
                                    resp = response.getJSONObject(resultKey);
                                }

                                // has() decides which key is used, so a pathKey that exists but
                                // holds a non-object gives null without trying fallbackKey.
                                JSONObject path = null;
                                if (resp.has(pathKey))
                                    path = resp.optJSONObject(pathKey);
                                else if (resp.has(fallbackKey))
                                    path = resp.optJSONObject(fallbackKey);

                                // A null path is passed on as is; the callback must accept it.
                                callback.onJsonMessage(path);
                                return;
                            }
                            reason = StringDecoder.decode(20557);
                        } catch (JSONException e) {
                            message = String.format(StringDecoder.decode(20558), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(20559);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(20560), message, response.toString());
                        Log.w(StringDecoder.decode(20561), warning);
                        // Unusable replies are resent through postTextResult with the same body
                        // and url until retriesLeft is zero.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postTextResult(postParam, url, callback), retryDelay);
                        } else {
                            callback.onError(String.format(StringDecoder.decode(20562), reason, warning));
                        }
                    }
                }, new TextSubmitErrorListener(this, postParam, url, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(17888));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(17889), builder, headers, StringDecoder.decode(17890));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5291));
        requestQueue.add(request);
    }

    /**
     * Posts a card-image body and decides whether the scanned card passes the label and material
     * checks. It then reports onCodeResponse with the server code and the nested object, or
     * onError with the verdict, material value and object. The result is always decrypted.
     */
    void postCardScored(JSONObject postParam, CardConfig config, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
                ServerEnvironment.baseUrl + StringDecoder.decode(5292), postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String scoreKey = StringDecoder.decode(23494);
                        String separator = StringDecoder.decode(23495);
                        String materialKey = StringDecoder.decode(23496);
                        String errorFormat = StringDecoder.decode(23497);
                        String logPrefix = StringDecoder.decode(23498);
                        String status = StringDecoder.decode(23499);
                        String logTag = StringDecoder.decode(23500);
                        String resultKey = StringDecoder.decode(23501);
                        String labelKey = StringDecoder.decode(23502);
                        String message = StringDecoder.decode(23503);
                        try {
                            // Code 114 ends the request with an error and no resend.
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(23504));
                                return;
                            }
                            if (response.optBoolean(StringDecoder.decode(23505), false) && response.has(resultKey)) {
                                // Decryption or parsing failures throw JSONException and take the
                                // resend path.
                                JSONObject resp = new JSONObject(ReaderUtils.decrypt(response.optString(resultKey),
                                        AppSettings.getInstance(context).getValue(StringDecoder.decode(23506)), context));
                                if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + resp.toString());

                                resp.optString(StringDecoder.decode(23507));
                                // The code defaults to 0 when absent and is logged at debug level
                                // before use.
                                int kodis = resp.optInt(StringDecoder.decode(23508), 0);
                                Log.d(logTag, StringDecoder.decode(23509) + kodis);
                                JSONObject path = resp.optJSONObject(StringDecoder.decode(23510));

                                // Without the nested object the request ends with an error at
                                // once; this case does not consume a retry.
                                if (path == null) {
                                    message = String.format(StringDecoder.decode(23520), message, response.toString());
                                    Log.w(logTag, message);
                                    callback.onError(String.format(errorFormat, StringDecoder.decode(23521), message));
                                    return;
                                }

                                // The verdict starts as the passing status, and either check below
                                // can switch it to the rejected text. With the label check on, a
                                // label flag of false or 0 rejects and true or 1 passes. A text
                                // value such as "false" passes because strings are skipped, and a
                                // missing key passes.
                                boolean labelCheck = config.isLabelCheckOCRDetection();
                                String rejected = StringDecoder.decode(23511);
                                String verdict;
                                // A non-text label flag that is neither true nor 1 fails the label check
                                if (labelCheck && path.has(labelKey) && !(path.opt(labelKey) instanceof String)
                                        && !(path.optBoolean(labelKey, false) || path.optInt(labelKey) == 1)) {
                                    verdict = rejected;
                                } else {
                                    verdict = status;
                                }
                                // optString gives empty text for a missing material key, which the
                                // next check never rejects.
                                String dest = path.optString(materialKey);
                                // Material check: a non-empty value that differs, ignoring case,
                                // from a decoded expected value rejects the card. The check runs
                                // even if the label check already rejected, so the verdict stays
                                // rejected either way.
                                if (config.isCheckOCRMaterial() && !dest.isEmpty()
                                        && !dest.equalsIgnoreCase(StringDecoder.decode(23512))) {
                                    verdict = rejected;
                                }

                                // The material value is removed from the object that reaches
                                // either callback; dest keeps its copy for the rejection text.
                                path.remove(materialKey);

                                // Only the unchanged passing status leads to onCodeResponse. With
                                // both config switches off, every reply that has the nested object
                                // passes.
                                if (verdict.equalsIgnoreCase(status)) {
                                    HashMap<Integer, Boolean> answersMap = new HashMap<>();
                                    int index = 0;
                                    while (index < AppSettings.attemptCount) {
                                        index++;
                                        answersMap.put(index, resp.optBoolean(StringDecoder.decode(23513) + index));
                                    }
                                    JSONObject h2 = resp.optJSONObject(StringDecoder.decode(23514));
                                    HologramScore score = new HologramScore();
                                    if (config.isCheckHologram() && h2 != null) {
                                        score.labelOverallPercent = h2.optDouble(StringDecoder.decode(23515));
                                        score.labelOverallScore = h2.has(scoreKey) ? h2.optInt(scoreKey) : score.labelOverallScore;
                                        if (!score.labelOverallPass) {
                                            score.labelOverallPass = h2.optBoolean(StringDecoder.decode(23516));
                                        }
                                        if (!score.labelLongICPass) {
                                            score.labelLongICPass = h2.optBoolean(StringDecoder.decode(23517));
                                        }
                                        if (!score.labelNamePass) {
                                            score.labelNamePass = h2.optBoolean(StringDecoder.decode(23518));
                                        }
                                        if (!score.labelGhostPass) {
                                            score.labelGhostPass = h2.optBoolean(StringDecoder.decode(23519));
                                        }
                                    }
                                    // The object passed here no longer contains the material key.
                                    callback.onCodeResponse(kodis, path);
                                    return;
                                }
                                // Rejected cards end with an error built from the verdict, the
                                // material value and the remaining object, joined by a decoded
                                // separator, with no resend.
                                callback.onError(verdict + separator + dest + separator + path.toString());
                                return;
                            }
                        } catch (JSONException e) {
                            message = String.format(StringDecoder.decode(23522), message, ReaderUtils.stackTraceToString(e));
                            // On a parse error, status is overwritten with a failure text so the
                            // final error names it. When the success flag is false, status keeps
                            // its passing text and the final error uses that as its reason.
                            status = StringDecoder.decode(23523);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(23524), message, response.toString());
                        Log.w(logTag, warning);
                        // Unusable replies are resent through postCardScored with the same body
                        // and config until retriesLeft is zero.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postCardScored(postParam, config, callback), retryDelay);
                        } else {
                            // The final error combines status, acting as the reason here, with the
                            // last warning.
                            callback.onError(String.format(errorFormat, status, warning));
                        }
                    }
                }, new CardFetchErrorListener(this, postParam, config, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(22909));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(22910), builder, headers, StringDecoder.decode(22911));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5293));
        requestQueue.add(request);
    }

    /**
     * Posts a bitmap body to a caller-supplied url and reports the result's integer status through
     * onErrorCode. A missing status or 0 is treated like a failure: the thrown exception is caught
     * below and leads to a resend. Only nonzero values reach the callback; for example, status 3
     * gives onErrorCode(3).
     */
    void postCodeResult(JSONObject postParam, String url, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String logPrefix = StringDecoder.decode(24412);
                        String resultKey = StringDecoder.decode(24413);
                        String message = StringDecoder.decode(24414);
                        String reason;
                        try {
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(24415));
                                return;
                            }
                            if (response.optBoolean(StringDecoder.decode(24416), false) && response.has(resultKey)) {
                                JSONObject resp;
                                // Decryption needs both switches, while uploadBitmap encrypts on
                                // enabled alone; outside counter 2 the result must be a plain
                                // nested object.
                                if (AppState.counter == 2 && AppState.enabled) {
                                    resp = new JSONObject(ReaderUtils.decrypt(response.optString(resultKey),
                                            AppSettings.getInstance(context).getValue(StringDecoder.decode(24417)), context));
                                    if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + resp.toString());
                                } else {
                                    resp = response.getJSONObject(resultKey);
                                }

                                int status = resp.optInt(StringDecoder.decode(24418), 0);
                                // Throwing a plain Exception on purpose routes this case through
                                // the same catch as parse errors, so it gets the same warning and
                                // resend handling.
                                if (status == 0)
                                    throw new Exception(StringDecoder.decode(24419));

                                callback.onErrorCode(status);
                                return;
                            }
                            reason = StringDecoder.decode(24420);
                        } catch (Exception e) {
                            message = String.format(StringDecoder.decode(24421), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(24422);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(24423), message, response.toString());
                        Log.w(StringDecoder.decode(24424), warning);
                        // Unusable replies are resent through postCodeResult with the same body
                        // and url until retriesLeft is zero.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postCodeResult(postParam, url, callback), retryDelay);
                        } else {
                            callback.onError(String.format(StringDecoder.decode(24425), reason, warning));
                        }
                    }
                }, new TextFetchErrorListener(this, postParam, url, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(24642));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(24643), builder, headers, StringDecoder.decode(24644));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5294));
        requestQueue.add(request);
    }

    /**
     * Posts a hologram body built by uploadHologram and reports onJsonHologram with a status
     * object and an optional score. Decryption depends only on AppState.enabled, as does the
     * request encryption in uploadHologram.
     */
    void postHologramResult(JSONObject postParam, CardConfig config, ApiCallback callback) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
                ServerEnvironment.baseUrl + StringDecoder.decode(5295), postParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String scoreKey = StringDecoder.decode(12540);
                        String key2 = StringDecoder.decode(12541);
                        String key3 = StringDecoder.decode(12542);
                        String key4 = StringDecoder.decode(12543);
                        String key5 = StringDecoder.decode(12544);
                        String bypassStatus = StringDecoder.decode(12545);
                        String logPrefix = StringDecoder.decode(12546);
                        String message = StringDecoder.decode(12547);
                        String hologramKey = StringDecoder.decode(12548);
                        String resultKey = StringDecoder.decode(12549);
                        String defaultValue = StringDecoder.decode(12550);
                        String reason;
                        try {
                            if (response.has(resultKey) && isCode114(response)) {
                                callback.onError(StringDecoder.decode(12551));
                                return;
                            }
                            // Only a reply with the success flag true and a result field is
                            // unpacked; others take the resend path.
                            if (response.optBoolean(StringDecoder.decode(12552), false) && response.has(resultKey)) {
                                String result = response.optString(resultKey);
                                if (AppState.enabled) {
                                    result = ReaderUtils.decrypt(result, AppSettings.getInstance(context).getValue(StringDecoder.decode(12553)), context);
                                    if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + result);
                                }
                                // Every match of a decoded regex in the result is replaced by the
                                // initial message text; the bypass test uses this rewritten copy.
                                String realResult = result.replaceAll(StringDecoder.decode(12554), message);
                                // isJson compares the raw result with bypassStatus, the same
                                // decoded text that is written as the status in the bypass object.
                                boolean isJson = !result.equalsIgnoreCase(bypassStatus);
                                JSONObject ad = new JSONObject();
                                boolean isBypassHologram = realResult.equalsIgnoreCase(StringDecoder.decode(12555));

                                String field1 = StringDecoder.decode(12556);
                                String field2 = StringDecoder.decode(12557);
                                String field3 = StringDecoder.decode(12558);
                                String field4 = StringDecoder.decode(12559);
                                String statusField = StringDecoder.decode(12560);
                                // Bypass: the status is bypassStatus and all four fields get
                                // defaultValue, with a null score, so the receiver finds every
                                // field present.
                                if (isBypassHologram) {
                                    ad.put(statusField, bypassStatus);
                                    ad.put(field4, defaultValue);
                                    ad.put(field3, defaultValue);
                                    ad.put(field2, defaultValue);
                                    ad.put(field1, defaultValue);
                                    callback.onJsonHologram(ad, null);
                                    return;
                                }
                                // A raw result equal to bypassStatus that the regex did not turn
                                // into the bypass marker ends as an error without a resend.
                                if (!isJson) {
                                    callback.onError(StringDecoder.decode(12561));
                                    return;
                                }
                                // A result that is not valid JSON throws here and takes the resend
                                // path.
                                JSONObject resp = new JSONObject(result);
                                // Parsed results get a different decoded status. The four fields
                                // are copied only when present, pairing key5 with field4 down to
                                // key2 with field1.
                                ad.put(statusField, StringDecoder.decode(12562));
                                if (resp.has(key5)) {
                                    ad.put(field4, resp.optString(key5));
                                }
                                if (resp.has(key4)) {
                                    ad.put(field3, resp.optString(key4));
                                }
                                if (resp.has(key3)) {
                                    ad.put(field2, resp.optString(key3));
                                }
                                if (resp.has(key2)) {
                                    ad.put(field1, resp.optString(key2));
                                }

                                HologramScore score;
                                // The score rules match postCard: a score exists only for a nested
                                // hologram object (or the value 1), and its pass flags can only be
                                // raised to true.
                                if (resp.has(hologramKey) && resp.optInt(hologramKey, 1) == 1) {
                                    JSONObject h2 = resp.optJSONObject(hologramKey);
                                    score = serializer.fromJson(h2.toString(), HologramScore.class);
                                    if (score != null) {
                                        score.labelOverallPercent = h2.optDouble(StringDecoder.decode(12563));
                                        score.labelOverallScore = h2.has(scoreKey) ? h2.optInt(scoreKey) : score.labelOverallScore;
                                        if (!score.labelOverallPass) {
                                            score.labelOverallPass = h2.optBoolean(StringDecoder.decode(12564));
                                        }
                                        if (!score.labelLongICPass) {
                                            score.labelLongICPass = h2.optBoolean(StringDecoder.decode(12565));
                                        }
                                        if (!score.labelNamePass) {
                                            score.labelNamePass = h2.optBoolean(StringDecoder.decode(12566));
                                        }
                                        if (!score.labelGhostPass) {
                                            score.labelGhostPass = h2.optBoolean(StringDecoder.decode(12567));
                                        }
                                    }
                                } else {
                                    // Without a hologram section the status object is still
                                    // delivered, with a null score.
                                    score = null;
                                }
                                callback.onJsonHologram(ad, score);
                                return;
                            }
                            reason = StringDecoder.decode(12568);
                        } catch (Exception e) {
                            message = String.format(StringDecoder.decode(12569), message, ReaderUtils.stackTraceToString(e));
                            reason = StringDecoder.decode(12570);
                        }
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(logPrefix)));
                        }
                        String warning = String.format(StringDecoder.decode(12571), message, response.toString());
                        Log.w(StringDecoder.decode(12572), warning);
                        // Unusable replies are resent through postHologramResult with the same
                        // body and config until retriesLeft is zero.
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            // Resend the same request after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> postHologramResult(postParam, config, callback), retryDelay);
                        } else {
                            callback.onError(String.format(StringDecoder.decode(12573), reason, warning));
                        }
                    }
                }, new CardUploadErrorListener(this, postParam, config, callback)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder(StringDecoder.decode(21938));
                AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(21939), builder, headers, StringDecoder.decode(21940));
                return headers;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        request.setTag(StringDecoder.decode(5296));
        requestQueue.add(request);
    }

    /**
     * Sends one front and one back image as a single-attempt set. The front is base64 text from
     * toBase64Resized without high resolution, and the back is a JPEG at quality 70. The two
     * integer fields are 1 here, where uploadCardImageSets uses 2 and AppSettings.attemptCount.
     */
    public final void uploadCardImages(Bitmap front, Bitmap back, CardConfig config, ApiCallback callback) {
        final String str_Base64 = StringDecoder.decode(5297);
        try {
            JSONObject frontcard = new JSONObject();
            frontcard.put(StringDecoder.decode(5298), 1);
            JSONObject imgfront = new JSONObject();
            // The same decoded key names the image in both the front and back objects.
            imgfront.put(str_Base64, ReaderUtils.toBase64Resized(front, false));

            frontcard.put(StringDecoder.decode(5299), imgfront);

            JSONObject imgback = new JSONObject();
            imgback.put(str_Base64, ReaderUtils.toBase64Jpeg(back, 70));

            frontcard.put(StringDecoder.decode(5300), imgback);
            frontcard.put(StringDecoder.decode(5301), 1);
            // sendCardPayload completes the body and routes it to postCardScored.
            sendCardPayload(frontcard, config, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5302));
        }
    }

    /**
     * Sends a hologram image with key card fields. Under AppState.counter 2 the body is full and
     * encrypted when enabled; with any other counter a short body nested under one key is sent
     * with lastOnBoardingID instead of onBoardingID.
     */
    public final void uploadCardResult(Bitmap bitmap, XCardResult mylobj, CardConfig config, boolean isHoloMaterialActive, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5303);
        try {
            HashMap<String, Object> res = new HashMap<>();
            JSONObject braw = new JSONObject();
            String onBoardingKey = StringDecoder.decode(5304);
            String keyField = StringDecoder.decode(5305);
            String keyPref = StringDecoder.decode(5306);
            String urlHost;
            if (AppState.counter == 2) {
                // Material or label detection takes the third path even when swap checks are also
                // on, because that test comes first. With neither, any of the four swap checks
                // selects the second path, and none selects the first.
                if (!config.isCheckHoloMaterial() && !config.isLabelCheckHoloDetection()) {
                    if (!config.isCheckHoloSwap() && !config.isCheckHoloFRSwap() && !config.isCheckHoloOCRFRSwap() && !config.isCheckHoloOCRSwap())
                        urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5307);
                    else
                        urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5308);
                } else {
                    urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5309);
                }

                // Five card fields go into a nested map; mylobj must not be null.
                HashMap<String, String> holo = new HashMap<>();
                holo.put(StringDecoder.decode(5310), mylobj.mDocumentNumber);
                holo.put(StringDecoder.decode(5311), mylobj.mFrontName);
                holo.put(StringDecoder.decode(5312), mylobj.mAddress);
                holo.put(StringDecoder.decode(5313), mylobj.mReligion);
                holo.put(StringDecoder.decode(5314), mylobj.mGender);

                res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                res.put(onBoardingKey, AppSettings.onBoardingID);
                res.put(StringDecoder.decode(5315), context.getApplicationContext().getPackageName());
                res.put(StringDecoder.decode(5316), ReaderUtils.getMacAddress(context));
                // The Android ID is sent under two decoded keys.
                res.put(StringDecoder.decode(5317), ReaderUtils.getAndroidId(context));
                res.put(StringDecoder.decode(5318), ReaderUtils.getAndroidId(context));
                res.put(StringDecoder.decode(5319), Build.MODEL);
                res.put(StringDecoder.decode(5320), Build.BRAND);
                res.put(StringDecoder.decode(5321), ReaderUtils.formatDate(new Date(), dateFormat));
                res.put(StringDecoder.decode(5322), StringDecoder.decode(5323));
                res.put(StringDecoder.decode(5324), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5325)));
                // toBase64Resized honours the config's high-resolution switch here, unlike the
                // fixed false in uploadCardImages.
                res.put(StringDecoder.decode(5326), ReaderUtils.toBase64Resized(bitmap, config.isHighRes()));
                res.put(StringDecoder.decode(5327), holo);
                res.put(StringDecoder.decode(5328), StringDecoder.decode(5329) + Build.VERSION.RELEASE);
                // The material flag comes from the caller, not from the config; the swap flag is
                // on when either the hologram or the OCR swap check is on.
                res.put(StringDecoder.decode(5330), isHoloMaterialActive);
                res.put(StringDecoder.decode(5331), config.isCheckHoloSwap() || config.isCheckHoloOCRSwap());
                res.put(StringDecoder.decode(5332), config.isCheckHoloFRSwap());

                // The digest input joins the stored key value, MAC address, onboarding id, a
                // decoded constant, the current time in dateFormat, the Android ID and the package
                // name, in that order. Changing the order or any part changes the hex string sent
                // in the body.
                String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.onBoardingID + StringDecoder.decode(5333);
                md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
                md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

                res.put(StringDecoder.decode(5334), ReaderUtils.digestHex(md5session));
                // Encrypted form: the Gson JSON of res is encrypted with the stored key value and
                // sent with that value in plain beside it; otherwise res goes out as plain JSON.
                if (AppState.enabled) {
                    String rawdata = serializer.toJson(res);
                    if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5335) + rawdata);
                    braw.put(StringDecoder.decode(5336), ReaderUtils.encrypt(rawdata, AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    // The Gson text is reparsed because JsonObjectRequest takes a JSONObject.
                    braw = new JSONObject(serializer.toJson(res));
                }
            } else {
                // With any counter other than 2 the body is never encrypted.
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5337);
                res.put(onBoardingKey, AppSettings.lastOnBoardingID);
                res.put(StringDecoder.decode(5338), ReaderUtils.toBase64Resized(bitmap, config.isHighRes()));
                res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                braw.put(StringDecoder.decode(5339), new JSONObject(serializer.toJson(res)));
            }
            // postCard receives the chosen url, so its resends go to the same path.
            postCard(braw, config, urlHost, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5340));
        }
    }

    /**
     * Sends one bitmap with the key value, onboarding id, package name and a digest to a fixed
     * path. The reply is routed through postCodeResult, which reports an integer status.
     * Encryption follows AppState.enabled alone.
     */
    public final void uploadBitmap(Bitmap bitmap, boolean highres, ApiCallback callback) {
        final String keyField = StringDecoder.decode(5341);
        final String keyPref = StringDecoder.decode(5342);
        try {
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5343);
            HashMap<String, Object> res = new HashMap<>();
            JSONObject braw = new JSONObject();
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(5344), AppSettings.onBoardingID);
            res.put(StringDecoder.decode(5345), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(5346), ReaderUtils.toBase64Resized(bitmap, highres));

            // Same digest layout as uploadCardResult: key value, MAC address, onboarding id,
            // constant, time, Android ID, package name.
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.onBoardingID + StringDecoder.decode(5347);
            md5session = md5session + ReaderUtils.formatDate(new Date(), StringDecoder.decode(5348));
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

            res.put(StringDecoder.decode(5349), ReaderUtils.digestHex(md5session));
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(5350), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            // Resends in postCodeResult reuse this body, digest and timestamp included.
            postCodeResult(braw, urlHost, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5351));
        }
    }

    /**
     * Sends the OCR fields of a card with the raw card text, device details, flags and a digest to
     * a fixed path through TokenJsonRequest. detailsMap holds the card fields and res wraps it
     * with everything else; res is encrypted when AppState.enabled.
     */
    public final void submitCardResult(XCardResult mylobj, String faceCardPreview, CardConfig config, String rawCard, boolean hasScoreResult, int lastkadresult, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5352);
        final String replacement = StringDecoder.decode(5353);
        final String pattern = StringDecoder.decode(5354);
        final String rawCardKey = StringDecoder.decode(5355);
        final String hashKey = StringDecoder.decode(5356);
        final String keyField = StringDecoder.decode(5357);
        final String keyPref = StringDecoder.decode(5358);
        try {
            HashMap<String, Object> detailsMap = new HashMap<>();
            detailsMap.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            // An empty statusMessage is replaced by a decoded default.
            detailsMap.put(StringDecoder.decode(5359), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(5360) : AppSettings.statusMessage);
            // Inside detailsMap the hash key gets a decoded constant; the computed digest goes
            // only into res under the same key.
            detailsMap.put(hashKey, StringDecoder.decode(5361));
            detailsMap.put(rawCardKey, rawCard);
            detailsMap.put(StringDecoder.decode(5362), mylobj.mDocumentNumber);
            detailsMap.put(StringDecoder.decode(5363), mylobj.mArmyNumber);
            detailsMap.put(StringDecoder.decode(5364), mylobj.mCardNumber);
            detailsMap.put(StringDecoder.decode(5365), mylobj.mBackDocumentNumber);
            detailsMap.put(StringDecoder.decode(5366), mylobj.mBackDocumentNumberOld);
            // Every match of a decoded regex in the name and address is replaced. mFrontName and
            // mAddress must not be null, since replaceAll is called on them and only JSONException
            // is caught.
            detailsMap.put(StringDecoder.decode(5367), mylobj.mFrontName.replaceAll(pattern, replacement));
            detailsMap.put(StringDecoder.decode(5368), mylobj.mBloodType);
            detailsMap.put(StringDecoder.decode(5369), mylobj.mAddress.replaceAll(pattern, replacement));
            detailsMap.put(StringDecoder.decode(5370), mylobj.mVillage);
            detailsMap.put(StringDecoder.decode(5371), mylobj.mRTRW);
            detailsMap.put(StringDecoder.decode(5372), mylobj.mDistrict);
            detailsMap.put(StringDecoder.decode(5373), mylobj.mCity);
            detailsMap.put(StringDecoder.decode(5374), mylobj.mProvince);
            detailsMap.put(StringDecoder.decode(5375), mylobj.mState);
            detailsMap.put(StringDecoder.decode(5376), mylobj.mPostCode);
            detailsMap.put(StringDecoder.decode(5377), mylobj.mReligion);
            detailsMap.put(StringDecoder.decode(5378), mylobj.mStatus);
            detailsMap.put(StringDecoder.decode(5379), mylobj.mJob);
            detailsMap.put(StringDecoder.decode(5380), mylobj.mGender);
            detailsMap.put(StringDecoder.decode(5381), mylobj.mCitizenship);
            detailsMap.put(StringDecoder.decode(5382), mylobj.mNationality);
            detailsMap.put(StringDecoder.decode(5383), mylobj.mIssuingCountry);
            detailsMap.put(StringDecoder.decode(5384), mylobj.mRace);
            detailsMap.put(StringDecoder.decode(5385), mylobj.mDrivingLicenseClass);
            detailsMap.put(StringDecoder.decode(5386), mylobj.mPlaceOfBirth);
            detailsMap.put(StringDecoder.decode(5387), mylobj.mDateOfBirth);
            detailsMap.put(StringDecoder.decode(5388), mylobj.mCountryOfBirth);
            // Issue date and expiry fall back to the back-side values when the front-side ones are
            // empty. For example, front expiry "" with back expiry set sends the back value. The
            // front fields must not be null.
            detailsMap.put(StringDecoder.decode(5389), mylobj.mFrontDateIssued.isEmpty() ? mylobj.mBackDateIssued : mylobj.mFrontDateIssued);
            detailsMap.put(StringDecoder.decode(5390), mylobj.mDateUpdated);
            detailsMap.put(StringDecoder.decode(5391), mylobj.mFrontExpiry.isEmpty() ? mylobj.mBackExpiry : mylobj.mFrontExpiry);
            detailsMap.put(StringDecoder.decode(5392), mylobj.mEmployerInfo);
            detailsMap.put(StringDecoder.decode(5393), mylobj.mSector);
            detailsMap.put(StringDecoder.decode(5394), mylobj.mEmploymentOccupation);
            detailsMap.put(StringDecoder.decode(5395), mylobj.mDateOfApplication);
            detailsMap.put(StringDecoder.decode(5396), mylobj.mForeignIdentificationNo);
            detailsMap.put(StringDecoder.decode(5397), mylobj.mFacultyInfo);
            detailsMap.put(StringDecoder.decode(5398), mylobj.mFacultyCityZipcodeState);
            detailsMap.put(StringDecoder.decode(5399), mylobj.mFacultyAddress);
            // The face preview is added only when non-empty; faceCardPreview must not be null.
            if (!faceCardPreview.isEmpty())
                detailsMap.put(StringDecoder.decode(5400), faceCardPreview);

            final String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5401);
            HashMap<String, Object> res = new HashMap<>();
            res.put(StringDecoder.decode(5402), detailsMap);
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            // The raw card text is sent both inside detailsMap and at the top level of res.
            res.put(rawCardKey, rawCard);
            res.put(StringDecoder.decode(5403), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(5404), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(5405), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5406), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5407), Build.MODEL);
            res.put(StringDecoder.decode(5408), Build.BRAND);
            res.put(StringDecoder.decode(5409), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(5410), StringDecoder.decode(5411));
            res.put(StringDecoder.decode(5412), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5413)));
            res.put(StringDecoder.decode(5414), StringDecoder.decode(5415));
            res.put(StringDecoder.decode(5416), StringDecoder.decode(5417) + Build.VERSION.RELEASE);
            // This flag is true only when onboarding is on and a name is set.
            res.put(StringDecoder.decode(5418), AppSettings.hasOnBoarding && !AppSettings.onBoardingName.isEmpty());
            res.put(StringDecoder.decode(5419), hasScoreResult);
            res.put(StringDecoder.decode(5420), config.isCheckHoloOCRSwap());
            res.put(StringDecoder.decode(5421), config.isCheckHoloOCRFRSwap());
            res.put(StringDecoder.decode(5422), config.isCheckOCRMaterial());
            res.put(StringDecoder.decode(5423), config.isLabelCheckOCRDetection());

            // Scan type 1 requires config to be a MyKadConfig, since it is cast without a check.
            // The last card result is sent only when isRejectOldIC or isWarnOldIC is true.
            if (config.getScanType() == 1) {
                MyKadConfig kadConfig = (MyKadConfig) config;
                if (kadConfig.isRejectOldIC() || kadConfig.isWarnOldIC())
                    res.put(StringDecoder.decode(5424), lastkadresult);
            }

            // Scan type -1 sends no document type.
            if (config.getScanType() != -1)
                res.put(StringDecoder.decode(5425), OCRType.getDocumentTypeForAPI(config.getScanType()));

            // The onboarding name is included only when non-empty.
            if (!AppSettings.onBoardingName.isEmpty())
                res.put(StringDecoder.decode(5426), AppSettings.onBoardingName);

            // The digest here covers the stored key value, MAC address, raw card text, a decoded
            // constant, the time, the Android ID and the package name.
            String md5res = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + rawCard + StringDecoder.decode(5427);
            md5res = md5res + ReaderUtils.formatDate(new Date(), dateFormat);
            res.put(hashKey, ReaderUtils.digestHex(md5res + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName()));

            JSONObject braw = new JSONObject();
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(5428), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }

            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5429) + braw.toString());

            // The reply goes to JsonResponseListener and transport errors to ApiErrorHandler, both
            // bound to this client and the callback. No inline resend logic applies to this
            // request.
            Request<JSONObject> request = new TokenJsonRequest(this, urlHost, braw, new JsonResponseListener(this, callback), new ApiErrorHandler(this, callback));

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5430));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5431));
        }
    }

    /**
     * Sends a subset of card fields with an image URL to a fixed path; the body is encrypted when
     * AppState.enabled.
     */
    public final void submitPreDeployment(XCardResult mylobj, String imageURL, ApiCallback callback) {
        final String keyField = StringDecoder.decode(5432);
        final String replacement = StringDecoder.decode(5433);
        final String pattern = StringDecoder.decode(5434);
        final String hashKey = StringDecoder.decode(5435);
        final String dateFormat = StringDecoder.decode(5436);
        final String keyPref = StringDecoder.decode(5437);
        try {
            final String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5438);
            // This digest covers the key value, the image URL, a decoded constant, the time and
            // the package name, with no device identifiers. The same value is written inside d and
            // at the top level of res.
            String md5res = AppSettings.getInstance(context).getValue(keyPref) + imageURL + StringDecoder.decode(5439);
            md5res = md5res + ReaderUtils.formatDate(new Date(), dateFormat);
            md5res = md5res + context.getApplicationContext().getPackageName();

            HashMap<String, String> d = new HashMap<>();
            d.put(hashKey, ReaderUtils.digestHex(md5res));
            d.put(StringDecoder.decode(5440), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(5441) : AppSettings.statusMessage);
            d.put(StringDecoder.decode(5442), mylobj.mDocumentNumber);
            // Name and address get the same regex replacement as in submitCardResult, so neither
            // may be null.
            d.put(StringDecoder.decode(5443), mylobj.mFrontName.replaceAll(pattern, replacement));
            d.put(StringDecoder.decode(5444), mylobj.mAddress.replaceAll(pattern, replacement));
            d.put(StringDecoder.decode(5445), mylobj.mReligion);
            d.put(StringDecoder.decode(5446), mylobj.mGender);
            d.put(StringDecoder.decode(5447), mylobj.mCitizenship);
            d.put(StringDecoder.decode(5448), mylobj.mNationality);
            d.put(StringDecoder.decode(5449), mylobj.mPlaceOfBirth);
            d.put(StringDecoder.decode(5450), mylobj.mDateOfBirth);

            HashMap<String, Object> res = new HashMap<>();
            res.put(StringDecoder.decode(5451), d);
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(5452), imageURL);
            res.put(StringDecoder.decode(5453), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(5454), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5455)));
            res.put(StringDecoder.decode(5456), context.getApplicationContext().getPackageName());
            res.put(hashKey, ReaderUtils.digestHex(md5res));

            JSONObject braw = new JSONObject();
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(5457), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5458) + braw.toString());

            // JsonResponseHandler also receives imageURL along with this client and the callback.
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new JsonResponseHandler(this, callback, imageURL), new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(23332));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(23333), builder, headers, StringDecoder.decode(23334));
                    return headers;
                }
            };

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5459));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5460));
        }
    }

    /**
     * Sends card fields with QR data to one of three decoded paths. Under AppState.counter 2 the
     * body matches submitCardResult with qrdata in place of the raw card, and is encrypted when
     * enabled. With any other counter, a flat unencrypted body is built that also carries fields
     * from jsonRst.
     */
    public final void submitCardDetails(XCardResult mylobj, JSONObject jsonRst, CardConfig config, String qrdata, boolean hasScoreResult, int lastkadresult, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5461);
        final String resultKey3 = StringDecoder.decode(5462);
        final String resultKey2 = StringDecoder.decode(5463);
        final String resultKey1 = StringDecoder.decode(5464);
        final String replacement = StringDecoder.decode(5465);
        final String pattern = StringDecoder.decode(5466);
        final String hashKey = StringDecoder.decode(5467);
        final String qrKey = StringDecoder.decode(5468);
        final String keyField = StringDecoder.decode(5469);
        final String keyPref = StringDecoder.decode(5470);

        try {
            HashMap<String, Object> detailsMap = new HashMap<>();
            detailsMap.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            detailsMap.put(StringDecoder.decode(5471), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(5472) : AppSettings.statusMessage);
            detailsMap.put(hashKey, StringDecoder.decode(5473));
            // qrdata is sent under qrKey inside detailsMap as well as at the top level.
            detailsMap.put(qrKey, qrdata);
            detailsMap.put(StringDecoder.decode(5474), mylobj.mDocumentNumber);
            detailsMap.put(StringDecoder.decode(5475), mylobj.mArmyNumber);
            detailsMap.put(StringDecoder.decode(5476), mylobj.mCardNumber);
            detailsMap.put(StringDecoder.decode(5477), mylobj.mBackDocumentNumber);
            detailsMap.put(StringDecoder.decode(5478), mylobj.mBackDocumentNumberOld);
            detailsMap.put(StringDecoder.decode(5479), mylobj.mFrontName.replaceAll(pattern, replacement));
            detailsMap.put(StringDecoder.decode(5480), mylobj.mBloodType);
            detailsMap.put(StringDecoder.decode(5481), mylobj.mAddress.replaceAll(pattern, replacement));
            detailsMap.put(StringDecoder.decode(5482), mylobj.mVillage);
            detailsMap.put(StringDecoder.decode(5483), mylobj.mRTRW);
            detailsMap.put(StringDecoder.decode(5484), mylobj.mDistrict);
            detailsMap.put(StringDecoder.decode(5485), mylobj.mCity);
            detailsMap.put(StringDecoder.decode(5486), mylobj.mProvince);
            detailsMap.put(StringDecoder.decode(5487), mylobj.mState);
            detailsMap.put(StringDecoder.decode(5488), mylobj.mPostCode);
            detailsMap.put(StringDecoder.decode(5489), mylobj.mReligion);
            detailsMap.put(StringDecoder.decode(5490), mylobj.mStatus);
            detailsMap.put(StringDecoder.decode(5491), mylobj.mJob);
            detailsMap.put(StringDecoder.decode(5492), mylobj.mGender);
            detailsMap.put(StringDecoder.decode(5493), mylobj.mCitizenship);
            detailsMap.put(StringDecoder.decode(5494), mylobj.mNationality);
            detailsMap.put(StringDecoder.decode(5495), mylobj.mIssuingCountry);
            detailsMap.put(StringDecoder.decode(5496), mylobj.mRace);
            detailsMap.put(StringDecoder.decode(5497), mylobj.mDrivingLicenseClass);
            detailsMap.put(StringDecoder.decode(5498), mylobj.mPlaceOfBirth);
            detailsMap.put(StringDecoder.decode(5499), mylobj.mDateOfBirth);
            detailsMap.put(StringDecoder.decode(5500), mylobj.mCountryOfBirth);
            detailsMap.put(StringDecoder.decode(5501), mylobj.mFrontDateIssued.isEmpty() ? mylobj.mBackDateIssued : mylobj.mFrontDateIssued);
            detailsMap.put(StringDecoder.decode(5502), mylobj.mDateUpdated);
            detailsMap.put(StringDecoder.decode(5503), mylobj.mFrontExpiry.isEmpty() ? mylobj.mBackExpiry : mylobj.mFrontExpiry);
            detailsMap.put(StringDecoder.decode(5504), mylobj.mEmployerInfo);
            detailsMap.put(StringDecoder.decode(5505), mylobj.mSector);
            detailsMap.put(StringDecoder.decode(5506), mylobj.mEmploymentOccupation);
            detailsMap.put(StringDecoder.decode(5507), mylobj.mDateOfApplication);
            detailsMap.put(StringDecoder.decode(5508), mylobj.mForeignIdentificationNo);
            detailsMap.put(StringDecoder.decode(5509), mylobj.mFacultyInfo);
            detailsMap.put(StringDecoder.decode(5510), mylobj.mFacultyCityZipcodeState);
            detailsMap.put(StringDecoder.decode(5511), mylobj.mFacultyAddress);

            HashMap<String, Object> res = new HashMap<>();
            JSONObject braw = new JSONObject();

            String docTypeKey = StringDecoder.decode(5512);
            String onBoardingKey = StringDecoder.decode(5513);
            String logPrefix = StringDecoder.decode(5514);
            String tag = StringDecoder.decode(5515);
            String detailsKey = StringDecoder.decode(5516);

            final String urlHost;
            if (AppState.counter == 2) {
                // The second decoded path is chosen when any swap, OCR material or label detection
                // check is on.
                if (!config.isCheckHoloSwap() && !config.isCheckHoloFRSwap() && !config.isCheckHoloOCRSwap() && !config.isCheckHoloOCRFRSwap() && !config.isCheckOCRMaterial() && !config.isLabelCheckOCRDetection())
                    urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5517);
                else
                    urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5518);

                // The chosen url is logged at debug level.
                Log.d(tag, logPrefix + urlHost);

                res.put(detailsKey, detailsMap);
                res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                res.put(qrKey, qrdata);
                res.put(StringDecoder.decode(5519), context.getApplicationContext().getPackageName());
                res.put(StringDecoder.decode(5520), ReaderUtils.getMacAddress(context));
                res.put(StringDecoder.decode(5521), ReaderUtils.getAndroidId(context));
                res.put(StringDecoder.decode(5522), ReaderUtils.getAndroidId(context));
                res.put(StringDecoder.decode(5523), Build.MODEL);
                res.put(StringDecoder.decode(5524), Build.BRAND);
                res.put(StringDecoder.decode(5525), ReaderUtils.formatDate(new Date(), dateFormat));
                res.put(StringDecoder.decode(5526), StringDecoder.decode(5527));
                res.put(StringDecoder.decode(5528), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5529)));
                res.put(StringDecoder.decode(5530), StringDecoder.decode(5531));
                res.put(StringDecoder.decode(5532), StringDecoder.decode(5533) + Build.VERSION.RELEASE);
                res.put(StringDecoder.decode(5534), AppSettings.hasOnBoarding && !AppSettings.onBoardingName.isEmpty());
                res.put(StringDecoder.decode(5535), hasScoreResult);
                res.put(StringDecoder.decode(5536), config.isCheckHoloOCRSwap());
                res.put(StringDecoder.decode(5537), config.isCheckHoloOCRFRSwap());
                res.put(StringDecoder.decode(5538), config.isCheckOCRMaterial());
                res.put(StringDecoder.decode(5539), config.isLabelCheckOCRDetection());

                // Same scan-type rules as submitCardResult: a type-1 config must be a MyKadConfig,
                // and type -1 sends no document type.
                if (config.getScanType() == 1) {
                    MyKadConfig kadConfig = (MyKadConfig) config;
                    if (kadConfig.isRejectOldIC() || kadConfig.isWarnOldIC())
                        res.put(StringDecoder.decode(5540), lastkadresult);
                }

                if (config.getScanType() != -1)
                    res.put(docTypeKey, OCRType.getDocumentTypeForAPI(config.getScanType()));

                if (!AppSettings.onBoardingName.isEmpty())
                    res.put(onBoardingKey, AppSettings.onBoardingName);

                // The digest joins the key value, MAC address, qrdata, a decoded constant, the
                // time, the Android ID and the package name.
                String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + qrdata + StringDecoder.decode(5541);
                md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
                res.put(hashKey, ReaderUtils.digestHex(md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName()));

                if (AppState.enabled) {
                    braw.put(StringDecoder.decode(5542), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    braw = new JSONObject(serializer.toJson(res));
                }
            } else {
                // The details are reparsed from Gson into a nested object; qrdata is sent under
                // both qrKey and onBoardingKey.
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5543);
                braw.put(detailsKey, new JSONObject(serializer.toJson(detailsMap)));
                braw.put(qrKey, qrdata);
                braw.put(onBoardingKey, qrdata);
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));

                // jsonRst may be null here; up to three of its fields are copied only when
                // present.
                if (jsonRst != null) {
                    if (jsonRst.has(resultKey1))
                        braw.put(StringDecoder.decode(5544), jsonRst.optString(resultKey1));

                    if (jsonRst.has(resultKey2))
                        braw.put(StringDecoder.decode(5545), jsonRst.optString(resultKey2));

                    if (jsonRst.has(resultKey3))
                        braw.put(StringDecoder.decode(5546), jsonRst.optString(resultKey3));
                }
                braw.put(StringDecoder.decode(5547), 1);
                if (config.getScanType() != -1) {
                    braw.put(docTypeKey, OCRType.getDocumentTypeForAPI(config.getScanType()));
                }
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(logPrefix + braw.toString());

            // HeaderJsonRequest carries the body; JsonResponseListener gets the reply and
            // ErrorResponseListener2 transport errors.
            Request<JSONObject> request = new HeaderJsonRequest(this, urlHost, braw, new JsonResponseListener(this, callback), new ErrorResponseListener2(this, callback));

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(tag);

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5548));
        }
    }

    /**
     * Sends a ValvanoImage. Under AppState.counter 2 its Gson form gains device fields and a
     * digest over image.onBoardingID, and is encrypted when enabled. Otherwise the Gson form is
     * nested under one decoded key. Replies go through postJsonTo, whose reading of the reply
     * follows the same counter test.
     */
    public final void uploadImage(ValvanoImage image, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5549);
        final String keyPref = StringDecoder.decode(5550);
        try {
            String urlHost;
            JSONObject braw = new JSONObject();

            if (AppState.counter == 2) {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5551);

                // Gson serializes the image by field name and the text is reparsed, so device
                // fields can be added to it.
                JSONObject postParam = new JSONObject(serializer.toJson(image));
                postParam.put(StringDecoder.decode(5552), context.getApplicationContext().getPackageName());
                postParam.put(StringDecoder.decode(5553), ReaderUtils.getMacAddress(context));
                postParam.put(StringDecoder.decode(5554), ReaderUtils.getAndroidId(context));
                postParam.put(StringDecoder.decode(5555), ReaderUtils.getAndroidId(context));
                postParam.put(StringDecoder.decode(5556), Build.MODEL);
                postParam.put(StringDecoder.decode(5557), Build.BRAND);
                postParam.put(StringDecoder.decode(5558), ReaderUtils.formatDate(new Date(), dateFormat));
                postParam.put(StringDecoder.decode(5559), StringDecoder.decode(5560) + Build.VERSION.RELEASE);

                // The digest uses the image's own onboarding id, not AppSettings.onBoardingID.
                String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + image.onBoardingID + StringDecoder.decode(5561);
                md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
                md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

                postParam.put(StringDecoder.decode(5562), ReaderUtils.digestHex(md5session));

                if (AppState.enabled) {
                    braw.put(StringDecoder.decode(5563), ReaderUtils.encrypt(postParam.toString(), AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(StringDecoder.decode(5564), AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    // Reparsing the text yields a separate copy, which is what gets sent.
                    braw = new JSONObject(postParam.toString());
                }
            } else {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5565);
                braw.put(StringDecoder.decode(5566), new JSONObject(serializer.toJson(image)));
            }

            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5567) + braw.toString());

            // postJsonTo resends this same body to urlHost while retriesLeft lasts.
            postJsonTo(braw, urlHost, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5568));
        }
    }

    /**
     * Sends the stored key value and package name to one of two decoded paths chosen by
     * AppState.counter. Counter 2 adds device and network-operator fields and encrypts when
     * enabled. The reply goes to LicenseResponseListener.
     */
    public final void fetchLicense(ApiCallback callback) {
        try {
            HashMap<String, Object> res = new HashMap<>();
            JSONObject braw = new JSONObject();
            final String packageKey = StringDecoder.decode(5569);
            final String keyField = StringDecoder.decode(5570);
            final String keyPref = StringDecoder.decode(5571);

            String urlHost;
            if (AppState.counter == 2) {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5572);

                res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                res.put(packageKey, context.getApplicationContext().getPackageName());
                res.put(StringDecoder.decode(5573), ReaderUtils.getMacAddress(context));
                res.put(StringDecoder.decode(5574), ReaderUtils.getAndroidId(context));
                res.put(StringDecoder.decode(5575), ReaderUtils.getAndroidId(context));
                // The network operator comes from ReaderUtils.getNetworkOperator.
                res.put(StringDecoder.decode(5576), ReaderUtils.getNetworkOperator(context));
                res.put(StringDecoder.decode(5577), StringDecoder.decode(5578) + Build.VERSION.RELEASE);

                if (AppState.enabled) {
                    braw.put(StringDecoder.decode(5579), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    braw = new JSONObject(serializer.toJson(res));
                }
            } else {
                // With any other counter only the key value and package name are sent,
                // unencrypted.
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5580);
                res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                res.put(packageKey, context.getApplicationContext().getPackageName());
                braw = new JSONObject(serializer.toJson(res));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5581) + braw.toString());

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new LicenseResponseListener(this, callback), new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(23131));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(23132), builder, headers, StringDecoder.decode(23133));
                    return headers;
                }
            };
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5582));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5583));
        }
    }

    /**
     * Sends the given value vald with device details and a digest over it, through
     * TokenJsonRequest to ApiResponseHandler. The integer field is fixed at 0, and the body is
     * encrypted when AppState.enabled.
     */
    public final void verifyMultiface(String vald, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5584);
        final String keyField = StringDecoder.decode(5585);
        final String keyPref = StringDecoder.decode(5586);
        try {
            HashMap<String, Object> details = new HashMap<>();
            details.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            details.put(StringDecoder.decode(5587), vald);
            details.put(StringDecoder.decode(5588), context.getApplicationContext().getPackageName());
            details.put(StringDecoder.decode(5589), ReaderUtils.getMacAddress(context));
            details.put(StringDecoder.decode(5590), ReaderUtils.getAndroidId(context));
            details.put(StringDecoder.decode(5591), Build.MODEL);
            details.put(StringDecoder.decode(5592), Build.BRAND);
            details.put(StringDecoder.decode(5593), ReaderUtils.formatDate(new Date(), dateFormat));
            details.put(StringDecoder.decode(5594), StringDecoder.decode(5595));
            details.put(StringDecoder.decode(5596), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5597)));
            details.put(StringDecoder.decode(5598), 0);
            details.put(StringDecoder.decode(5599), StringDecoder.decode(5600) + Build.VERSION.RELEASE);

            // vald takes the place of the onboarding id in the digest input.
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + vald + StringDecoder.decode(5601);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

            details.put(StringDecoder.decode(5602), ReaderUtils.digestHex(md5session));

            JSONObject braw = new JSONObject();
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(5603), ReaderUtils.encrypt(serializer.toJson(details), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(details));
            }
            final String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5604);

            Request<JSONObject> request = new TokenJsonRequest(this, urlHost, braw, new ApiResponseHandler(this, callback), new ErrorResponseListener(this, callback));

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5605));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5606));
        }
    }

    /**
     * The key value comes from the _spk argument rather than stored settings, and the base url
     * from _url. _spk is also the encryption key and is handed to ApiSuccessHandler. This request
     * is a plain JsonObjectRequest with no header override.
     */
    public final void validateLicense(String _spk, String _url, ApiCallback callback) {
        try {
            HashMap<String, Object> parmss = new HashMap<>();
            JSONObject braw = new JSONObject();
            final String versionPrefix = StringDecoder.decode(5607);
            final String macKey = StringDecoder.decode(5608);
            final String packageKey = StringDecoder.decode(5609);
            final String keyField = StringDecoder.decode(5610);

            String urlHost;
            if (AppState.counter == 2) {
                // Each counter branch appends its own decoded path to the caller's url.
                urlHost = _url + StringDecoder.decode(5611);

                parmss.put(keyField, _spk);
                parmss.put(packageKey, context.getApplicationContext().getPackageName());
                parmss.put(StringDecoder.decode(5612), Build.MODEL);
                parmss.put(StringDecoder.decode(5613), Build.BRAND);
                parmss.put(StringDecoder.decode(5614), ReaderUtils.getAndroidId(context));
                parmss.put(macKey, ReaderUtils.getMacAddress(context));
                parmss.put(StringDecoder.decode(5615), versionPrefix + Build.VERSION.RELEASE);

                if (AppState.enabled) {
                    // Encryption here uses _spk directly, so it works before any key value has
                    // been stored.
                    braw.put(StringDecoder.decode(5616), ReaderUtils.encrypt(serializer.toJson(parmss), _spk, context));
                    braw.put(keyField, _spk);
                } else {
                    braw = new JSONObject(serializer.toJson(parmss));
                }

            } else {
                // With any other counter the body adds the network operator and fixed decoded
                // fields and is never encrypted.
                urlHost = _url + StringDecoder.decode(5617);
                parmss.put(keyField, _spk);
                parmss.put(packageKey, context.getApplicationContext().getPackageName());
                parmss.put(StringDecoder.decode(5618), ReaderUtils.getAndroidId(context));
                parmss.put(macKey, ReaderUtils.getMacAddress(context));
                parmss.put(StringDecoder.decode(5619), Build.MODEL);
                parmss.put(StringDecoder.decode(5620), StringDecoder.decode(5621));
                parmss.put(StringDecoder.decode(5622), versionPrefix + Build.VERSION.RELEASE);
                parmss.put(StringDecoder.decode(5623), ReaderUtils.getNetworkOperator(context));
                parmss.put(StringDecoder.decode(5624), StringDecoder.decode(5625));

                braw = new JSONObject(serializer.toJson(parmss));
            }

            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5626) + braw.toString());

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new ApiSuccessHandler(this, _spk, callback), new ErrorResponseListener(this, callback));

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5627));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5628));
        }
    }

    /**
     * Sends username and password nested inside two decoded keys together with device details;
     * this method never encrypts the body. InitHeaderRequest receives the derived _sdata string,
     * the body and ac_key.
     */
    public final void submitFields(String username, String password, String _rand, String ac_key, ApiCallback callback) {
        try {
            HashMap<String, Object> json = new HashMap<>();

            // _sdata is _rand followed by a decoded constant.
            String _sdata = _rand + StringDecoder.decode(5629);
            HashMap<String, Object> _data = new HashMap<>();
            _data.put(StringDecoder.decode(5630), username);
            _data.put(StringDecoder.decode(5631), password);

            HashMap<String, Object> _sdt = new HashMap<>();
            _sdt.put(StringDecoder.decode(5632), _data);
            _sdt.put(StringDecoder.decode(5633), AppSettings.getInstance(context).getValue(StringDecoder.decode(5634)));
            _sdt.put(StringDecoder.decode(5635), AppSettings.onBoardingID);
            _sdt.put(StringDecoder.decode(5636), ReaderUtils.getAndroidId(context));
            _sdt.put(StringDecoder.decode(5637), ReaderUtils.getMacAddress(context));
            _sdt.put(StringDecoder.decode(5638), Build.BRAND);
            _sdt.put(StringDecoder.decode(5639), Build.MODEL);
            _sdt.put(StringDecoder.decode(5640), StringDecoder.decode(5641));
            _sdt.put(StringDecoder.decode(5642), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5643)));
            _sdt.put(StringDecoder.decode(5644), StringDecoder.decode(5645));
            json.put(StringDecoder.decode(5646), _sdt);

            // One Gson pass turns the nested maps into nested JSON objects.
            JSONObject _res = new JSONObject(serializer.toJson(json));

            Request<?> _Req = new InitHeaderRequest(_sdata, _res, new DetailResponseListener(this, callback), new ErrorResponseListener(this, callback), ac_key);

            _Req.setShouldCache(false);
            _Req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            _Req.setTag(StringDecoder.decode(5647));

            requestQueue.add(_Req);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5648));
        }
    }

    /** Face match whose success (the match verified) reaches callback.onCancel. */
    public final void verifyFace(String data, String payload, boolean alive, double distance, ApiCallback callback) {
        // Only the response listener differs from matchFace; the body and url come from
        // sendFaceMatch.
        sendFaceMatch(data, payload, alive, distance, callback, new VerificationResponseListener(this, callback));
    }

    /** Face match whose result (matched, score) reaches callback.onBoolDouble. */
    public final void matchFace(String data, String payload, boolean alive, double distance, ApiCallback callback) {
        // Only the response listener differs from verifyFace.
        sendFaceMatch(data, payload, alive, distance, callback, new ScanCountResponseHandler(this, callback));
    }

    /**
     * Shared body builder for verifyFace and matchFace. Liveness and distance always go into a
     * small fields object. Counter 2 sends it as JSON text inside a map that is encrypted when
     * enabled; other counters send it as a nested object.
     */
    private void sendFaceMatch(String data, String payload, boolean alive, double distance, ApiCallback callback, Response.Listener listener) {
        final String dateFormat = StringDecoder.decode(5649);
        try {
            JSONObject fields = new JSONObject();
            fields.put(StringDecoder.decode(5650), alive);
            fields.put(StringDecoder.decode(5651), distance);

            HashMap<String, Object> body = new HashMap<>();
            JSONObject braw = new JSONObject();

            final String fieldsKey = StringDecoder.decode(5652);
            final String nameKey = StringDecoder.decode(5653);
            final String referenceKey = StringDecoder.decode(5654);
            final String keyField = StringDecoder.decode(5655);
            final String keyPref = StringDecoder.decode(5656);

            String urlHost;
            if (AppState.counter == 2) {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5657);

                body.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                // statusMessage is sent as the reference and is part of the digest, even when
                // empty.
                body.put(referenceKey, AppSettings.statusMessage);
                body.put(StringDecoder.decode(5658), context.getApplicationContext().getPackageName());
                body.put(StringDecoder.decode(5659), ReaderUtils.getMacAddress(context));
                body.put(StringDecoder.decode(5660), ReaderUtils.getAndroidId(context));
                body.put(StringDecoder.decode(5661), ReaderUtils.getAndroidId(context));
                body.put(StringDecoder.decode(5662), Build.MODEL);
                body.put(StringDecoder.decode(5663), Build.BRAND);
                body.put(StringDecoder.decode(5664), ReaderUtils.formatDate(new Date(), dateFormat));
                body.put(StringDecoder.decode(5665), StringDecoder.decode(5666));
                body.put(StringDecoder.decode(5667), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5668)));
                body.put(StringDecoder.decode(5669), StringDecoder.decode(5670));
                body.put(fieldsKey, fields.toString());
                // The name field is onBoardingName, or statusMessage when that is empty.
                body.put(nameKey, AppSettings.onBoardingName.isEmpty() ? AppSettings.statusMessage : AppSettings.onBoardingName);
                body.put(StringDecoder.decode(5671), StringDecoder.decode(5672) + Build.VERSION.RELEASE);
                // data and payload are added only when non-empty; both must be non-null.
                if (!data.isEmpty())
                    body.put(StringDecoder.decode(5673), data);
                if (!payload.isEmpty())
                    body.put(StringDecoder.decode(5674), payload);
                // The digest joins the key value, MAC address, statusMessage, a decoded constant,
                // the time, the Android ID and the package name.
                String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.statusMessage + StringDecoder.decode(5675);
                md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
                md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

                body.put(StringDecoder.decode(5676), ReaderUtils.digestHex(md5session));

                if (AppState.enabled) {
                    braw.put(StringDecoder.decode(5677), ReaderUtils.encrypt(serializer.toJson(body), AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    braw = new JSONObject(serializer.toJson(body));
                }
            } else {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5678);

                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                braw.put(referenceKey, AppSettings.statusMessage);
                // With any other counter a random 24-character alphanumeric name from ReaderUtils
                // is sent instead of the onboarding name, and nothing is encrypted.
                braw.put(nameKey, ReaderUtils.randomAlphanumeric(24));
                braw.put(StringDecoder.decode(5679), 1);
                braw.put(fieldsKey, fields);
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5680) + braw.toString());

            // The raw Response.Listener is passed on unchecked, so the caller's listener must
            // accept a JSONObject.
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, listener, new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(24459));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(24460), builder, headers, StringDecoder.decode(24461));
                    return headers;
                }
            };
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5681));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5682));
        }
    }

    /**
     * Sends front and lastFour with a document type. Under counter 2, isASnet picks one of two
     * decoded paths and the body is flat and encrypted when enabled. Otherwise the body goes to a
     * fixed path, nested one level deeper, unencrypted and without a digest.
     */
    public final void submitFlagCode(String front, String lastFour, boolean isASnet, int doctype, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5683);
        try {
            HashMap<String, Object> body = new HashMap<>();
            JSONObject braw = new JSONObject();

            final String docTypeKey = StringDecoder.decode(5684);
            final String dateFormat2 = StringDecoder.decode(5685);
            final String dateKey = StringDecoder.decode(5686);
            final String typeValue = StringDecoder.decode(5687);
            final String typeKey = StringDecoder.decode(5688);
            final String modelKey = StringDecoder.decode(5689);
            final String brandKey = StringDecoder.decode(5690);
            final String macKey = StringDecoder.decode(5691);
            final String androidIdKey = StringDecoder.decode(5692);
            final String referenceKey = StringDecoder.decode(5693);
            final String logTag = StringDecoder.decode(5694);
            final String keyField = StringDecoder.decode(5695);
            final String keyPref = StringDecoder.decode(5696);

            final String urlHost;
            if (AppState.counter == 2) {
                String path = isASnet ? StringDecoder.decode(5697) : StringDecoder.decode(5698);

                urlHost = ServerEnvironment.baseUrl + path;
                // The chosen url is logged at debug level under logTag.
                Log.d(logTag, StringDecoder.decode(5699) + urlHost);
                body.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                body.put(referenceKey, AppSettings.statusMessage);
                body.put(StringDecoder.decode(5700), context.getApplicationContext().getPackageName());
                body.put(macKey, ReaderUtils.getMacAddress(context));
                body.put(androidIdKey, ReaderUtils.getAndroidId(context));
                body.put(modelKey, Build.MODEL);
                body.put(brandKey, Build.BRAND);
                body.put(StringDecoder.decode(5701), ReaderUtils.formatDate(new Date(), dateFormat));
                body.put(typeKey, typeValue);
                body.put(dateKey, ReaderUtils.formatDate(new Date(), dateFormat2));
                body.put(docTypeKey, doctype);
                body.put(StringDecoder.decode(5702), front);
                body.put(StringDecoder.decode(5703), lastFour);
                body.put(StringDecoder.decode(5704), StringDecoder.decode(5705) + Build.VERSION.RELEASE);

                // The digest joins the key value, MAC address, statusMessage, a decoded constant,
                // the time, the Android ID and the package name.
                String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.statusMessage + StringDecoder.decode(5706);
                md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
                md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

                body.put(StringDecoder.decode(5707), ReaderUtils.digestHex(md5session));

                if (AppState.enabled) {
                    braw.put(StringDecoder.decode(5708), ReaderUtils.encrypt(serializer.toJson(body), AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    braw = new JSONObject(serializer.toJson(body));
                }
            } else {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5709);
                // Here front and lastFour sit in their own map inside details, one level below the
                // other fields.
                HashMap<String, Object> bookaco = new HashMap<>();
                bookaco.put(StringDecoder.decode(5710), front);
                bookaco.put(StringDecoder.decode(5711), lastFour);

                HashMap<String, Object> details = new HashMap<>();
                details.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                details.put(referenceKey, AppSettings.statusMessage);
                details.put(androidIdKey, ReaderUtils.getAndroidId(context));
                details.put(macKey, ReaderUtils.getMacAddress(context));
                details.put(brandKey, Build.BRAND);
                details.put(modelKey, Build.MODEL);
                details.put(typeKey, typeValue);
                details.put(dateKey, ReaderUtils.formatDate(new Date(), dateFormat2));
                details.put(docTypeKey, doctype);
                details.put(StringDecoder.decode(5712), bookaco);

                braw.put(StringDecoder.decode(5713), new JSONObject(serializer.toJson(details)));
            }

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new CheckResponseListener(this, callback), new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(23155));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(23156), builder, headers, StringDecoder.decode(23157));
                    return headers;
                }
            };

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            // The log tag doubles as the request tag.
            request.setTag(logTag);

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5714));
        }
    }

    /**
     * Sends the answers with publicKey and bookingID to a fixed path. Encryption requires
     * AppState.counter 2 and enabled.
     */
    public final void verifyKba(String publicKey, String bookingID, AnswerKBA[] _aco, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5715);
        final String keyField = StringDecoder.decode(5716);
        final String keyPref = StringDecoder.decode(5717);
        try {
            HashMap<String, Object> res = new HashMap<>();
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5718);

            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(5719), publicKey);
            res.put(StringDecoder.decode(5720), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(5721) : AppSettings.statusMessage);
            res.put(StringDecoder.decode(5722), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(5723), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(5724), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5725), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5726), Build.MODEL);
            res.put(StringDecoder.decode(5727), Build.BRAND);
            res.put(StringDecoder.decode(5728), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(5729), StringDecoder.decode(5730));
            res.put(StringDecoder.decode(5731), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5732)));
            res.put(StringDecoder.decode(5733), bookingID);
            res.put(StringDecoder.decode(5734), StringDecoder.decode(5735) + Build.VERSION.RELEASE);

            HashMap<Integer, Object> answersMap = new HashMap<>();
            // The answers become a map from index to answer. Gson writes Integer keys as JSON
            // strings, so two answers give the keys "0" and "1". _aco must not be null.
            for (int index = 0; index < _aco.length; index++) {
                answersMap.put(index, _aco[index]);
            }
            res.put(StringDecoder.decode(5736), answersMap);

            // The digest uses publicKey in place of the onboarding id.
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + publicKey + StringDecoder.decode(5737);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

            res.put(StringDecoder.decode(5738), ReaderUtils.digestHex(md5session));

            JSONObject braw = new JSONObject();
            if (AppState.counter == 2 && AppState.enabled) {
                braw.put(StringDecoder.decode(5739), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5740) + braw.toString());

            // AuthenticatedJsonRequest carries the body; DetailResponseListener2 gets the reply
            // and ErrorResponseHandler transport errors.
            Request<JSONObject> request = new AuthenticatedJsonRequest(this, urlHost, braw, new DetailResponseListener2(this, callback), new ErrorResponseHandler(this, callback));

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5741));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5742));
        }
    }

    /**
     * Sends AppSettings.attemptCount front and back images, keyed by a decoded prefix plus the
     * matching entry of names. All three lists must hold at least attemptCount elements, or get
     * throws IndexOutOfBoundsException, which is not caught here. With attemptCount 3, indices 0,
     * 1 and 2 are read.
     */
    public final void uploadCardImageSets(ArrayList names, ArrayList fronts, ArrayList backs, CardConfig config, ApiCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(5743), 2);
            JSONObject frontImages = new JSONObject();
            String imagePrefix = StringDecoder.decode(5744);
            for (int index = 0; index < AppSettings.attemptCount; index++) {
                // fronts and backs must hold Bitmaps. A repeated name overwrites the earlier
                // image, since JSONObject.put replaces a key.
                frontImages.put(imagePrefix + names.get(index), ReaderUtils.toBase64Resized((Bitmap) fronts.get(index), false));
            }
            payload.put(StringDecoder.decode(5745), frontImages);
            JSONObject backImages = new JSONObject();
            for (int index = 0; index < AppSettings.attemptCount; index++) {
                backImages.put(imagePrefix + names.get(index), ReaderUtils.toBase64Jpeg((Bitmap) backs.get(index), 70));
            }
            payload.put(StringDecoder.decode(5746), backImages);
            // The image count sent is attemptCount, not the list sizes.
            payload.put(StringDecoder.decode(5747), AppSettings.attemptCount);
            // sendCardPayload adds the common fields and routes the body to postCardScored.
            sendCardPayload(payload, config, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5748));
        }
    }

    /**
     * Adds the common fields directly to the caller's map, so the map is changed after the call.
     * Under counter 2 it gains device fields and a digest and is encrypted when enabled. Otherwise
     * it gains two fixed decoded fields and is nested one level. Replies go through
     * postTextResult.
     */
    public final void submitLandmarks(HashMap<String, Object> map, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5749);
        try {
            JSONObject braw = new JSONObject();
            final String keyField = StringDecoder.decode(5750);
            final String keyPref = StringDecoder.decode(5751);

            String urlHost;
            if (AppState.counter == 2) {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5752);
                map.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                map.put(StringDecoder.decode(5753), AppSettings.onBoardingID);
                map.put(StringDecoder.decode(5754), context.getApplicationContext().getPackageName());
                map.put(StringDecoder.decode(5755), ReaderUtils.getMacAddress(context));
                map.put(StringDecoder.decode(5756), ReaderUtils.getAndroidId(context));
                map.put(StringDecoder.decode(5757), ReaderUtils.getAndroidId(context));
                map.put(StringDecoder.decode(5758), Build.MODEL);
                map.put(StringDecoder.decode(5759), Build.BRAND);
                map.put(StringDecoder.decode(5760), ReaderUtils.formatDate(new Date(), dateFormat));
                map.put(StringDecoder.decode(5761), StringDecoder.decode(5762));
                map.put(StringDecoder.decode(5763), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5764)));
                map.put(StringDecoder.decode(5765), StringDecoder.decode(5766));
                map.put(StringDecoder.decode(5767), StringDecoder.decode(5768) + Build.VERSION.RELEASE);

                // The digest joins the key value, MAC address, onboarding id, a decoded constant,
                // the time, the Android ID and the package name.
                String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.onBoardingID + StringDecoder.decode(5769);
                md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
                md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

                map.put(StringDecoder.decode(5770), ReaderUtils.digestHex(md5session));
                if (AppState.enabled) {
                    braw.put(StringDecoder.decode(5771), ReaderUtils.encrypt(serializer.toJson(map), AppSettings.getInstance(context).getValue(keyPref), context));
                    braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                } else {
                    braw = new JSONObject(serializer.toJson(map));
                }
            } else {
                urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5772);
                map.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
                map.put(StringDecoder.decode(5773), StringDecoder.decode(5774));
                map.put(StringDecoder.decode(5775), StringDecoder.decode(5776));
                braw.put(StringDecoder.decode(5777), new JSONObject(serializer.toJson(map)));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5778) + braw.toString());

            postTextResult(braw, urlHost, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5779));
        }
    }

    /**
     * jsonRst must be non-null. resultMap reads nine of its fields, six of them under keys chosen
     * by hasScoreResult, and optString gives empty text for absent keys. The body is encrypted
     * when AppState.enabled and is sent through postJson, which does not resend.
     */
    public final void submitCardComparison(JSONObject jsonRst, XCardResult mylobj, CardConfig config, String qrdata, boolean hasScoreResult, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5780);
        final String replacement = StringDecoder.decode(5781);
        final String pattern = StringDecoder.decode(5782);
        final String qrKey = StringDecoder.decode(5783);
        final String hashKey = StringDecoder.decode(5784);
        final String keyField = StringDecoder.decode(5785);
        final String keyPref = StringDecoder.decode(5786);
        try {
            HashMap<String, Object> detailsMap = new HashMap<>();
            detailsMap.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            detailsMap.put(StringDecoder.decode(5787), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(5788) : AppSettings.statusMessage);
            detailsMap.put(hashKey, StringDecoder.decode(5789));
            detailsMap.put(qrKey, qrdata);
            detailsMap.put(StringDecoder.decode(5790), mylobj.mDocumentNumber);
            detailsMap.put(StringDecoder.decode(5791), mylobj.mArmyNumber);
            detailsMap.put(StringDecoder.decode(5792), mylobj.mCardNumber);
            detailsMap.put(StringDecoder.decode(5793), mylobj.mBackDocumentNumber);
            detailsMap.put(StringDecoder.decode(5794), mylobj.mBackDocumentNumberOld);
            // The name and address regex replacement requires both fields to be non-null.
            detailsMap.put(StringDecoder.decode(5795), mylobj.mFrontName.replaceAll(pattern, replacement));
            detailsMap.put(StringDecoder.decode(5796), mylobj.mBloodType);
            detailsMap.put(StringDecoder.decode(5797), mylobj.mAddress.replaceAll(pattern, replacement));
            detailsMap.put(StringDecoder.decode(5798), mylobj.mVillage);
            detailsMap.put(StringDecoder.decode(5799), mylobj.mRTRW);
            detailsMap.put(StringDecoder.decode(5800), mylobj.mDistrict);
            detailsMap.put(StringDecoder.decode(5801), mylobj.mCity);
            detailsMap.put(StringDecoder.decode(5802), mylobj.mProvince);
            detailsMap.put(StringDecoder.decode(5803), mylobj.mState);
            detailsMap.put(StringDecoder.decode(5804), mylobj.mPostCode);
            detailsMap.put(StringDecoder.decode(5805), mylobj.mReligion);
            detailsMap.put(StringDecoder.decode(5806), mylobj.mStatus);
            detailsMap.put(StringDecoder.decode(5807), mylobj.mJob);
            detailsMap.put(StringDecoder.decode(5808), mylobj.mGender);
            detailsMap.put(StringDecoder.decode(5809), mylobj.mCitizenship);
            detailsMap.put(StringDecoder.decode(5810), mylobj.mNationality);
            detailsMap.put(StringDecoder.decode(5811), mylobj.mIssuingCountry);
            detailsMap.put(StringDecoder.decode(5812), mylobj.mRace);
            detailsMap.put(StringDecoder.decode(5813), mylobj.mDrivingLicenseClass);
            detailsMap.put(StringDecoder.decode(5814), mylobj.mPlaceOfBirth);
            detailsMap.put(StringDecoder.decode(5815), mylobj.mDateOfBirth);
            detailsMap.put(StringDecoder.decode(5816), mylobj.mCountryOfBirth);
            detailsMap.put(StringDecoder.decode(5817), mylobj.mFrontDateIssued.isEmpty() ? mylobj.mBackDateIssued : mylobj.mFrontDateIssued);
            detailsMap.put(StringDecoder.decode(5818), mylobj.mDateUpdated);
            detailsMap.put(StringDecoder.decode(5819), mylobj.mFrontExpiry.isEmpty() ? mylobj.mBackExpiry : mylobj.mFrontExpiry);
            detailsMap.put(StringDecoder.decode(5820), mylobj.mEmployerInfo);
            detailsMap.put(StringDecoder.decode(5821), mylobj.mSector);
            detailsMap.put(StringDecoder.decode(5822), mylobj.mEmploymentOccupation);
            detailsMap.put(StringDecoder.decode(5823), mylobj.mDateOfApplication);
            detailsMap.put(StringDecoder.decode(5824), mylobj.mForeignIdentificationNo);
            detailsMap.put(StringDecoder.decode(5825), mylobj.mFacultyInfo);
            detailsMap.put(StringDecoder.decode(5826), mylobj.mFacultyCityZipcodeState);
            detailsMap.put(StringDecoder.decode(5827), mylobj.mFacultyAddress);

            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put(StringDecoder.decode(5828), jsonRst.optString(StringDecoder.decode(5829)));
            resultMap.put(StringDecoder.decode(5830), jsonRst.optString(hasScoreResult ? StringDecoder.decode(5831) : StringDecoder.decode(5832)));
            resultMap.put(StringDecoder.decode(5833), jsonRst.optString(hasScoreResult ? StringDecoder.decode(5834) : StringDecoder.decode(5835)));
            resultMap.put(StringDecoder.decode(5836), jsonRst.optString(StringDecoder.decode(5837)));
            resultMap.put(StringDecoder.decode(5838), jsonRst.optString(StringDecoder.decode(5839)));
            resultMap.put(StringDecoder.decode(5840), jsonRst.optString(hasScoreResult ? StringDecoder.decode(5841) : StringDecoder.decode(5842)));
            resultMap.put(StringDecoder.decode(5843), jsonRst.optString(hasScoreResult ? StringDecoder.decode(5844) : StringDecoder.decode(5845)));
            resultMap.put(StringDecoder.decode(5846), jsonRst.optString(hasScoreResult ? StringDecoder.decode(5847) : StringDecoder.decode(5848)));
            resultMap.put(StringDecoder.decode(5849), jsonRst.optString(hasScoreResult ? StringDecoder.decode(5850) : StringDecoder.decode(5851)));

            HashMap<String, Object> res = new HashMap<>();
            res.put(StringDecoder.decode(5852), detailsMap);
            res.put(StringDecoder.decode(5853), resultMap);
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(qrKey, qrdata);
            res.put(StringDecoder.decode(5854), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(5855), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(5856), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5857), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5858), Build.MODEL);
            res.put(StringDecoder.decode(5859), Build.BRAND);
            res.put(StringDecoder.decode(5860), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(5861), StringDecoder.decode(5862));
            res.put(StringDecoder.decode(5863), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5864)));
            res.put(StringDecoder.decode(5865), StringDecoder.decode(5866));
            res.put(StringDecoder.decode(5867), StringDecoder.decode(5868) + Build.VERSION.RELEASE);
            res.put(StringDecoder.decode(5869), AppSettings.hasOnBoarding && !AppSettings.onBoardingName.isEmpty());
            res.put(StringDecoder.decode(5870), hasScoreResult);
            res.put(StringDecoder.decode(5871), config.isCheckHoloOCRSwap());
            res.put(StringDecoder.decode(5872), config.isCheckHoloOCRFRSwap());
            res.put(StringDecoder.decode(5873), config.isCheckOCRMaterial());
            res.put(StringDecoder.decode(5874), config.isLabelCheckOCRDetection());
            if (config.getScanType() != -1)
                res.put(StringDecoder.decode(5875), OCRType.getDocumentTypeForAPI(config.getScanType()));
            if (!AppSettings.onBoardingName.isEmpty())
                res.put(StringDecoder.decode(5876), AppSettings.onBoardingName);

            // The digest joins the key value, MAC address, qrdata, a decoded constant, the time,
            // the Android ID and the package name.
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + qrdata + StringDecoder.decode(5877);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            res.put(hashKey, ReaderUtils.digestHex(md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName()));

            JSONObject braw = new JSONObject();
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(5878), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5879) + braw.toString());

            postJson(braw, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5880));
        }
    }

    /**
     * Builds the same body as the counter-2 branch of sendFaceMatch, minus the data and payload
     * fields, whatever AppState.counter holds. It goes to a fixed path with
     * DetailResponseListener, encrypted when AppState.enabled.
     */
    public final void commitGhost(boolean alive, double distance, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5881);
        final String keyField = StringDecoder.decode(5882);
        final String keyPref = StringDecoder.decode(5883);
        try {
            JSONObject fields = new JSONObject();
            fields.put(StringDecoder.decode(5884), alive);
            fields.put(StringDecoder.decode(5885), distance);
            HashMap<String, Object> body = new HashMap<>();
            JSONObject braw = new JSONObject();
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5886);
            body.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            body.put(StringDecoder.decode(5887), AppSettings.statusMessage);
            body.put(StringDecoder.decode(5888), context.getApplicationContext().getPackageName());
            body.put(StringDecoder.decode(5889), ReaderUtils.getMacAddress(context));
            body.put(StringDecoder.decode(5890), ReaderUtils.getAndroidId(context));
            body.put(StringDecoder.decode(5891), ReaderUtils.getAndroidId(context));
            body.put(StringDecoder.decode(5892), Build.MODEL);
            body.put(StringDecoder.decode(5893), Build.BRAND);
            body.put(StringDecoder.decode(5894), ReaderUtils.formatDate(new Date(), dateFormat));
            body.put(StringDecoder.decode(5895), StringDecoder.decode(5896));
            body.put(StringDecoder.decode(5897), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5898)));
            body.put(StringDecoder.decode(5899), StringDecoder.decode(5900));
            // The liveness fields travel as JSON text, not as a nested object.
            body.put(StringDecoder.decode(5901), fields.toString());
            body.put(StringDecoder.decode(5902), AppSettings.onBoardingName.isEmpty() ? AppSettings.statusMessage : AppSettings.onBoardingName);
            body.put(StringDecoder.decode(5903), StringDecoder.decode(5904) + Build.VERSION.RELEASE);
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.statusMessage + StringDecoder.decode(5905);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            body.put(StringDecoder.decode(5906), ReaderUtils.digestHex(md5session));
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(5907), ReaderUtils.encrypt(serializer.toJson(body), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(body));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5908) + braw.toString());

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new DetailResponseListener(this, callback), new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(24286));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(24287), builder, headers, StringDecoder.decode(24288));
                    return headers;
                }
            };
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5909));

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5910));
        }
    }

    /**
     * Builds the same single front and back image body as uploadCardImages, but sends it through
     * sendCardBody to postCardResult. The reply is therefore read as OCR fields rather than
     * scored.
     */
    public final void uploadOcrImages(Bitmap front, Bitmap back, CardConfig config, ApiCallback callback) {
        final String str_Base64 = StringDecoder.decode(5911);
        try {
            JSONObject frontcard = new JSONObject();
            frontcard.put(StringDecoder.decode(5912), 1);
            JSONObject imgfront = new JSONObject();
            imgfront.put(str_Base64, ReaderUtils.toBase64Resized(front, false));

            frontcard.put(StringDecoder.decode(5913), imgfront);

            JSONObject imgback = new JSONObject();
            imgback.put(str_Base64, ReaderUtils.toBase64Jpeg(back, 70));

            frontcard.put(StringDecoder.decode(5914), imgback);
            frontcard.put(StringDecoder.decode(5915), 1);
            sendCardBody(frontcard, config, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5916));
        }
    }

    /**
     * Builds the counter-2 body of uploadCardResult whatever the counter holds, and adds the
     * hologram material and label detection flags. The swap flag here is the hologram swap check
     * alone, not merged with the OCR swap check. Replies go through postHologramResult.
     */
    public final void uploadHologram(Bitmap bitmap, XCardResult mylobj, CardConfig config, boolean isHoloMaterialActive, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(5917);
        final String keyField = StringDecoder.decode(5918);
        final String keyPref = StringDecoder.decode(5919);
        try {
            HashMap<String, Object> res = new HashMap<>();
            JSONObject braw = new JSONObject();
            HashMap<String, String> holo = new HashMap<>();
            holo.put(StringDecoder.decode(5920), mylobj.mDocumentNumber);
            holo.put(StringDecoder.decode(5921), mylobj.mFrontName);
            holo.put(StringDecoder.decode(5922), mylobj.mAddress);
            holo.put(StringDecoder.decode(5923), mylobj.mReligion);
            holo.put(StringDecoder.decode(5924), mylobj.mGender);

            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(5925), AppSettings.onBoardingID);
            res.put(StringDecoder.decode(5926), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(5927), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(5928), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5929), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5930), Build.MODEL);
            res.put(StringDecoder.decode(5931), Build.BRAND);
            res.put(StringDecoder.decode(5932), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(5933), StringDecoder.decode(5934));
            res.put(StringDecoder.decode(5935), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5936)));
            res.put(StringDecoder.decode(5937), ReaderUtils.toBase64Resized(bitmap, config.isHighRes()));
            res.put(StringDecoder.decode(5938), holo);
            res.put(StringDecoder.decode(5939), StringDecoder.decode(5940) + Build.VERSION.RELEASE);
            res.put(StringDecoder.decode(5941), isHoloMaterialActive);
            res.put(StringDecoder.decode(5942), config.isCheckHoloSwap());
            res.put(StringDecoder.decode(5943), config.isCheckHoloFRSwap());
            res.put(StringDecoder.decode(5944), config.isCheckHoloMaterial());
            res.put(StringDecoder.decode(5945), config.isLabelCheckHoloDetection());

            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.onBoardingID + StringDecoder.decode(5946);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();

            res.put(StringDecoder.decode(5947), ReaderUtils.digestHex(md5session));
            if (AppState.enabled) {
                String rawdata = serializer.toJson(res);
                // With LOG_DETAILS on, the plaintext JSON, image included, is logged before
                // encryption.
                if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(5948) + rawdata);
                braw.put(StringDecoder.decode(5949), ReaderUtils.encrypt(rawdata, AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            // postHologramResult decrypts when AppState.enabled, the same switch that chose
            // encryption here.
            postHologramResult(braw, config, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5950));
        }
    }

    /**
     * Sends value with device fields nested under one key. The wrapper is encrypted only when
     * AppState.counter is 2 and enabled, the same condition under which postBase decrypts the
     * reply.
     */
    public final void submitBase(String value, ApiCallback callback) {
        final String keyField = StringDecoder.decode(5951);
        final String keyPref = StringDecoder.decode(5952);
        try {
            JSONObject postParam = new JSONObject();
            postParam.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            postParam.put(StringDecoder.decode(5953), AppSettings.statusMessage);
            postParam.put(StringDecoder.decode(5954), ReaderUtils.getAndroidId(context));
            postParam.put(StringDecoder.decode(5955), ReaderUtils.getMacAddress(context));
            postParam.put(StringDecoder.decode(5956), Build.BRAND);
            postParam.put(StringDecoder.decode(5957), Build.MODEL);
            postParam.put(StringDecoder.decode(5958), StringDecoder.decode(5959));
            postParam.put(StringDecoder.decode(5960), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5961)));
            postParam.put(StringDecoder.decode(5962), value);
            JSONObject wrapper = new JSONObject();
            wrapper.put(StringDecoder.decode(5963), postParam);
            JSONObject braw;
            if (AppState.counter == 2 && AppState.enabled) {
                String rawdata = ReaderUtils.encrypt(wrapper.toString(), AppSettings.getInstance(context).getValue(keyPref), context);
                braw = new JSONObject();
                braw.put(StringDecoder.decode(5964), rawdata);
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                // Reparsing the wrapper's text gives a separate object to send.
                braw = new JSONObject(wrapper.toString());
            }
            postBase(braw, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5965));
        }
    }

    /**
     * Sends device details to a caller-given base url with no encryption and no digest. The access
     * key goes to CardTokenHeaderRequest and the reply to LicenseValidationListener.
     */
    public final void fetchKey(String baseUrl, String accessKey, ApiCallback callback) {
        try {
            HashMap<String, Object> json = new HashMap<>();
            String urlHost = baseUrl + StringDecoder.decode(5966);
            HashMap<String, Object> details = new HashMap<>();
            details.put(StringDecoder.decode(5967), AppSettings.getInstance(context).getValue(StringDecoder.decode(5968)));
            details.put(StringDecoder.decode(5969), AppSettings.onBoardingID);
            details.put(StringDecoder.decode(5970), ReaderUtils.getAndroidId(context));
            details.put(StringDecoder.decode(5971), ReaderUtils.getMacAddress(context));
            details.put(StringDecoder.decode(5972), Build.BRAND);
            details.put(StringDecoder.decode(5973), Build.MODEL);
            details.put(StringDecoder.decode(5974), StringDecoder.decode(5975));
            details.put(StringDecoder.decode(5976), ReaderUtils.formatDate(new Date(), StringDecoder.decode(5977)));
            details.put(StringDecoder.decode(5978), StringDecoder.decode(5979));
            json.put(StringDecoder.decode(5980), details);
            JSONObject braw = new JSONObject(serializer.toJson(json));

            Request<?> request = new CardTokenHeaderRequest(urlHost, braw, new LicenseValidationListener(this, callback), new ErrorResponseListener(this, callback), accessKey);
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(5981));
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(5982));
        }
    }

    /**
     * Always encrypts, whatever AppState holds. The body pairs publicKey with two fields copied
     * from jsonRst, which must be non-null, and a digest.
     */
    public final void submitPostDeployment(JSONObject jsonRst, String publicKey, ApiCallback callback) {
        final String keyField = StringDecoder.decode(5983);
        final String dateFormat = StringDecoder.decode(5984);
        final String keyPref = StringDecoder.decode(5985);
        try {
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(5986);
            // The digest joins the key value, MAC address, publicKey, a decoded constant, the
            // time, the Android ID and the package name.
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + publicKey + StringDecoder.decode(5987);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            HashMap<String, Object> res = new HashMap<>();
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(5988), publicKey);
            res.put(StringDecoder.decode(5989), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(5990), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(5991), AppSettings.onBoardingName);
            res.put(StringDecoder.decode(5992), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(5993), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(5994), jsonRst.optString(StringDecoder.decode(5995)));
            res.put(StringDecoder.decode(5996), jsonRst.optString(StringDecoder.decode(5997)));
            res.put(StringDecoder.decode(5998), ReaderUtils.digestHex(md5session));
            JSONObject braw = new JSONObject();
            braw.put(StringDecoder.decode(5999), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
            braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new VerifyResponseListener(this, callback), new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(23639));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(23640), builder, headers, StringDecoder.decode(23641));
                    return headers;
                }
            };
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(6000));
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(6001));
        }
    }

    /**
     * Sends publicKey with device details and a digest to a fixed path; the reply goes to
     * ApiResponseListener.
     */
    public final void fetchScoreCard(String publicKey, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(6002);
        final String keyField = StringDecoder.decode(6003);
        final String keyPref = StringDecoder.decode(6004);
        try {
            HashMap<String, Object> res = new HashMap<>();
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(6005);
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(6006), publicKey);
            res.put(StringDecoder.decode(6007), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(6008), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(6009), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6010), Build.MODEL);
            res.put(StringDecoder.decode(6011), Build.BRAND);
            res.put(StringDecoder.decode(6012), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(6013), StringDecoder.decode(6014));
            res.put(StringDecoder.decode(6015), ReaderUtils.formatDate(new Date(), StringDecoder.decode(6016)));
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + publicKey + StringDecoder.decode(6017);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            res.put(StringDecoder.decode(6018), ReaderUtils.digestHex(md5session));
            JSONObject braw = new JSONObject();
            // Encryption here depends only on AppState.counter being 2, not on enabled.
            if (AppState.counter == 2) {
                braw.put(StringDecoder.decode(6019), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, urlHost, braw, new ApiResponseListener(this, callback), new ErrorResponseListener(this, callback)) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(25357));
                    AuthHeaderHelper.appendAndStore(context, StringDecoder.decode(25358), builder, headers, StringDecoder.decode(25359));
                    return headers;
                }
            };
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(6020));
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(6021));
        }
    }

    /**
     * Sends the same fields as verifyKba without the answers. Encryption requires counter 2 and
     * enabled. AuthenticatedRequest carries it, with JsonResponseHandler2 and
     * ErrorResponseHandler2 handling the outcome.
     */
    public final void requestKba(String publicKey, String bookingID, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(6022);
        final String keyField = StringDecoder.decode(6023);
        final String keyPref = StringDecoder.decode(6024);
        try {
            HashMap<String, Object> res = new HashMap<>();
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(6025);
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(6026), publicKey);
            res.put(StringDecoder.decode(6027), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(6028) : AppSettings.statusMessage);
            res.put(StringDecoder.decode(6029), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(6030), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(6031), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6032), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6033), Build.MODEL);
            res.put(StringDecoder.decode(6034), Build.BRAND);
            res.put(StringDecoder.decode(6035), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(6036), StringDecoder.decode(6037));
            res.put(StringDecoder.decode(6038), ReaderUtils.formatDate(new Date(), StringDecoder.decode(6039)));
            res.put(StringDecoder.decode(6040), bookingID);
            res.put(StringDecoder.decode(6041), StringDecoder.decode(6042) + Build.VERSION.RELEASE);
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + publicKey + StringDecoder.decode(6043);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            res.put(StringDecoder.decode(6044), ReaderUtils.digestHex(md5session));
            JSONObject braw = new JSONObject();
            if (AppState.counter == 2 && AppState.enabled) {
                braw.put(StringDecoder.decode(6045), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(6046) + braw.toString());

            Request<JSONObject> request = new AuthenticatedRequest(this, urlHost, braw, new JsonResponseHandler2(this, callback), new ErrorResponseHandler2(this, callback));
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(6047));
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(6048));
        }
    }

    /**
     * Always encrypted, whatever AppState holds. It sends first and second with an integer field
     * fixed at 0, through HeadersRequest to Collector.
     */
    public final void submitVerification(String first, String second, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(6049);
        final String keyField = StringDecoder.decode(6050);
        final String keyPref = StringDecoder.decode(6051);
        try {
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(6052);
            HashMap<String, Object> res = new HashMap<>();
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(6053), AppSettings.onBoardingID);
            res.put(StringDecoder.decode(6054), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(6055), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(6056), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6057), Build.MODEL);
            res.put(StringDecoder.decode(6058), Build.BRAND);
            res.put(StringDecoder.decode(6059), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(6060), StringDecoder.decode(6061));
            res.put(StringDecoder.decode(6062), ReaderUtils.formatDate(new Date(), StringDecoder.decode(6063)));
            res.put(StringDecoder.decode(6064), 0);
            res.put(StringDecoder.decode(6065), first);
            res.put(StringDecoder.decode(6066), second);
            res.put(StringDecoder.decode(6067), StringDecoder.decode(6068) + Build.VERSION.RELEASE);
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.onBoardingID + StringDecoder.decode(6069);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            res.put(StringDecoder.decode(6070), ReaderUtils.digestHex(md5session));
            JSONObject braw = new JSONObject();
            braw.put(StringDecoder.decode(6071), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
            braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));

            Request<JSONObject> request = new HeadersRequest(this, urlHost, braw, new Collector(this, callback), new ErrorResponseListener(this, callback));
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(6072));
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(6073));
        }
    }

    /**
     * Sends fields close to submitVerification's, but encryption depends on AppState.enabled and
     * the reply goes through postTextResult, ending in onJsonMessage.
     */
    public final void submitTextPair(String first, String second, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(6074);
        final String keyField = StringDecoder.decode(6075);
        final String keyPref = StringDecoder.decode(6076);
        try {
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(6077);
            HashMap<String, Object> res = new HashMap<>();
            JSONObject braw = new JSONObject();
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(6078), AppSettings.onBoardingID);
            res.put(StringDecoder.decode(6079), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(6080), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(6081), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6082), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6083), Build.MODEL);
            res.put(StringDecoder.decode(6084), Build.BRAND);
            res.put(StringDecoder.decode(6085), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(6086), StringDecoder.decode(6087));
            res.put(StringDecoder.decode(6088), ReaderUtils.formatDate(new Date(), StringDecoder.decode(6089)));
            res.put(StringDecoder.decode(6090), StringDecoder.decode(6091));
            res.put(StringDecoder.decode(6092), StringDecoder.decode(6093) + Build.VERSION.RELEASE);
            res.put(StringDecoder.decode(6094), first);
            res.put(StringDecoder.decode(6095), second);
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + AppSettings.onBoardingID + StringDecoder.decode(6096);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            res.put(StringDecoder.decode(6097), ReaderUtils.digestHex(md5session));
            if (AppState.enabled) {
                braw.put(StringDecoder.decode(6098), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            postTextResult(braw, urlHost, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(6099));
        }
    }

    /**
     * Sends publicKey with device details and a digest through AuthJsonRequest to
     * ReaderResponseListener. Encryption requires counter 2 and enabled.
     */
    public final void verifyIdentity(String publicKey, String reference, ApiCallback callback) {
        final String dateFormat = StringDecoder.decode(6100);
        final String keyField = StringDecoder.decode(6101);
        final String keyPref = StringDecoder.decode(6102);
        try {
            HashMap<String, Object> res = new HashMap<>();
            String urlHost = ServerEnvironment.baseUrl + StringDecoder.decode(6103);
            res.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            res.put(StringDecoder.decode(6104), publicKey);
            res.put(StringDecoder.decode(6105), AppSettings.statusMessage.isEmpty() ? StringDecoder.decode(6106) : AppSettings.statusMessage);
            res.put(StringDecoder.decode(6107), context.getApplicationContext().getPackageName());
            res.put(StringDecoder.decode(6108), ReaderUtils.getMacAddress(context));
            res.put(StringDecoder.decode(6109), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6110), ReaderUtils.getAndroidId(context));
            res.put(StringDecoder.decode(6111), Build.MODEL);
            res.put(StringDecoder.decode(6112), Build.BRAND);
            res.put(StringDecoder.decode(6113), ReaderUtils.formatDate(new Date(), dateFormat));
            res.put(StringDecoder.decode(6114), StringDecoder.decode(6115));
            res.put(StringDecoder.decode(6116), ReaderUtils.formatDate(new Date(), StringDecoder.decode(6117)));
            res.put(StringDecoder.decode(6118), StringDecoder.decode(6119) + Build.VERSION.RELEASE);
            // A non-empty reference adds itself and a flag set to 1; an empty one adds neither.
            // reference must not be null.
            if (!reference.isEmpty()) {
                res.put(StringDecoder.decode(6120), reference);
                res.put(StringDecoder.decode(6121), 1);
            }
            String md5session = AppSettings.getInstance(context).getValue(keyPref) + ReaderUtils.getMacAddress(context) + publicKey + StringDecoder.decode(6122);
            md5session = md5session + ReaderUtils.formatDate(new Date(), dateFormat);
            md5session = md5session + ReaderUtils.getAndroidId(context) + context.getApplicationContext().getPackageName();
            res.put(StringDecoder.decode(6123), ReaderUtils.digestHex(md5session));
            JSONObject braw = new JSONObject();
            if (AppState.counter == 2 && AppState.enabled) {
                braw.put(StringDecoder.decode(6124), ReaderUtils.encrypt(serializer.toJson(res), AppSettings.getInstance(context).getValue(keyPref), context));
                braw.put(keyField, AppSettings.getInstance(context).getValue(keyPref));
            } else {
                braw = new JSONObject(serializer.toJson(res));
            }
            if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logToFile(StringDecoder.decode(6125) + braw.toString());

            Request<JSONObject> request = new AuthJsonRequest(this, urlHost, braw, new ReaderResponseListener(this, callback), new ErrorResponseListener(this, callback));
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            request.setTag(StringDecoder.decode(6126));
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decode(6127));
        }
    }
}
