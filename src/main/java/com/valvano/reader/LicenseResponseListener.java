/*
 * Turns a Volley JSON license response into an XendityLicense. A response with data that isCode114
 * accepts is reported as an error at once. A response with a true status and data has its data
 * read: decrypted from a string when AppState.counter is 2 and AppState.enabled is true, otherwise
 * taken as a nested object. Its values then fill the license passed to onLicenseLoaded. Any other
 * response, or a JSONException, is logged and sent to onError.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;
import com.valvano.reader.Model.XendityLicense;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

final class LicenseResponseListener implements Response.Listener {
   final ApiClient client;
   final ApiCallback callback;

   LicenseResponseListener(ApiClient client, ApiCallback callback) {
      this.client = client;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String logPrefix = StringDecoder.decode(1142);
      String dataKey = StringDecoder.decode(1143);
      JSONObject json = (JSONObject) response;
      String errorMessage;

      try {
         // isCode114 is consulted only when the data key exists.
         if (json.has(dataKey) && this.client.isCode114(json)) {
            this.callback.onError(StringDecoder.decode(1144));
            return;
         }

         String statusKey = StringDecoder.decode(1145);
         // optBoolean defaults to false, so a missing or false status falls through to the error
         // path.
         if (json.optBoolean(statusKey, false) && json.has(dataKey)) {
            JSONObject data;
            // Decryption needs both conditions; with counter 2 but not enabled, the data is read
            // as a plain object.
            if (AppState.counter == 2 && AppState.enabled) {
               data = new JSONObject(ReaderUtils.decrypt(json.optString(dataKey), AppSettings.getInstance(this.client.context).getValue(StringDecoder.decode(1146)), this.client.context));
               if (ValvanoSDK.LOG_DETAILS) {
                  ReaderUtils.logToFile(logPrefix + data.toString());
               }
            } else {
               data = json.optJSONObject(dataKey);
            }

            String serviceOrders = data.optString(StringDecoder.decode(1147));
            XendityLicense license = new XendityLicense();
            license.MBLicenseKey = data.optString(StringDecoder.decode(1148));
            // These four flags are true only for exactly 1; a missing key gives 0 and so false,
            // and 2 also gives false.
            license.ScannerStatus = data.optInt(StringDecoder.decode(1149), 0) == 1;
            license.FaceDetectionStatus = data.optInt(StringDecoder.decode(1150), 0) == 1;
            license.IDVerificationStatus = data.optInt(StringDecoder.decode(1151), 0) == 1;
            license.KBAStatus = data.optInt(StringDecoder.decode(1152), 0) == 1;
            // optString gives an empty string for a missing key, which split turns into a
            // one-element array holding an empty string.
            license.ServiceOrders = serviceOrders.split(StringDecoder.decode(1153));
            int counter = AppState.counter;
            String defaultAttemptKey = StringDecoder.decode(1154);
            // With counter 2 each limit has its own key; otherwise both limits read the same
            // shared key. A missing key keeps the license's existing value.
            license.MaxScanAttempt = data.optInt(counter == 2 ? StringDecoder.decode(1155) : defaultAttemptKey, license.MaxScanAttempt);
            license.MaxFaceMatchAttempt = data.optInt(AppState.counter == 2 ? StringDecoder.decode(1156) : defaultAttemptKey, license.MaxFaceMatchAttempt);
            license.MaxMultiFrames = data.optInt(StringDecoder.decode(1157), license.MaxMultiFrames);
            license.BillingDomain = data.optString(StringDecoder.decode(1158));
            // These two default to 1, so a missing key turns them on, unlike the flags above.
            license.HologramStatus = data.optInt(StringDecoder.decode(1159), 1) == 1;
            license.LandmarkStatus = data.optInt(StringDecoder.decode(1160), 1) == 1;
            this.callback.onLicenseLoaded(license);
            return;
         }

         // Reached when the status is not true or the data key is absent.
         errorMessage = StringDecoder.decode(1161);
      } catch (JSONException e) {
         e.printStackTrace();
         errorMessage = StringDecoder.decode(1162);
      }

      // The raw response goes to the file log only when LOG_DETAILS is set, but always to the
      // warning log.
      if (ValvanoSDK.LOG_DETAILS) {
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append(logPrefix);
         logBuilder.append(json);
         ReaderUtils.logToFile(logBuilder.toString());
      }

      StringBuilder warningBuilder = new StringBuilder();
      warningBuilder.append(logPrefix);
      warningBuilder.append(json.toString());
      Log.w(StringDecoder.decode(1163), warningBuilder.toString());
      this.callback.onError(errorMessage);
   }
}
