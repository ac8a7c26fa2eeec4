/*
 * Encrypts streams with a freshly generated 256-bit secret key and wraps that key with a public
 * key read from an app asset. A caller gets a key from generateKey and passes it to encryptStream,
 * which returns the IV followed by the ciphertext in one byte buffer. The caller passes the same
 * key to wrapKey to get its encrypted form. The public key is parsed on first use and cached in a
 * static field that all callers share under the class lock.
 */
package camera;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import strings.StringTable;

final class CryptoUtil {

    public static final int NONE = 0;
    /**
     * Used only to fill the IV slot when the cipher reports no parameters.
     */
    private static final Random random = new Random();
    /**
     * Set after the first successful load in wrapKey; a failed load leaves it null, so the next
     * call tries again.
     */
    private static PublicKey publicKey;

    /**
     * Each call makes a new random 256-bit key, which the caller must keep and pass to both
     * encryptStream and wrapKey.
     */
    @SuppressLint({"TrulyRandom"})
    static SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance(StringTable.get(23796));
        keyGen.init(256);
        return keyGen.generateKey();
    }

    static void encryptStream(InputStream input, SecretKey key, ByteArrayOutputStream outputStream)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException,
            NoSuchPaddingException {
        Cipher encryptCipher = Cipher.getInstance(StringTable.get(23797));
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = null;
        // The IV is written unencrypted ahead of the ciphertext, so a reader must strip those
        // leading bytes before decrypting. If getParameters() yields null, the resulting
        // NullPointerException is caught and 16 random bytes are written in that slot instead.
        try {
            iv = ((IvParameterSpec) encryptCipher.getParameters().getParameterSpec(IvParameterSpec.class)).getIV();
        } catch (NullPointerException e) {
            byte[] randomIv = new byte[16];
            random.nextBytes(randomIv);
            iv = randomIv;
        }
        outputStream.write(iv);
        // Closing this stream in the finally block pushes the cipher's final block into
        // outputStream; without that close, the end of the ciphertext would be missing.
        OutputStream output = new CipherOutputStream(outputStream, encryptCipher);
        byte[] buf = new byte[1024];
        try {
            int len = 0;
            while (true) {
                len = input.read(buf);
                if (len == -1) {
                    return;
                }
                output.write(buf, 0, len);
            }
        } finally {
            // Both streams are closed even when reading fails, so the caller cannot reuse input
            // afterwards; close errors are printed, not thrown.
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"GetInstance"})
    static byte[] wrapKey(Context context, SecretKey key)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(StringTable.get(23798));
        PublicKey wrappingKey;
        // The lock covers only loading and reading the cached key; the Cipher is local to each
        // call, so init and doFinal run outside the lock.
        synchronized (CryptoUtil.class) {
            if (publicKey == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = context.getAssets().open(StringTable.get(23799));
                byte[] buf = new byte[1024];
                try {
                    while (true) {
                        int count = in.read(buf);
                        if (count == -1) {
                            break;
                        }
                        out.write(buf, 0, count);
                    }
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] encodedPublicKeyBytes = out.toByteArray();
                    publicKey = KeyFactory.getInstance(StringTable.get(23800)).generatePublic(new X509EncodedKeySpec(encodedPublicKeyBytes));
                } catch (Throwable error) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    throw error;
                }
            }
            wrappingKey = publicKey;
        }
        cipher.init(Cipher.ENCRYPT_MODE, wrappingKey);
        // The secret key's encoded bytes are encrypted in a single doFinal call, with no IV prefix
        // as in encryptStream.
        return cipher.doFinal(key.getEncoded());
    }
}
