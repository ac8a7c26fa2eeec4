/*
 * Keeps a list of Ping objects as one JSON array string in a preference store. getPings rebuilds
 * the list from the stored string on every call. addPing and removePing each read the list, change
 * it in memory and write the whole array back, so every update is a full read-modify-write.
 */
package camera;

import android.content.Context;

import com.microblink.blinkid.ping.Ping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import logging.Logger;
import strings.StringTable;

final class PingStore extends PreferenceStore {
    PingStore(Context context) {
        super(StringTable.get(4612), context);
    }

    public final ArrayList<Ping> getPings() {
        ArrayList<Ping> arrayList = new ArrayList<>();
        String str = getStoredString(StringTable.get(4613));
        // Strings shorter than three characters skip parsing and give an empty list; for example,
        // "[]" has length 2.
        if (str != null && str.length() >= 3) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(Ping.a(jSONArray.getJSONObject(i)));
                }
            } catch (Exception e) {
                Logger.CAUSEDERROR(this, e, StringTable.get(4614), new Object[0]);
                // Any failure discards the elements parsed so far and returns an empty list, so
                // one bad element hides every stored ping.
                return new ArrayList<>();
            }
        }
        return arrayList;
    }

    public final void addPing(Ping ping) {
        ArrayList<Ping> pings = getPings();
        pings.add(ping);
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator<Ping> it = pings.iterator();
            while (it.hasNext()) {
                jSONArray.put(it.next().b());
            }
            // If any step before the write throws, the stored string keeps its previous value and
            // the error is only logged.
            putStoredString(StringTable.get(4615), jSONArray.toString());
        } catch (Exception e) {
            Logger.CAUSEDERROR(this, e, StringTable.get(4616), new Object[0]);
        }
    }

    public final void removePing(List<Ping> list) {
        ArrayList<Ping> pings = getPings();
        Iterator<Ping> it = list.iterator();
        while (it.hasNext()) {
            // ArrayList.remove drops only the first element equal to each given ping, by equals; a
            // ping with no match is ignored.
            pings.remove(it.next());
        }
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator<Ping> it2 = pings.iterator();
            while (it2.hasNext()) {
                jSONArray.put(it2.next().b());
            }
            putStoredString(StringTable.get(4617), jSONArray.toString());
        } catch (Exception e) {
            Logger.CAUSEDERROR(this, e, StringTable.get(4618), new Object[0]);
        }
    }
}
