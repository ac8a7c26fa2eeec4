/*
 * A React Native module exposing promise-based software token operations to JavaScript, all keyed
 * to one device identifier read from Settings.Secure at construction. Activation writes token data
 * under a store path, reads a file back and parses it with a key encrypted under that identifier.
 * Later calls read a salt, a stored key or field and an iteration count from the token map and its
 * JSON security-info string, then derive keys to re-protect the PIN, encrypt or decrypt request
 * text, make an OTP or build a download request. Each method reports failure by rejecting its
 * promise with a table code and the exception message.
 */
package com.taldavo;

import android.net.UrlQuerySanitizer;
import android.provider.Settings;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.crypto.CipherConfig;

import token.TokenCodec;

import strings.StringTable;

public class RNYesSafeTokenSdkModule extends ReactContextBaseJavaModule {
    /**
     * Iteration count used where the caller gives none: activateToken passes it to parseToken and
     * getDownloadUrl to deriveKey.
     */
    private final int DEFAULT_KEYITER = 27692;
    /**
     * Read once and reused by every method, both as derivation input and as raw encryption key
     * bytes; if it is null, each method using it throws and rejects its promise.
     */
    private final String udid;
    private final ReactApplicationContext reactContext;
    /**
     * One cipher helper shared by all methods except changePin, which builds its own.
     */
    private final CipherConfig aes = new CipherConfig(256);

