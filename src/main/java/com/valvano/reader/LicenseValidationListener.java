/*
 * Checks a Volley JSON license-validation response. Success is signalled through onCancel and
 * failure through onError. When AppState.counter is 2, the data is parsed and its code field must
 * equal 200. Otherwise the boolean stored under the data key decides. A code-114 response fails at
 * once, and invalid responses and JSON errors are logged before onError.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

final class LicenseValidationListener implements Response.Listener {
   final ApiClient client;
   final ApiCallback callback;

   LicenseValidationListener(ApiClient client, ApiCallback callback) {
      this.client = client;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String logPrefix = StringDecoder.decode(29371);
      String dataKey = StringDecoder.decode(29372);
      JSONObject json = (JSONObject) response;
      String errorMessage;

      try {
         // isCode114 is checked only when the data key exists, before any status check.
         if (json.has(dataKey) && this.client.isCode114(json)) {
            this.callback.onError(StringDecoder.decode(29373));
            return;
         }

         String statusKey = StringDecoder.decode(29374);
         boolean valid = false;
         if (json.optBoolean(statusKey, false) && json.has(dataKey)) {
            // dataFlag is read in every case but decides the result only when counter is not 2.
            boolean dataFlag = json.optBoolean(dataKey, false);
            if (AppState.counter == 2) {
               JSONObject data;
               if (AppState.enabled) {
                  // The encrypted payload is a string, decrypted with a key from AppSettings. If
                  // not enabled, the payload is read as a plain JSON object.
                  data = new JSONObject(ReaderUtils.decrypt(json.optString(dataKey), AppSettings.getInstance(this.client.context).getValue(StringDecoder.decode(29375)), this.client.context));
                  if (ValvanoSDK.LOG_DETAILS) {
                     ReaderUtils.logToFile(logPrefix + data.toString());
                  }
               } else {
                  data = json.optJSONObject(dataKey);
               }

               // optInt defaults to 0, so a missing code counts as invalid; 200 passes, while 201
               // fails.
               if (data.optInt(StringDecoder.decode(29376)) == 200) {
                  valid = true;
               }
            } else {
               valid = dataFlag;
            }

            if (valid) {
               // A valid response is reported through onCancel and nothing else.
               this.callback.onCancel();
               return;
            }
         }

         // Reached when the status is false, the data key is missing, or validation failed.
         errorMessage = StringDecoder.decode(29377);
      } catch (JSONException e) {
         e.printStackTrace();
         errorMessage = StringDecoder.decode(29378);
      }

      // The file log depends on LOG_DETAILS; the warning log is always written with the full
      // response.
      if (ValvanoSDK.LOG_DETAILS) {
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append(logPrefix);
         logBuilder.append(json);
         ReaderUtils.logToFile(logBuilder.toString());
      }

      StringBuilder warningBuilder = new StringBuilder();
      warningBuilder.append(logPrefix);
      warningBuilder.append(json.toString());
      Log.w(StringDecoder.decode(29379), warningBuilder.toString());
      this.callback.onError(errorMessage);
   }
}
