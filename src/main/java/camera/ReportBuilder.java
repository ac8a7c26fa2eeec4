/*
 * Builds a sorted map of report parameters from a scan session, an optional token payload and the
 * device's build fields. Extra details go into one JSON string. A non-empty session hash is
 * wrapped in JSON and passed through the encryptor before it is added.
 */
package camera;

import android.os.Build;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

final class ReportBuilder {

    private ScanSession scanInfo;
    /**
     * Reused across calls: buildParams writes into this same map and returns it rather than a new
     * one.
     */
    private TreeMap params = new TreeMap();
    private TokenPayload payload;
    /**
     * Must be replaced through setEncryptor before buildParams for the change to affect the hash
     * entry.
     */
    private Encryptor encryptor = Encryptor.DEFAULT;

    ReportBuilder(ScanSession scanInfo, TokenPayload payload) {
        this.scanInfo = scanInfo;
        this.payload = payload;
    }

    final TreeMap buildParams(int orientation) {
        params.put(StringTable.get(29159), StringTable.get(29160));
        params.put(StringTable.get(29161), StringTable.get(29162));
        params.put(StringTable.get(29163), scanInfo.getName());
        params.put(StringTable.get(29164), scanInfo.getVersion());
        params.put(StringTable.get(29165), Build.VERSION.RELEASE);
        params.put(StringTable.get(29167), Build.MANUFACTURER + StringTable.get(29166) + Build.MODEL);
        // When the session has extras, the orientation and payload entries are written into that
        // same JSONObject, so the session's extras change too.
        JSONObject extras = scanInfo.getExtras();
        if (extras == null) {
            extras = new JSONObject();
        }
        // A JSON failure is only printed, and the parameters are still built without that entry.
        try {
            extras.put(StringTable.get(29168), OrientationNames.toName(orientation));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (payload != null) {
                extras.put(StringTable.get(29169), payload.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put(StringTable.get(29170), extras.toString());
        // Only a non-null, non-empty hash adds the encrypted entry.
        if (!(scanInfo.getHash() == null || scanInfo.getHash().isEmpty())) {
            JSONObject hashJson = new JSONObject();
            try {
                hashJson.put(StringTable.get(29171), scanInfo.getHash());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put(StringTable.get(29172), encryptor.transform(hashJson.toString()));
        }
        return params;
    }

    final void setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }
}
