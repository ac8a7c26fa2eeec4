/*
 * Builds Ping objects from signed payloads, splits them into batches of at most 400 and posts each
 * batch as a JSON array over HTTPS. fromPayload attaches a fixed table diagnostics map when the
 * payload's e() is true. Otherwise it attaches a Collector snapshot if the collector holds data.
 * sendPings wraps URL and connection setup failures in RequestException and reports success only
 * for status 201.
 */
package camera;

import com.microblink.blinkid.entities.recognizers.SignedPayload;
import com.microblink.blinkid.ping.Ping;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import strings.StringTable;

final class PingUploader {

    final static class SignedPing {

        final Ping ping;

        private SignedPing(Ping ping) {
            this.ping = ping;
        }

        /**
         * The payload flag wins over the collector, and an empty collector leaves the ping without
         * diagnostics.
         */
        public static SignedPing fromPayload(SignedPayload payload, Collector metrics) {
            Ping ping = new Ping(payload.a(), payload.c(), payload.d());
            HashMap<String, String> diag = null;
            if (payload.e()) {
                diag = new HashMap<String, String>();
                diag.put(StringTable.get(11685), StringTable.get(11686));
                ping.c(diag);
            } else if (!metrics.isEmpty()) {
                diag = metrics.snapshot();
                ping.c(diag);
            }
            return new SignedPing(ping);
        }

        public final Ping getPing() {
            return ping;
        }
    }

    final static class PingBatch {

        private final List<Ping> pings;

        private PingBatch(List<Ping> pings) {
            this.pings = pings;
        }

        public final List<Ping> getPings() {
            return pings;
        }

        /**
         * Cuts the list into consecutive slices of 400, the last holding the remainder. 950 pings
         * give 400, 400 and 150, and an empty list gives no batches. Slices are subList views, so
         * the source list must not change structurally while they are in use.
         */
        public static ArrayList partition(ArrayList pings) {
            // partition pings into batches of 400 pings
            ArrayList<PingBatch> batches = new ArrayList<PingBatch>();
            int i = 0;
            while (i < pings.size()) {
                int j = i + 400;
                batches.add(new PingBatch(pings.subList(i, Math.min(j, pings.size()))));
                i = j;
            }
            return batches;
        }
    }

    final static class PingResponse {

        private final int statusCode;

        PingResponse(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Only 201 counts as success; 200 and every other code do not.
         */
        final boolean isCreated() {
            return statusCode == 201;
        }
    }

    static PingResponse sendPings(PingBatch batch) throws JSONException, HttpsPostConnection.RequestException {
        HttpsPostConnection connection;
        try {
            // Setup errors surface as RequestException, the method's declared failure type.
            connection = new HttpsPostConnection(new URL(StringTable.get(9283)));
        } catch (Exception e) {
            throw new HttpsPostConnection.RequestException(e);
        }
        connection.setConnectTimeout2();

        List<Ping> pingParams = batch.getPings();
        JSONArray jsonArray = new JSONArray();
        for (Ping params : pingParams) {
            jsonArray.put(params.b());
        }
        connection.writeJsonArray(jsonArray);
        return new PingResponse(connection.getResponseCode2());
    }
}
