package app.packages;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with methods to convert the encoded content to a string JSON.
 */
abstract class SignedPayloadDecoder {

   /**
    * Decrypts with the secret key, takes the signature field out of the JSON, then checks it
    * against the canonical form with the public key. Decryption, parse and verification failures
    * are raised as CacheException.
    */
   protected static String decodeVerified(String encoded) {
      String decoded;
      try {
         SecretKey key = parseSecretKey(rqonrssu.a_2.a(11210));
         decoded = SignedPayloadDecoder.decrypt(encoded, key);
      } catch (Exception e) {
         throw new CacheException(rqonrssu.a_2.a(11214), e);
      }

      JSONObject object;
      final String key = rqonrssu.a_2.a(11209);
      final String signature;
      try {
         object = new JSONObject(decoded);
         signature = object.getString(key);
      } catch (JSONException e) {
         throw new CacheException(rqonrssu.a_2.a(11213), e);
      }

      // verify the payload signature
      object.remove(key);
      String canonical = canonicalize(object);
      PublicKey publicKey = parsePublicKey(rqonrssu.a_2.a(11211));
      boolean verified = verifySignature(canonical, signature, publicKey);
      // A false result, not only an exception, must be rejected here.
      if (!verified) {
         throw new CacheException(rqonrssu.a_2.a(11212));
      }

      return object.toString();
   }

   /**
    * Decrypts the given base64 encoded message with the given secret key
    * <p>
    * The input message is the 12-byte IV followed by the GCM-encrypted text with a 128-bit tag
    *
    * @param message the Base64 encoded and encrypted message
    * @param key     the secret key to use
    * @return The decrypted message
    */
   public static String decrypt(String message, SecretKey key) throws InvalidAlgorithmParameterException,
         InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      // Layout is a 12-byte IV, then the ciphertext with its 16-byte tag at the end. For example,
      // 100 decoded bytes give a 12-byte IV and 88 bytes for doFinal, 72 of them plaintext. Fewer
      // than 12 bytes throws NegativeArraySizeException.
      byte[] cypherText = Base64.decode(message, Base64.DEFAULT);
      // get back the iv and the encrypted text
      byte[] iv = new byte[12];
      byte[] text = new byte[cypherText.length - 12];

      System.arraycopy(cypherText, 0, iv, 0, 12);
      System.arraycopy(cypherText, 12, text, 0, text.length);

      Cipher aes = Cipher.getInstance(rqonrssu.a_2.a(11215));
      SecretKey secret = new SecretKeySpec(key.getEncoded(), rqonrssu.a_2.a(11216));
      // 128-bit tag. A tampered message or a wrong key fails in doFinal with AEADBadTagException,
      // which is a BadPaddingException.
      aes.init(Cipher.DECRYPT_MODE, secret, new GCMParameterSpec(128, iv));
      byte[] clearText = aes.doFinal(text);
      // Uses the platform default charset, which is UTF-8 on Android.
      return new String(clearText);
   }

   /**
    * Returns the canonicalized representation of the given JSON object: the keys and values
    * of the objects in its array, sorted together and concatenated
    *
    * @param json the JSON representation of the document object
    * @return The canonicalized form of the document
    */
   private static String canonicalize(JSONObject json) {
      // Keys and values are sorted together and joined with no separator, so key order and array
      // order do not change the result. For example, [{"b":"2","a":"1"}] gives parts 1, 2, a, b
      // and the string 12ab.
      List parts = new ArrayList();

      try {
         final String arrayKey = rqonrssu.a_2.a(11217);
         JSONArray array = json.getJSONArray(arrayKey);
         for (int i = 0; i < array.length(); i++) {
            JSONObject obj;
            try {
               obj = array.getJSONObject(i);
            } catch (JSONException e1) {
               // Array elements that are not objects are skipped.
               continue;
            }
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
               String key = iterator.next();
               parts.add(key);
               try {
                  // If the value cannot be read as a string, only its key is added.
                  parts.add(obj.getString(key));
               } catch (JSONException e1) {
               }
            }
         }
         Collections.sort(parts);
         StringBuilder builder = new StringBuilder();
         for (int i = 0; i < parts.size(); i++) {
            builder.append((String) parts.get(i));
         }
         return builder.toString();
      } catch (JSONException e) {
         // A missing or non-array field fails as CacheException, and the cause is dropped.
         throw new CacheException(rqonrssu.a_2.a(11218));
      }
   }

   /**
    * Verifies the given signature for the given message
    *
    * @param message   The canonicalized document from the response
    * @param signature The Base-64 encoded signature of the message
    * @param publicKey The public key
    * @return whether the signature is valid
    */
   private static boolean verifySignature(String message, String signature, PublicKey publicKey) {

      Signature sigAlgorithm = null;
      try {
         sigAlgorithm = Signature.getInstance(rqonrssu.a_2.a(11219));
         sigAlgorithm.initVerify(publicKey);
         sigAlgorithm.update(message.getBytes(StandardCharsets.UTF_8));
         // The message is checked as UTF-8 bytes. A mismatch returns false, and a malformed
         // signature becomes CacheException. Text that is not Base64 throws
         // IllegalArgumentException, which is not caught here.
         return sigAlgorithm.verify(Base64.decode(signature.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
      } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
         throw new CacheException(rqonrssu.a_2.a(11220), e);
      }
   }

   /**
    * Parses the X.509 encoded public key, given in Base64 encoding
    *
    * @param publicKeyString The public key in Base-64 encoding with X.509 representation
    * @return The parsed public key
    */
   private static PublicKey parsePublicKey(String publicKeyString) {
      try {
         PublicKey publicKey;
         byte[] publicKeyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);
         X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
         KeyFactory keyFactory = KeyFactory.getInstance(rqonrssu.a_2.a(11221));
         publicKey = keyFactory.generatePublic(keySpec);
         return publicKey;
      } catch (Exception e) {
         // Any parse failure becomes CacheException with the cause's text appended, not chained.
         throw new CacheException(rqonrssu.a_2.a(11222) + e);
      }
   }

   /**
    * Parses the secret key, given in Base64 encoding
    *
    * @param secretKeyString The secret key in Base-64 encoding
    * @return The parsed secret key
    */
   private static SecretKey parseSecretKey(String secretKeyString) {
      // No catch here. Invalid Base64 throws IllegalArgumentException, which decodeVerified turns
      // into CacheException.
      byte[] decodedKey = Base64.decode(secretKeyString, Base64.DEFAULT);
      return new SecretKeySpec(decodedKey, 0, decodedKey.length, rqonrssu.a_2.a(11223));
   }

}
