/*
 * Pair of ints with value equality, usable as a map or set key.
 */
package camera;

public final class IntPair {

    private int left;
    private int top;

    public IntPair(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final boolean matches(int parentLeft, int parentTop) {
        return left == parentLeft && top == parentTop;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        IntPair that = (IntPair) other;
        return (this.left == that.left && this.top == that.top);
    }

    @Override
    public final int hashCode() {
        // Multiplies left by 32713 before adding top, so (1, 0) hashes to 32713 and (0, 1) to 1.
        return left * 32713 + top;
    }
}
