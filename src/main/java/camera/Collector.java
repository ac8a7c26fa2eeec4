/*
 * Gathers diagnostics as plain key-value metrics plus per-type log lists, and snapshot() flattens
 * both into one string map. Each log() call appends the message to its type's list. It also
 * appends a seconds-since-start stamp to a companion list keyed by the type plus a table suffix,
 * so the two lists grow together. List creation and appends lock on PayloadSender's class object.
 */
package camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import strings.StringTable;

final class Collector {

    private final HashMap<String, List<String>> logs = new HashMap<String, List<String>>();
    private final HashMap<String, String> values = new HashMap<String, String>();

    /**
     * Set when the first list pair is created on an empty map; every timestamp is measured from
     * it.
     */
    private long startTime;

    public Collector() {
    }

    final boolean isEmpty() {
        return logs.isEmpty() && values.isEmpty();
    }

    /**
     * Starts from a copy of the values, then joins each log list's last 20 entries with a table
     * separator under the list's key, overwriting any value with that key. For example, 25 entries
     * keep entries 5 to 24, joined by 19 separators.
     */
    public final HashMap<String, String> snapshot() {
        HashMap<String, String> metricsCopy = new HashMap<String, String>(values);

        // now do the logs
        for (Map.Entry<String, List<String>> entry : logs.entrySet()) {
            List<String> list = entry.getValue();
            // keep only the last 20 entries
            list = list.subList(Math.max(0, list.size() - 20), list.size());
            StringBuilder sb = new StringBuilder();
            for (int i = 0, len = list.size(); i < len - 1; i++) {
                sb.append(list.get(i)).append(StringTable.get(11682));
            }
            if (list.size() > 0) {
                sb.append(list.get(list.size() - 1));
            }
            metricsCopy.put(entry.getKey(), sb.toString());
        }
        return metricsCopy;
    }

    final void clear() {
        logs.clear();
        values.clear();
    }

    final void log(String logType, String message) {
        List<String> list = logs.get(logType);
        // Rechecked inside the lock so two threads racing on a new type do not both install fresh
        // lists and lose messages.
        List<String> last = logs.get(logType.concat(StringTable.get(11683)));
        if (list == null || last == null) {
            synchronized (PayloadSender.class) {
                list = logs.get(logType);
                last = logs.get(logType.concat(StringTable.get(11683)));
                if (list == null || last == null) {
                    list = new ArrayList<String>();
                    last = new ArrayList<String>();
                    if (logs.isEmpty()) {
                        startTime = System.currentTimeMillis();
                    }
                    logs.put(logType, list);
                    logs.put(logType.concat(StringTable.get(11683)), last);
                }
            }
        }
        synchronized (PayloadSender.class) {
            list.add(message);
            // Milliseconds are divided by 1000f, so 2500 becomes 2.5. The US locale keeps the
            // decimal separator fixed.
            last.add(String.format(Locale.US, StringTable.get(11684), (System.currentTimeMillis() - startTime) / 1000f)); // resulting in seconds since start
        }
    }
}
