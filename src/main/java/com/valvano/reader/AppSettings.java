/*
 * Keeps process-wide scan state in public static fields and wraps a lazily created singleton over
 * SharedPreferences. The constructor tries to build an AES-encrypted preference store keyed by a
 * master key from the Android keystore. If either step throws, it falls back to plain app-private
 * preferences. Every getter and setter then goes through the single prefs field. clear() removes a
 * fixed set of stored keys and resets part of the static session state, dropping the activity,
 * scanner, callbacks and onboarding values.
 */
package com.valvano.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.valvano.reader.Callback.ValvanoFaceCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;

import strings.StringTable;

public final class AppSettings {
    private static AppSettings instance;
    /**
     * Weak reference so the held Activity can still be garbage-collected once it is destroyed.
     */
    public static WeakReference<Activity> currentActivity;
    public static HologramScanner sessionData;
    public static CardScanner settings;
    public static CardScanController tracker;
    public static CardScanner2 hologramResult;
    public static ImageCaptureHelper jsonPayload;
    public static ValvanoFaceCallback faceCallback;
    public static CardScanner3 scanner;
    public static boolean cameraReady = false;
    public static String statusMessage;
    public static boolean debugMode = false;
    public static boolean hasOnBoarding = false;
    public static String onBoardingName;
    public static String onBoardingID;
    public static String lastOnBoardingID;
    public static String sessionToken;
    public static String documentType;
    public static int maxProgress = 0;
    public static long startTime = 0;
    public static boolean finished = false;
    public static int attemptCount = 0;

    static {
        StringTable.init(AppSettings.class, 87);
    }

    private AppSettings(Context context) {
        String initialValue = StringTable.get(8810);
        SharedPreferences sharedPreferences = null;
        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Key names are encrypted deterministically with AES256_SIV so lookups by key still
            // work, while values use AES256_GCM.
            sharedPreferences = EncryptedSharedPreferences.create(StringTable.get(8811), masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // Runs on every construction of the singleton, so these two keys are rewritten with
            // initialValue once per instance; apply() writes asynchronously.
            sharedPreferences.edit().putString(StringTable.get(8812), initialValue).apply();
            sharedPreferences.edit().putString(StringTable.get(8813), initialValue).apply();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Fall back to plain preferences when the encrypted store is unavailable
        if (sharedPreferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            this.prefs = context.getApplicationContext().getSharedPreferences(StringTable.get(8814), 0);
        } else {
            this.prefs = sharedPreferences;
        }
    }

    /**
     * Set exactly once by the constructor, to either the encrypted or the plain store.
     */
    private SharedPreferences prefs;

    /**
     * Only the first caller's context is used to build the store; later calls ignore their
     * argument.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public final void setValue(String str, String str2) {
        this.prefs.edit().putString(str, str2).apply();
    }

    public final String getValue(String str) {
        // Returns the StringTable default when the key is absent.
        return this.prefs.getString(str, StringTable.get(8824));
    }

    public final void setCount(int i) {
        this.prefs.edit().putInt(StringTable.get(8822), i).apply();
    }

    public final int getCount() {
        // Returns 0 when nothing is stored under the key.
        return this.prefs.getInt(StringTable.get(8823), 0);
    }

    public final void setFlag(String str, Boolean bool) {
        // Unboxes bool, so a null argument throws NullPointerException.
        this.prefs.edit().putBoolean(str, bool.booleanValue()).apply();
    }

    public final Boolean getFlag(String str) {
        // A missing key reads as false.
        return Boolean.valueOf(this.prefs.getBoolean(str, false));
    }

    public final void clear() {
        // One editor collects all six removals so they are committed together by a single apply().
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove(StringTable.get(8815));
        edit.remove(StringTable.get(8816));
        edit.remove(StringTable.get(8817));
        edit.remove(StringTable.get(8818));
        edit.remove(StringTable.get(8819));
        edit.remove(StringTable.get(8820));
        edit.apply();
        // Only these statics are reset; settings, tracker, hologramResult, jsonPayload,
        // cameraReady, lastOnBoardingID, maxProgress, startTime and attemptCount keep their
        // values.
        currentActivity = null;
        scanner = null;
        sessionData = null;
        faceCallback = null;
        // The same reset string is assigned to every string field below.
        String resetValue = StringTable.get(8821);
        statusMessage = resetValue;
        debugMode = false;
        hasOnBoarding = false;
        onBoardingName = resetValue;
        onBoardingID = resetValue;
        sessionToken = resetValue;
        documentType = resetValue;
        finished = false;
    }
}
