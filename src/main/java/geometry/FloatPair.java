/*
 * Immutable pair of floats compared by value with ==, with a hash code kept consistent with that
 * comparison.
 */
package geometry;

import strings.StringTable;

public class FloatPair {

    private final float first;
    private final float second;


    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    public float getSecond() {
        return second;
    }

    public float getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) return false;
        if (this == other) return true;
        if (!(other instanceof FloatPair)) return false;
        FloatPair otherFloatPair = (FloatPair)other;
        return this.first == otherFloatPair.first && this.second == otherFloatPair.second;
    }

    @Override
    public int hashCode() {
        // Both 0.0 and -0.0 hash to 0, matching equals, where they compare equal. The XOR makes
        // (a, b) and (b, a) hash alike.
        return (first == 0.0f ? 0 : Float.floatToIntBits(first)) ^ (second == 0.0f ? 0 : Float.floatToIntBits(second));
    }

    @Override
    public String toString() {
        return first + StringTable.get(6599) + second;
    }
}
