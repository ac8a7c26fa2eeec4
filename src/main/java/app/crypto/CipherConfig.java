/*
 * Holds a key length and uses it with the JCE for symmetric encryption, decryption and
 * password-based key derivation. The no-argument constructor loads properties from configPath. It
 * tries a file first and then a classpath resource, and it overwrites keyLength when the
 * key-length property is present; the int constructor sets keyLength directly. Because keyLength
 * is static, every instance sees the value from the most recent constructor, and encrypt and
 * deriveKeyWithAlgorithm read it at call time. Algorithm and property names come from StringTable,
 * which the static block initializes before any lookup.
 */
package app.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.util.Objects;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import strings.StringTable;

public class CipherConfig {
	    private static String configPath;
	    /**
	     * Shared by all instances; it stays 0 until a constructor or the config sets it, and it is
	     * read as a bit length.
	     */
	    private static int keyLength;

	    static 
	    {
	        strings.StringTable.initialize(CipherConfig.class, 472);
	    }

	    /**
	     * Stays null when the int constructor is used.
	     */
	    Properties props = null;

	    public CipherConfig()
	    {
	        props = new Properties();
	        try
	        {
	            File conff = new File(configPath);

	            // A file on disk takes precedence over a classpath resource with the same path.
	            if (conff.exists())
	            {
	                try (FileInputStream fis = new FileInputStream(new File(configPath)))
	                {
	                    props.load(fis);
	                }

	                if (props.get(StringTable.lookup(20570)) != null)
	                {
	                    // The value must be a decimal string; anything else throws
	                    // NumberFormatException out of the constructor, because only IO exceptions
	                    // are caught below.
	                    keyLength = Integer.parseInt((String)props.get(StringTable.lookup(20570)));
	                }
	            }
	            else if (CipherConfig.class.getClassLoader().getResource(configPath) != null) 
	            {
	                try (InputStream propReader = CipherConfig.class.getClassLoader().getResourceAsStream(configPath))
	                {
	                    props.load(propReader);
	                }

	                if (props.get(StringTable.lookup(20570)) != null)
	                {
	                    keyLength = Integer.parseInt((String)props.get(StringTable.lookup(20570)));
	                }
	            }
	            else
	            {
	                // With no source found, the properties hold the current keyLength as an
	                // Integer rather than as the String a loaded file would give.
	                props = new Properties();
	                props.put(StringTable.lookup(20570), Integer.valueOf(keyLength));
	            }
	        }
	        catch (FileNotFoundException fnfe) 
	        {
	            // IO failures are only printed, and the object is still built with whatever was
	            // loaded and the previous keyLength.
	            fnfe.printStackTrace();
	        } 
	        catch (IOException ioe) 
	        {
	            ioe.printStackTrace();
	        } 
	    }

	    public CipherConfig(int keylen)
	    {
	        // Only the shared key length is set here.
	        keyLength = keylen;
	    }

	    public byte[] decrypt(byte[] encdata, byte[] keysrc) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException, javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException
	    {
	        // The same algorithm name serves as both the cipher transformation and the key
	        // algorithm, and the key bytes are used as given.
	        String algname = StringTable.lookup(20571);
	        Objects.requireNonNull(encdata);
	        byte[] decData = null;
	        try
	        {
	            Cipher ciph = Cipher.getInstance(algname);
	            Key kspec = new SecretKeySpec(keysrc, algname);

	            ciph.init(Cipher.DECRYPT_MODE, kspec);

	            decData = ciph.doFinal(encdata);
	        }
	        catch (Exception e) 
	        {
	            // The failure is printed and rethrown unchanged, so callers see the original
	            // exception type.
	            e.printStackTrace();
	            throw e;
	        }
	        return decData;
	    }

	    public byte[] encrypt(byte[] encdata, byte[] keysrc) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException, javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException
	    {
	        byte[] outData = new byte[0];
	        String algname = StringTable.lookup(20572);
	        KeyGenerator keygen = KeyGenerator.getInstance(algname);
	        if (keyLength > 0)
	        {
	            keygen.init(keyLength);
	        }

	        Cipher ciph = Cipher.getInstance(algname);

	        Key kspec = new SecretKeySpec(keysrc, algname);

	        ciph.init(Cipher.ENCRYPT_MODE, kspec);

	        byte[] tempData = ciph.doFinal(encdata);

	        // outData is empty, so the returned array holds exactly the cipher output.
	        byte[] padding = new byte[outData.length + tempData.length];

	        System.arraycopy(outData, 0, padding, 0, outData.length);
	        System.arraycopy(tempData, 0, padding, 0, tempData.length);

	        return padding;
	    }

	    public byte[] deriveKey(String password, byte[] salt, int rounds)
	            throws java.security.NoSuchAlgorithmException,
	            java.security.spec.InvalidKeySpecException 
	    {
	        return deriveKeyWithAlgorithm(password,salt,StringTable.lookup(20573),rounds);
	    }

	    public byte[] deriveKeyWithAlgorithm(String password, byte[] salt,
	    		String algorithmName, int rounds)
                throws java.security.NoSuchAlgorithmException,
                java.security.spec.InvalidKeySpecException 
	    {
	    
	        // keyLength is taken in bits, so 256 yields a 32-byte encoded key. PBEKeySpec rejects
	        // a non-positive length or round count with IllegalArgumentException, so keyLength
	        // must be set before deriving.
	        int keySize = keyLength;

	        PBEKeySpec ks = new PBEKeySpec(password.toCharArray(),
                    salt, rounds, keySize);

	        SecretKeyFactory sksf = SecretKeyFactory.getInstance(algorithmName);

	        Key ky = sksf.generateSecret(ks);

	        return ky.getEncoded();
	    }
	}
