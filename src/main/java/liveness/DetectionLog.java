/*
 * Builds a text log of detection events by turning each failure reason or action from the
 * detector's enums into a table string and appending it after a timestamp. The first entry after
 * construction or reset() is preceded by the wall-clock time in whole seconds as a header. Every
 * entry then carries the milliseconds elapsed since that first entry. toString() returns the
 * accumulated text. All public methods synchronize on the instance, so appends, resets and reads
 * don't interleave.
 */
package liveness;

import com.megvii.kas.livenessdetection.Detector;
import strings.StringTable;

final public class DetectionLog {
    /**
     * -1 means nothing has been written since construction or the last reset().
     */
    private long startTime = -1;
    private StringBuilder log = new StringBuilder();

    /**
     * Called only from the synchronized append methods. Example: a first call at 5000123 ms writes
     * 5000, a separator and an elapsed time near 0. A call 250 ms later writes just 250 and the
     * separator.
     */
    private void appendTimestamp() {
        if(startTime == -1) {
            startTime = System.currentTimeMillis();
            log.append(System.currentTimeMillis() / 1000);
            log.append(StringTable.call(8257));
        }

        // 时间差
        log.append(System.currentTimeMillis() - startTime);
        log.append(StringTable.call(8258));
    }

    public final synchronized void reset() {
        log = new StringBuilder();
        startTime = -1;
    }

    public final synchronized void appendFailure(Detector.a_2 reason) {
        // A null reason writes nothing, not even a timestamp.
        if (reason == null) { return; }
        appendTimestamp();

        // Default text kept for any reason not matched below.
        String desc = StringTable.call(8259);
        switch (reason) {
            case NOTVIDEO:
                desc = StringTable.call(8266);
                break;
            case ACTIONBLEND:
                desc = StringTable.call(8265);
                break;
            case TIMEOUT:
                desc = StringTable.call(8264);
                break;
            case MASK:
                desc = StringTable.call(8263);
                break;
            case TOOMANYFACELOST:
                desc = StringTable.call(8262);
                break;
            case FACELOSTNOTCONTINUOUS:
                desc = StringTable.call(8261);
                break;
            case FACENOTCONTINUOUS:
                desc = StringTable.call(8260);
                break;
        }
        log.append(desc);
        log.append(StringTable.call(8267));
    }

    public final synchronized void appendAction(Detector.c_2 action) {
        if (action == null) return ;
        appendTimestamp();

        // Default text for any action not listed below; null actions return before the timestamp,
        // as in appendFailure.
        String desc = StringTable.call(8268);
        switch (action) {
            case NONE:
                desc = StringTable.call(8279);
                break;
            case DONE:
                desc = StringTable.call(8278);
                break;
            case BLINK:
                desc = StringTable.call(8277);
                break;
            case MOUTH:
                desc = StringTable.call(8276);
                break;
            case POS_YAW:
                desc = StringTable.call(8275);
                break;
            case POS_YAW_LEFT:
                desc = StringTable.call(8274);
                break;
            case POS_YAW_RIGHT:
                desc = StringTable.call(8273);
                break;
            case POS_PITCH:
                desc = StringTable.call(8272);
                break;
            case POS_PITCH_UP:
                desc = StringTable.call(8271);
                break;
            case POS_PITCH_DOWN:
                desc = StringTable.call(8270);
                break;
            case AIMLESS:
                desc = StringTable.call(8269);
                break;
        }
        log.append(desc);
        log.append(StringTable.call(8280));
    }

    @Override
    public final synchronized String toString() {
        return log.toString();
    }
}
