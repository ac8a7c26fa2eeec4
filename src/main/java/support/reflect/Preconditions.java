/*
 * Static null and argument checks that throw exceptions whose stack traces start at the caller
 * rather than inside this class. Each throw passes the new exception through trimOwnFrames, which
 * removes every frame up to the last one that belongs to Preconditions. The caller-naming check
 * also walks the current thread's stack to put the first outside class and method into the
 * message.
 */
package support.reflect;

import java.util.Arrays;

import errors.CheckFailedException;
import strings.StringTable;

public class Preconditions {

    private Preconditions() {
        // This class is not instantiable
    }

    public static boolean equal(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    public static void checkNotNull(Object ref) {
        if (ref == null)
            throwNullPointer();
    }

    public static void checkNotNullWithMessage(Object ref, String message) {
        if (ref == null)
            throwNullPointerWithMessage(message);
    }

    public static void checkNotNullWithName(Object ref, String name) {
        if (ref == null)
            throw trimOwnFrames(new NullPointerException(name + StringTable.get(21977)));
    }

    public static void checkNotNullWithCaller(Object ref, String message) {
        if (ref == null)
            throwNullPointerWithCaller(message);
    }

    public static int compare(int a, int b) {
        // Compares without subtracting, so Integer.MIN_VALUE against 1 gives -1 instead of an
        // overflowed positive difference.
        return (a < b ? -1 : (a == b ? 0 : 1));
    }

    // Builds a message naming the first stack frame outside this class.
    private static String callerMessage(String message) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String thisClassName = Preconditions.class.getName();

        int i = 0;
        // First skip the frames above this class, then skip this class's own frames; the frame
        // where both loops stop is the caller.
        for (; !stackTrace[i].getClassName().equals(thisClassName); ++i) ;
        for (; stackTrace[i].getClassName().equals(thisClassName); ++i) ;

        StackTraceElement caller = stackTrace[i];
        String callerClassName = caller.getClassName();
        String callerMethodName = caller.getMethodName();

        return StringTable.get(21978) + callerClassName + StringTable.get(21979) + callerMethodName +
               StringTable.get(21980) + message;
    }

    private static <T extends Throwable> T trimOwnFrames(T e) {
        String thisClassName = Preconditions.class.getName();
        return trimFramesUpTo(e, thisClassName);
    }

    /**
     * Drops every stack frame up to and including the last one of the given class.
     */
    static <T extends Throwable> T trimFramesUpTo(T e, String className) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        int length = stackTrace.length;

        // k stays -1 when the class never appears, so m is 0 and the full trace is kept; with
        // frames [P, P, X], k ends at 1 and only X remains.
        int k = -1;
        for (int i = 0; i < length; ++i) {
            // Keeps the last match rather than the first, so every frame up to the class's deepest
            // appearance is dropped.
            if (className.equals(stackTrace[i].getClassName()))
                k = i;
        }

        int m = k + 1;
        e.setStackTrace(Arrays.copyOfRange(stackTrace, m, length));
        return e;
    }

    public static String concat(String message, Object elem) {
        return message + elem;
    }

    public static void throwNullPointer() {
        // trimOwnFrames returns the same exception after replacing its trace, so it can be thrown
        // directly.
        throw trimOwnFrames(new NullPointerException());
    }

    public static void throwNullPointerWithMessage(String message) {
        throw trimOwnFrames(new NullPointerException(message));
    }

    private static void throwNullPointerWithCaller(String message) {
        throw trimOwnFrames(new NullPointerException(callerMessage(message)));
    }

    public static void throwIllegalArgument(String format) {
        // Throws CheckFailedException with the given text, with its trace trimmed like the null
        // checks.
        throw trimOwnFrames(new CheckFailedException(format));
    }

    public static void throwIllegalArgumentWrapped(String format) {
        // Places the text between two table strings before throwing through throwIllegalArgument.
        throwIllegalArgument(StringTable.get(21981) + format + StringTable.get(21982));
    }
}
