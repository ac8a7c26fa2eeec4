/*
 * Turns a verification response into ApiCallback calls. After the isCode114 check, a true status
 * flag with the payload present means the payload string is decrypted with the stored key and
 * parsed. If the result field is anything but 101, three score and pass pairs and a final flag go
 * to onMeasurementsReceived, while 101 is reported as an error. Each failure path ends in onError
 * with its own decoded message.
 */
package com.valvano.reader;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import strings.StringDecoder;

final class VerifyResponseListener implements Response.Listener {
    final ApiClient client;
    final ApiCallback callback;

    VerifyResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String payloadKey = StringDecoder.decode(17431);
        String errorMessage;
        JSONObject responseObject = (JSONObject)response;

        try {
            if(responseObject.has(payloadKey) && this.client.isCode114(responseObject)) {
                this.callback.onError(StringDecoder.decode(17432));
                return;
            }

            // Unlike the flag check, decryption here does not depend on AppState, so the payload
            // must always be an encrypted string.
            if(responseObject.optBoolean(StringDecoder.decode(17433), false) && responseObject.has(payloadKey)) {
                String encryptedData = responseObject.optString(payloadKey);
                AppSettings settings = AppSettings.getInstance(this.client.context);
                String secretKey = settings.getValue(StringDecoder.decode(17434));
                String decryptedJson = ReaderUtils.decrypt(encryptedData, secretKey, this.client.context);

                JSONObject decryptedObject = new JSONObject(decryptedJson);
                // The -1 fallback means a missing result field is not 101, so the measurements are
                // still read and delivered.
                int result = decryptedObject.optInt(StringDecoder.decode(17435), -1);

                if (result != 101) {
                    // optDouble gives NaN and optBoolean gives false for missing fields, so absent
                    // values reach the callback as NaN and false.
                    double firstScore = decryptedObject.optDouble(StringDecoder.decode(17437));
                    boolean firstPassed = decryptedObject.optBoolean(StringDecoder.decode(17438));
                    double secondScore = decryptedObject.optDouble(StringDecoder.decode(17439));
                    boolean secondPassed = decryptedObject.optBoolean(StringDecoder.decode(17440));
                    double thirdScore = decryptedObject.optDouble(StringDecoder.decode(17441));
                    boolean thirdPassed = decryptedObject.optBoolean(StringDecoder.decode(17442));
                    boolean finalFlag = decryptedObject.optBoolean(StringDecoder.decode(17443));

                    this.callback.onMeasurementsReceived(firstScore, firstPassed, secondScore, secondPassed, thirdScore, thirdPassed, finalFlag);
                    return;
                }

                errorMessage = StringDecoder.decode(17436);
                this.callback.onError(errorMessage);
                return;
            }
        } catch (JSONException e) {
            // Malformed decrypted text or a bad response field ends here and is reported with its
            // own message.
            e.printStackTrace();
            errorMessage = StringDecoder.decode(17445);
            this.callback.onError(errorMessage);
            return;
        }

        // Reached when the status flag is false or the payload key is absent.
        errorMessage = StringDecoder.decode(17444);
        this.callback.onError(errorMessage);
    }
}
