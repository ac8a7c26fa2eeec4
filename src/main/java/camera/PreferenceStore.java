/*
 * Base class wrapping a private SharedPreferences file named by the subclass, with a long and a
 * boolean under fixed keys and strings under caller-given keys.
 */
package camera;

import android.content.Context;
import android.content.SharedPreferences;

import strings.StringTable;

public abstract class PreferenceStore {

    private SharedPreferences prefs;

    public PreferenceStore(String name, Context context) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when nothing is stored.
     */
    protected final long getStoredLong() {
        return prefs.getLong(StringTable.get(23057), 0);
    }

    /**
     * Returns false when nothing is stored.
     */
    protected final Boolean getStoredBoolean() {
        return prefs.getBoolean(StringTable.get(23058), false);
    }

    protected final String getStoredString(String tag) {
        return prefs.getString(tag, null);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so an
     * immediate read sees the new value.
     */
    protected final void putStoredLong(long value) {
        prefs.edit().putLong(StringTable.get(23059), value).apply();
    }

    /**
     * A null Boolean throws NullPointerException here when unboxed.
     */
    protected final void putStoredBoolean(Boolean val) {
        prefs.edit().putBoolean(StringTable.get(23060), val).apply();
    }

    protected final void putStoredString(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }
}
