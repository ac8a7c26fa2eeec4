/*
 * Holds the digits 1 to 9 and hands out a copy of the first count of them.
 */
package camera;

public final class Digits {

    public static final int[] DIGITS = {
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9
    };

    /**
     * copyPrefix(3) gives {1, 2, 3} and copyPrefix(0) an empty array; a count above 9 makes
     * arraycopy throw, and a negative count fails when the array is allocated.
     */
    public static int[] copyPrefix(int count) {
        int[] result = new int[count];
        System.arraycopy(DIGITS, 0, result, 0, count);
        return result;
    }
}
