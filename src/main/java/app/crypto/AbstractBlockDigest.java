package app.crypto;

/**
 * Common block-buffering logic for the digest algorithms. Bytes are fed one
 * at a time into a 4-byte buffer, which is handed to the block processing
 * once full; the running byte count is tracked for the final length padding.
 * Subclasses provide the block processing, the length processing and the
 * finalization.
 */
public abstract class AbstractBlockDigest implements BlockDigest {
    private long byteCount;
    private byte[] buffer = new byte[4];
    private int bufferPos = 0;

    protected AbstractBlockDigest() {
    }

    public int getByteLength() {
        return 64;
    }

    public void finish() {
        long bitCount = byteCount << 3;

        /*
         * Pad with a 1 bit and then with zero bytes until the buffer has been
         * processed and is empty again.
         */
        updateByte((byte) 128);

        while (bufferPos != 0) {
            updateByte((byte) 0);
        }

        processLength(bitCount);

        processFinal();
    }

    /**
     * Processes the total length of the input.
     *
     * @param bitCount bit length of the data, not including padding.
     */
    protected abstract void processLength(long bitCount);

    /**
     * Completes the digest after the length has been processed.
     */
    protected abstract void processFinal();

    /**
     * Processes one buffer-sized block of input.
     *
     * @param inBuf array holding the block
     * @param inOff offset into {@code inBuf} where the block starts
     */
    protected abstract void processBlock(byte[] inBuf, int inOff);

    /**
     * Buffers one byte of input and processes the buffer once it is full.
     *
     * @param in input byte to process
     */
    public void updateByte(byte in) {
        buffer[bufferPos++] = in;

        if (bufferPos == buffer.length) {
            byte[] inBuf = buffer;
            int inOff = 0;
            processBlock(inBuf, inOff);
            bufferPos = 0;
        }

        byteCount++;
    }

    /**
     * Clears the byte count and the buffer.
     */
    public void reset() {
        byteCount = 0L;
        bufferPos = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    /**
     * Updates the internal state with a block of data.
     *
     * @param inBuf array that holds input to hash
     * @param inOff starting index of data to process in <code>inBuf</code>
     * @param inLen length of input data to process in <code>inBuf</code>
     */
    public void update(byte[] inBuf, int inOff, int inLen) {
        while (bufferPos != 0 && inLen > 0) {
            updateByte(inBuf[inOff]);
            inOff++;
            inLen--;
        }

        // process whole words.
        while (inLen > buffer.length) {
            processBlock(inBuf, inOff);
            inOff += buffer.length;
            inLen -= buffer.length;
            byteCount += buffer.length;
        }

        // load in the remainder.
        while (inLen > 0) {
            updateByte(inBuf[inOff]);
            inOff++;
            inLen--;
        }
    }
}
