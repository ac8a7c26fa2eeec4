/*
 * Parses a version range and tests versions against it. The wildcard string alone makes the range
 * unbounded. Otherwise the bracket characters at each end choose inclusive or exclusive bounds,
 * and a wildcard in place of a bound leaves that side open (null). contains checks the lower bound
 * and then the upper bound, and toString writes the same notation back.
 */
package camera;

import strings.StringTable;

public final class VersionRange {
    private Version lower = null;
    private Version upper = null;
    private boolean unbounded = false;
    private boolean lowerInclusive = true;
    private boolean upperInclusive = true;

    public VersionRange(String ranges) {
        if (ranges == null || ranges.length() == 0) {
            throw new NullPointerException(StringTable.get(16050));
        }
        ranges = ranges.trim();
        String asterisk = StringTable.get(16047);
        if (asterisk.equals(ranges)) {
            this.unbounded = true;
            return;
        }
        char lower = ranges.charAt(0);
        String invalidRange = StringTable.get(16048);
        // '[' makes the lower bound inclusive and '<' exclusive; any other first character is
        // rejected.
        if (lower == '[') {
            this.lowerInclusive = true;
        } else if (ranges.charAt(0) == '<') {
            this.lowerInclusive = false;
        } else {
            throw new IllegalArgumentException(invalidRange + ranges);
        }
        int last = ranges.length() - 1;
        // ']' makes the upper bound inclusive and '>' exclusive, mirroring the opening character.
        if (ranges.charAt(last) == ']') {
            this.upperInclusive = true;
        } else if (ranges.charAt(last) == '>') {
            this.upperInclusive = false;
        } else {
            throw new IllegalArgumentException(invalidRange + ranges);
        }
        // The text between the end characters must split into exactly two parts on the
        // string-table separator; any other count is rejected.
        String[] range = ranges.substring(1, last).split(StringTable.get(16049));
        if (range.length != 2) {
            throw new IllegalArgumentException(invalidRange + ranges);
        }
        if (!asterisk.equals(range[0])) {
            this.lower = new Version(range[0]);
        }
        if (!asterisk.equals(range[1])) {
            this.upper = new Version(range[1]);
        }
    }

    /**
     * With lower 1.0 inclusive and upper 2.0 exclusive, 1.0 passes isAtLeast and then
     * 2.0.isGreaterThan(1.0). Version 2.0 fails because 2.0.isGreaterThan(2.0) is false.
     */
    public final boolean contains(Version version) {
        if (this.unbounded) {
            return true;
        }
        /* Test if the version is within the lower bound. */
        boolean result = false;
        // A failed lower-bound check returns false before the upper bound is looked at.
        if (this.lower == null ||
                (this.lowerInclusive ? version.isAtLeast(this.lower) : version.isGreaterThan(this.lower))) {
            result = true;
        }
        if (result == false) {
            return false;
        }
        /* Test if the version is within the upper bound. */
        result = false;
        if (this.upper == null ||
                (this.upperInclusive ? this.upper.isAtLeast(version) : this.upper.isGreaterThan(version))) {
            result = true;
        }
        return result;
    }

    /**
     * Utility to encode a version range to string.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // An unbounded range prints as a single '*', and a null bound prints '*' in its place
        // between the brackets.
        if (this.unbounded) {
            sb.append('*');
        } else {
            sb.append(this.lowerInclusive ? '[' : '<');
            if (this.lower != null) {
                sb.append(this.lower.toString());
            } else {
                sb.append('*');
            }
            sb.append(',');
            if (this.upper != null) {
                sb.append(this.upper.toString());
            } else {
                sb.append('*');
            }
            sb.append(this.upperInclusive ? ']' : '>');
        }
        return sb.toString();
    }
}
