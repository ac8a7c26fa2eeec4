/*
 * Stores strings in a private SharedPreferences file, appending a suffix to every key so callers
 * pass bare keys. popString reads a value and removes it in one synchronized call.
 */
package liveness;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.InvalidParameterException;

import strings.StringTable;

final public class PrefStore {
    private SharedPreferences prefs;
    /**
     * The constructor always replaces this initial value with the one passed in.
     */
    private String keySuffix = StringTable.call(8583);

    public PrefStore(Context context) {
        this(context, StringTable.call(8581), StringTable.call(8582));
    }

    private PrefStore(Context context, String name, String keySuffix) {
        if (context == null) throw new InvalidParameterException();
        this.keySuffix = keySuffix;
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final synchronized String getString(String key) {
        return prefs.getString(key + keySuffix, null);
    }

    public final synchronized void putString2(String key, String value) {
        prefs.edit().putString(key + keySuffix, value).apply();
    }

    public final synchronized String popString(String key) {
        String val = prefs.getString(key + keySuffix, null);
        // apply writes to disk asynchronously, but later reads through these prefs already see the
        // removal.
        prefs.edit().remove(key + keySuffix).apply();
        return val;
    }
}
