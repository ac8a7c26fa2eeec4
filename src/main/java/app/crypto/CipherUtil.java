/*
 * Encrypts and decrypts byte arrays with BouncyCastle's AES engine one block at a time, each block
 * handled independently of the others. encrypt appends PKCS#7-style padding and decrypt removes it
 * by reading the last byte, so the two work as a pair with the same raw key. Both cipher methods
 * rethrow failures as RuntimeException with a message from StringTable. digest derives a 16-byte
 * value from two strings with a JCE message digest.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import strings.StringTable;

/**
 * Block-cipher and digest helpers over BouncyCastle's AES engine.
 */
public class CipherUtil {

    /** Decrypts the data with the given raw key bytes and strips the padding. */
    public static byte[] decrypt(byte[] key, byte[] data) {
        try {
            BlockCipher cipher = new AESEngine();
            KeyParameter oKey = new KeyParameter(key);

            // false selects decryption mode.
            cipher.init(false, oKey);

            int blockSize = cipher.getBlockSize();

            // processBlock reads a full block at each offset, so the input length is expected to
            // be a multiple of blockSize.
            byte[] tData = new byte[data.length];

            // After all blocks are decrypted, the final byte says how many bytes to drop; for
            // example, 32 bytes ending in 12 return the first 20.
            for (int i = 0; i < data.length; i += blockSize) {
                cipher.processBlock(data, i, tData, i);
            }

            // the last byte holds the padding length
            return Arrays.copyOf(tData, tData.length - tData[tData.length - 1]);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Empty input also lands here through the read at index -1. A key shorter than 16
            // bytes gets its own message instead of the generic one.
            if (key.length < 16) {
                throw new RuntimeException(StringTable.lookup(21092));
            }
            throw new RuntimeException(StringTable.lookup(21093) + ex.getMessage(), ex);
        } catch (Exception e) {
            // Other failures are wrapped with the cause kept.
            throw new RuntimeException(StringTable.lookup(21091) + e.getMessage(), e);
        }
    }

    /** Encrypts the data with the given raw key bytes, PKCS#7-padded to a block. */
    public static byte[] encrypt(byte[] key, byte[] data) {
        String errorPrefix = StringTable.lookup(21094);
        byte[] retData = null;
        try {
            BlockCipher cipher = new AESEngine();
            KeyParameter oKey = new KeyParameter(key);

            cipher.init(true, oKey);

            int blockSize = cipher.getBlockSize();
            // One to blockSize bytes are always added. With 16-byte blocks, 20 bytes give rest 4
            // and 12 extra bytes, while 32 bytes give rest 0 and a whole extra block of 16.
            int rest = data.length % blockSize;

            byte[] tData = Arrays.copyOf(data, data.length + (blockSize - rest)); // there is always one "block" for padding added.

            for (int i = data.length; i < tData.length; i++) {
                // Each padding byte holds the padding count, 12 or 16 in those examples, which
                // decrypt later reads from the last byte.
                tData[i] = (byte) (tData.length - data.length);
            }

            retData = new byte[tData.length];

            for (int i = 0; i < tData.length; i += blockSize) {
                cipher.processBlock(tData, i, retData, i);
            }

            return retData;
        } catch (ArrayIndexOutOfBoundsException ex) {
            if (key.length < 16) {
                throw new RuntimeException(StringTable.lookup(21095));
            }
            throw new RuntimeException(errorPrefix + ex.getMessage(), ex);
        } catch (Exception e) {
            throw new RuntimeException(errorPrefix + e.getMessage(), e);
        }
    }

    /** Hashes the two parts in order and returns 16 bytes of the digest, starting at byte 3. */
    public static byte[] digest(String fragment1, String fragment2) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchProviderException {
        // Both the algorithm and the provider name come from StringTable; a missing provider
        // raises NoSuchProviderException.
        MessageDigest md = MessageDigest.getInstance(StringTable.lookup(21096), StringTable.lookup(21097));

        String fragCharset = StringTable.lookup(21098);

        // A null fragment is skipped, so digest(null, s) and digest(s, null) hash the same bytes.
        if (fragment1 != null) {
            md.update(fragment1.getBytes(fragCharset));
        }

        if (fragment2 != null) {
            md.update(fragment2.getBytes(fragCharset));
        }

        // The slice covers indices 3 through 18; if the digest were shorter than 19 bytes,
        // copyOfRange would fill the missing places with zeros.
        byte[] digestData = md.digest();

        // strip to 16:
        digestData = Arrays.copyOfRange(digestData, 3, 19);

        return digestData;
    }
}
