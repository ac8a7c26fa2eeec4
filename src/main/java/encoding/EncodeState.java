package encoding;

import bits.BitWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import strings.StringTable;

/**
 * An immutable encoder state: the chain of pushed segments (shared with the
 * states derived from it), the current mode, the number of symbols pending in
 * that mode, and the total cost in bits.
 */
final class EncodeState {
    /** The empty starting state in mode 0. */
    static final EncodeState initial = new EncodeState(ChainNode.start, 0, 0, 0);

    private final ChainNode chain;
    private final int mode;
    private final int count;
    private final int bitLength;
    private final int countCost;

    private EncodeState(ChainNode chain, int mode, int count, int bitLength) {
        this.chain = chain;
        this.mode = mode;
        this.count = count;
        this.bitLength = bitLength;

        /* Cost of the count prefix, which grows with the pending count. */
        int costOfCount;
        if (count > 62) {
            costOfCount = 21;
        } else if (count > 31) {
            costOfCount = 20;
        } else if (count > 0) {
            costOfCount = 10;
        } else {
            costOfCount = 0;
        }
        this.countCost = costOfCount;
    }

    /**
     * Adds one symbol to the pending count, first leaving mode 2 or 4 for
     * mode 0. Once 2078 symbols are pending they are flushed.
     *
     * @param pos position of the consumed symbol
     */
    EncodeState advance(int pos) {
        ChainNode chain = this.chain;
        int mode = this.mode;
        int bitLength = this.bitLength;
        if (mode == 4 || mode == 2) {
            int entry = ScanCallback.costs[mode][0];
            int cost = entry >> 16;
            chain = chain.push(entry & 0xffff, cost);
            bitLength += cost;
            mode = 0;
        }

        int nextCount = this.count;
        int cost = 8;
        if (nextCount == 0 || nextCount == 31) {
            cost = 18;
        } else if (nextCount == 62) {
            cost = 9;
        }

        EncodeState newState = new EncodeState(chain, mode, ++nextCount, bitLength + cost);
        if (newState.count == 2078) {
            newState = newState.flush(pos + 1);
        }
        return newState;
    }

    /**
     * Pushes a digit count followed by the decimal digits of the number; a
     * negative number pushes an empty count.
     *
     * @param number at most 999999
     */
    EncodeState encodeNumber(int number) {
        ChainNode chain = encodeSymbol(4, 0).chain;
        int bitLength = 3;

        if (number < 0) {
            chain = chain.push(0, 3);
        } else if (number > 999999) {
            throw new IllegalArgumentException(StringTable.lookup(0x49bb));
        } else {
            byte[] digits = Integer.toString(number).getBytes(StandardCharsets.ISO_8859_1);
            chain = chain.push(digits.length, 3);
            for (byte digit : digits) {
                chain = chain.push(digit - '0' + 2, 4);
            }
            bitLength += digits.length * 4;
        }

        return new EncodeState(chain, mode, 0, this.bitLength + bitLength);
    }

    /**
     * Pushes the pending symbols, which end at {@code pos}, as one counted
     * segment.
     *
     * @param pos position just past the last pending symbol
     */
    EncodeState flush(int pos) {
        int count = this.count;
        if (count == 0) {
            return this;
        }
        int length = pos - count;
        return new EncodeState(chain.pushCounted(length, count), mode, 0, bitLength);
    }

    int getCount() {
        return count;
    }

    int getBitLength() {
        return bitLength;
    }

    int getMode() {
        return mode;
    }

    /**
     * Checks whether this state, after switching to the other state's mode and
     * accounting for the difference in pending counts, costs no more than the
     * other state.
     */
    boolean isCheaperThan(EncodeState other) {
        int cost = bitLength + (ScanCallback.costs[mode][other.mode] >> 16);
        if (count < other.count) {
            cost += other.countCost - countCost;
        } else if (count > other.count && other.count > 0) {
            cost += 10;
        }
        return cost <= other.bitLength;
    }

    /** Switches to another mode if needed, then pushes the given value. */
    EncodeState switchMode(int newMode, int value) {
        int bitLength = this.bitLength;
        ChainNode chain = this.chain;
        int oldMode = mode;
        if (newMode != oldMode) {
            int cost = ScanCallback.costs[oldMode][newMode];
            chain = chain.push(cost & 0xffff, cost >> 16);
            bitLength += cost >> 16;
        }
        int functionCost = (newMode == 2) ? 4 : 5;
        chain = chain.push(value, functionCost);
        return new EncodeState(chain, newMode, 0, bitLength + functionCost);
    }

    /** Pushes the symbol code for the given mode and then the value, staying in the current mode. */
    EncodeState encodeSymbol(int newMode, int value) {
        ChainNode chain = this.chain;
        int modeCost = (mode == 2) ? 4 : 5;
        chain = chain.push(ScanCallback.symbolCodes[mode][newMode], modeCost)
                     .push(value, 5);
        return new EncodeState(chain, mode, 0, bitLength + modeCost + 5);
    }

    /**
     * Flushes the pending symbols and writes all segments, oldest first, into
     * a new bit writer.
     */
    BitWriter encodeBytes(byte[] input) {
        EncodeState flushed = flush(input.length);
        ArrayList<ChainNode> segments = new ArrayList<>();
        ChainNode chain = flushed.chain;
        while (chain != null) {
            segments.add(chain);
            chain = chain.next();
        }
        BitWriter writer = new BitWriter();
        for (int i = segments.size() - 1; i >= 0; i--) {
            segments.get(i).writeTo(writer, input);
        }
        return writer;
    }

    @Override
    public String toString() {
        return String.format(StringTable.lookup(0x49bc), ScanCallback.modeNames[mode], bitLength, count);
    }
}
