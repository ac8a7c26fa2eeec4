/*
 * Nested stopwatch: each start pushes the current time, and each stop pops the latest one and
 * returns the elapsed milliseconds, or -1 when no start is pending.
 */
package camera;

import java.util.Stack;

public final class ElapsedTimer {

    private static Stack<Long> starts = new Stack<>();

    public static void start() {
        starts.push(System.currentTimeMillis());
    }

    public static long stop() {
        if (!starts.isEmpty()) {
            long value = starts.pop();
            return System.currentTimeMillis() - value;
        }
        return -1;
    }
}