    public RNYesSafeTokenSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.udid = Settings.Secure.getString(reactContext.getContentResolver(),
                StringTable.lookup(9406));
    }

    @Override
    public String getName() {
        return StringTable.lookup(9436);
    }

    @ReactMethod
    public void activateToken(String storePath, String dataString, String key, String token32, String salt, Promise promise) {
        try {
            // The token prefix is joined to the salt, so token32 "ab" with salt "cd" gives "abcd".
            salt = token32 + salt;
            TokenCodec.writeToken(dataString, storePath + StringTable.lookup(9407));
            // The whole file is read into one buffer sized by available() before parsing.
            FileInputStream inStream = new FileInputStream(storePath + StringTable.lookup(9408));
            byte[] buffer;
            try {
                buffer = new byte[inStream.available()];
                inStream.read(buffer);
            } finally {
                inStream.close();
            }
            // The key is encrypted with the identifier bytes and Base64-encoded on one line before
            // parseToken receives it with the combined salt and default iterations.
            WritableMap map = Arguments.makeNativeMap(TokenCodec.parseToken(buffer, salt, new String(Base64.encode(aes.encrypt(key.getBytes(StandardCharsets.UTF_8), udid.getBytes()), Base64.NO_WRAP))
                    , udid, 1, 0, false, DEFAULT_KEYITER));
            promise.resolve(map);
        } catch (Exception e) {
            promise.reject(StringTable.lookup(9409), e.getMessage());
        }
    }

    @ReactMethod
    public void changePin(ReadableMap tokenInfo, String oldPin, String newPin, Promise promise) {
        try {
            // TAK names the field both read and replaced below; DEF is the charset name passed to
            // getBytes.
            final String TAK = StringTable.lookup(9410);
            final String DEF = StringTable.lookup(9411);
            CipherConfig cipher = new CipherConfig(256);
            JSONObject securityInfo = new JSONObject(tokenInfo.getString(StringTable.lookup(9412)));
            // The iteration count is kept as a string inside the JSON, so non-numeric text throws
            // and lands in the catch.
            int keyIter = Integer.parseInt(securityInfo.getString(StringTable.lookup(9413)));
            // Both PIN keys use the same salt and iteration count, so only the PIN differs between
            // them.
            String takStr = TokenCodec.encryptPin(cipher.deriveKey(oldPin, udid.getBytes(DEF), keyIter),
                    cipher.deriveKey(newPin, udid.getBytes(DEF), keyIter), tokenInfo.getString(TAK), 0, false);
            WritableMap retMap = Arguments.createMap();
            // All fields are copied first so that only TAK changes in the result.
            retMap.merge(tokenInfo);
            retMap.putString(TAK, takStr);
            promise.resolve(retMap);
        } catch (Exception e) {
            promise.reject(StringTable.lookup(9414), e.getMessage());
        }
    }

    @ReactMethod
    public void decryptURL(ReadableMap tokenInfo, String encryptedRequest, Promise promise) {
        try {
            // DEFAULT decoding also reads the single-line output of encryptPostStr.
            byte[] encryptInfo = Base64.decode(encryptedRequest.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            String salt = tokenInfo.getString(StringTable.lookup(9415));
            JSONObject securityInfo = new JSONObject(tokenInfo.getString(StringTable.lookup(9416)));
            int keyIter = Integer.parseInt(securityInfo.getString(StringTable.lookup(9417)));
            // Derived exactly as in encryptPostStr, so one method reverses the other for the same
            // token map.
            byte[] keyEncrypt = aes.deriveKey(udid, salt.getBytes(StandardCharsets.UTF_8), keyIter);
            byte[] decrypt = aes.decrypt(encryptInfo, keyEncrypt);
            promise.resolve(new String(decrypt, StandardCharsets.UTF_8));
        } catch (Exception e) {
            promise.reject(StringTable.lookup(9418), e.getMessage());
        }
    }


    @ReactMethod
    public void encryptPostStr(ReadableMap tokenInfo, String encryptedRequest, Promise promise) {
        try {
            String salt = tokenInfo.getString(StringTable.lookup(9419));
            JSONObject securityInfo = new JSONObject(tokenInfo.getString(StringTable.lookup(9420)));
            int keyIter = Integer.parseInt(securityInfo.getString(StringTable.lookup(9421)));
            byte[] keyEncrypt = aes.deriveKey(udid, salt.getBytes(StandardCharsets.UTF_8), keyIter);
            byte[] encrypt = aes.encrypt(encryptedRequest.getBytes(StandardCharsets.UTF_8), keyEncrypt);
            // NO_WRAP keeps the Base64 result on one line.
            promise.resolve(new String(Base64.encode(encrypt, Base64.NO_WRAP), StandardCharsets.UTF_8));
        } catch (Exception e) {
            promise.reject(StringTable.lookup(9422), e.getMessage());
        }
    }


    @ReactMethod
    public void generateOTP(ReadableMap tokenInfo, String oldPin, String message, String timeSync, Promise promise) {
        try {
            JSONObject securityInfo = new JSONObject(tokenInfo.getString(StringTable.lookup(9423)));
            int keyIter = Integer.parseInt(securityInfo.getString(StringTable.lookup(9424)));

            String key = tokenInfo.getString(StringTable.lookup(9425));

            // The PIN is encrypted under the identifier bytes as in activateToken before
            // generateOtp receives it.
            promise.resolve(TokenCodec.generateOtp(key,
                    new String(Base64.encode(aes.encrypt(oldPin.getBytes(StandardCharsets.UTF_8), udid.getBytes()), Base64.NO_WRAP))
                    , udid, keyIter, 256, message, timeSync, 4, false));
        } catch (Exception e) {
            promise.reject(StringTable.lookup(9426), e.getMessage());
        }
    }

    @ReactMethod
    public void getDownloadUrl(String encryptedRequest, String token32, String salt, String data, String action, Promise promise) {
        try {
            // Same prefixing as in activateToken.
            salt = token32 + salt;
            byte[] encryptInfo = Base64.decode(encryptedRequest.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            // The last ten bytes of the decoded request serve as the key salt.
            if(encryptInfo.length >= 0xa && encryptInfo.length >= 0x1){
                encryptedRequest = new String(encryptInfo, encryptInfo.length - 0xa, 0xa);
            }
            // The combined token salt is the password and the trailing ten bytes the salt.
            byte[] keyEncrypt = aes.deriveKey(salt, encryptedRequest.getBytes(StandardCharsets.UTF_8), DEFAULT_KEYITER);
            byte[] newEncryptInfo = new byte[encryptInfo.length - 0xa];
            System.arraycopy(encryptInfo, 0x0, newEncryptInfo, 0x0, encryptInfo.length - 0xa);

            byte[] decrypt = aes.decrypt(newEncryptInfo, keyEncrypt);
            String decryptStr = new String(decrypt, StandardCharsets.UTF_8);
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            // Unregistered parameters are allowed so getValue can return the parameter named by
            // the table.
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(decryptStr);
            String radID = sanitizer.getValue(StringTable.lookup(9427));
            // The payload is built by joining the request parameter, identifier, action and data
            // between table fragments.
            String rawJson = StringTable.lookup(9428) + radID + StringTable.lookup(9429) + udid + StringTable.lookup(9430);
            rawJson += action + StringTable.lookup(9431) + data + StringTable.lookup(9432);

            // Encrypted with the key that decrypted the request.
            byte[] encrypt = aes.encrypt(rawJson.getBytes(StandardCharsets.UTF_8), keyEncrypt);
            WritableMap map = Arguments.createMap();
            map.putString(StringTable.lookup(9433), decryptStr);
            map.putString(StringTable.lookup(9434), new String(Base64.encode(encrypt, Base64.NO_WRAP), StandardCharsets.UTF_8));
            promise.resolve(map);
        } catch (Exception e) {
            promise.reject(StringTable.lookup(9435), e.getMessage());
        }
    }

}
