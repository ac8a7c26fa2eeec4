package app.crypto;

/**
 * A digest that processes its input in blocks.
 *
 * @see Digest
 */
public interface BlockDigest extends Digest {
   /**
    * Return the block length of the digest.
    *
    * @return the block length in bytes.
    */
   int getByteLength();
}
