/*
 * Posts a usage report over HTTPS as a JSON object and wraps the status code and body in an
 * UploadResponse. UploadData stores a message looked up for a coded message's code, that message's
 * text and three descriptive strings. sendUsage copies these into a sorted map along with one
 * fixed table pair. Success needs status 200 and a non-null body.
 */
package camera;

import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import strings.StringTable;

final class ServerUploader {

    final static class UploadData {

        final String deviceId, appVersion, manufacturer, osVersion, sdkVersion;

        UploadData(CodedMessage codedMessage, String manufacturer, String osVersion, String sdkVersion) {
            // deviceId holds the message looked up for the code, and appVersion holds the coded
            // message's text.
            this.deviceId = ErrorMessages.messageFor(codedMessage.getCode());
            this.appVersion = codedMessage.getText();
            this.manufacturer = manufacturer;
            this.osVersion = osVersion;
            this.sdkVersion = sdkVersion;
        }

        @Override
        public final String toString() {
            // Interleaves the fields with fixed table strings, with appVersion placed before
            // deviceId.
            return new StringBuilder(StringTable.get(8984))
                    .append(appVersion)
                    .append(StringTable.get(8985))
                    .append(deviceId)
                    .append(StringTable.get(8986))
                    .append(manufacturer)
                    .append(StringTable.get(8987))
                    .append(osVersion)
                    .append(StringTable.get(8988))
                    .append(sdkVersion)
                    .append(StringTable.get(8989))
                    .toString();
        }
    }

    final static class UploadResponse {

        private final int statusCode;
        public final String body;

        UploadResponse(String body, int statusCode) {
            this.statusCode = statusCode;
            this.body = body;
        }

        /**
         * Both conditions must hold: a 200 without a body fails, as does any other code with a
         * body.
         */
        final boolean isSuccessful() {
            return statusCode == 200 && body != null;
        }
    }

    static UploadResponse sendUsage(UploadData data) throws HttpsPostConnection.RequestException {
        HttpsPostConnection connection;
        try {
            URL url = new URL(StringTable.get(9261));
            connection = new HttpsPostConnection(url);
        } catch (Exception e) {
            throw new HttpsPostConnection.RequestException(e);
        }
        connection.setConnectTimeout2();

        // TreeMap keeps the keys sorted, so the JSON object is built from entries in key order.
        Map<String, String> jsonParams = new TreeMap<String, String>();
        jsonParams.put(StringTable.get(9262), data.deviceId);
        jsonParams.put(StringTable.get(9263), data.appVersion);
        jsonParams.put(StringTable.get(9264), data.osVersion);
        jsonParams.put(StringTable.get(9265), data.manufacturer);
        jsonParams.put(StringTable.get(9266), data.sdkVersion);
        jsonParams.put(StringTable.get(9267), StringTable.get(9268));

        connection.writeJsonObject(new JSONObject(jsonParams));

        int statusCode = connection.getResponseCode2();
        String response = connection.readResponse();
        // The body is kept even when the status is not 200, so callers can inspect failed
        // responses.
        return new UploadResponse(response, statusCode);
    }
}
