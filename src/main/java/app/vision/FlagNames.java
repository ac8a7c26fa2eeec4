/*
 * Maps integer flag keys to display names from the string table and builds a reverse name-to-key
 * map once, in the static initializer. The forward table is filled in two passes: power-of-two
 * keys from 1 to 4096 first, then keys from -1 to 12, which replace the names for 1, 2, 4 and 8
 * and put 512 again with the same name. nameOf looks up one exact key and returns a default name
 * otherwise.
 */
package app.vision;

import android.util.SparseArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import strings.StringTable;

public class FlagNames
{
    public final static SparseArray<String> namesByFlag;
    public final static Map<String, Integer> flagsByName;

    static
    {
        SparseArray<String> xFlags = new SparseArray<String>();
        xFlags.put(1, StringTable.get(498));
        xFlags.put(2, StringTable.get(499));
        xFlags.put(4, StringTable.get(500));
        xFlags.put(8, StringTable.get(501));
        xFlags.put(16, StringTable.get(502));
        xFlags.put(32, StringTable.get(503));
        xFlags.put(64, StringTable.get(504));
        xFlags.put(128, StringTable.get(505));
        xFlags.put(256, StringTable.get(506));
        // Kept in a variable because key 512 is put again in the second pass with this same name,
        // so it keeps this name after both passes.
        String sharedName = StringTable.get(507);
        xFlags.put(512, sharedName);
        xFlags.put(1024, StringTable.get(508));
        xFlags.put(2048, StringTable.get(509));
        xFlags.put(4096, StringTable.get(510));
        // Later entries replace earlier ones with the same key
        xFlags.put(0, StringTable.get(511));
        xFlags.put(11, StringTable.get(512));
        // Replaces the first-pass name for key 1; keys 2, 4 and 8 below are replaced in the same
        // way, while 16 and above keep their first-pass names.
        xFlags.put(1, StringTable.get(513));
        xFlags.put(12, StringTable.get(514));
        xFlags.put(2, StringTable.get(515));
        xFlags.put(10, StringTable.get(516));
        xFlags.put(3, StringTable.get(517));
        xFlags.put(4, StringTable.get(518));
        xFlags.put(5, StringTable.get(519));
        xFlags.put(6, StringTable.get(520));
        xFlags.put(7, StringTable.get(521));
        xFlags.put(512, sharedName);
        xFlags.put(8, StringTable.get(522));
        xFlags.put(9, StringTable.get(523));
        xFlags.put(-1, StringTable.get(524));

        namesByFlag = xFlags;
        Map<String, Integer> xFlagsByName = new HashMap<>();
        // SparseArray indexes keys in ascending order, so if two keys share a name, the larger key
        // overwrites the smaller one in the reverse map.
        for (int i = 0; i < namesByFlag.size(); ++i) {
            xFlagsByName.put(namesByFlag.valueAt(i), namesByFlag.keyAt(i));
        }

        // Wrapped so that callers cannot change the reverse map.
        flagsByName = Collections.unmodifiableMap(xFlagsByName);
    }

    public static String nameOf(int flags)
    {
        // Exact-key lookup: 16 returns its name, but 13 is no key and gets the default, so
        // combined bits are not split into separate names.
        return namesByFlag.get(flags, StringTable.get(525));
    }
}
