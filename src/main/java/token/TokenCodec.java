package token;

import android.util.Base64;

import app.crypto.CipherConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/** The stored token: writes it, reads it into a map, re-keys its PIN-protected key and makes OTPs from it. */
public final class TokenCodec {
    private TokenCodec() {}

    /** Stores the token data as sent by the server. */
    public static void writeToken(String data, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the stored token (a JSON object) into a map. The salt and the encrypted PIN are kept
     * with it so later calls can derive the keys.
     */
    public static Map<String, Object> parseToken(byte[] buffer, String salt, String encPin, String udid,
                                                 int version, int offset, boolean hashed, int keyIter) throws Exception {
        JSONObject json = new JSONObject(new String(buffer, offset, buffer.length - offset, StandardCharsets.UTF_8));
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, json.get(k).toString());
        }
        map.put("salt", salt);
        map.put("pin", encPin);
        return map;
    }

    /** Decrypts the token key with the old PIN's key and encrypts it again with the new one; a wrong old PIN fails here. */
    public static String encryptPin(byte[] oldKey, byte[] newKey, String tak, int offset, boolean hashed) throws Exception {
        CipherConfig cipher = new CipherConfig(oldKey.length * 8);
        byte[] plain = cipher.decrypt(Base64.decode(tak.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), oldKey);
        return new String(Base64.encode(cipher.encrypt(plain, newKey), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * One-time password: the token key is decrypted with a key derived from the encrypted PIN and
     * the device id, then HMAC-SHA1 over the time counter (and message) is truncated to the digits.
     */
    public static String generateOtp(String key, String encPin, String udid, int keyIter, int keyLen,
                                      String message, String timeSync, int digits, boolean hashed) throws Exception {
        CipherConfig cipher = new CipherConfig(keyLen);
        byte[] pinKey = cipher.deriveKey(encPin, udid.getBytes(StandardCharsets.UTF_8), keyIter);
        byte[] secret = cipher.decrypt(Base64.decode(key.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), pinKey);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        mac.update(ByteBuffer.allocate(8).putLong(Long.parseLong(timeSync)).array());
        if (message != null)
            mac.update(message.getBytes(StandardCharsets.UTF_8));
        byte[] h = mac.doFinal();
        int o = h[h.length - 1] & 0xf;
        int code = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        StringBuilder s = new StringBuilder(Integer.toString(code % (int) Math.pow(10, digits)));
        while (s.length() < digits)
            s.insert(0, '0');
        return s.toString();
    }
}
