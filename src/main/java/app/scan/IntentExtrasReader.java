package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import he.ScanOverlay;
import qe.RecognizerResultConfig;
import uf.AnimationType;
import yf.ScanCallbacks;

/**
 * IntentExtrasReader reads Extras from an Intent, and builds the settings that are passed
 * to the scan activities.
 *
 * @param <ScanOverlayType> scan overlay with settings
 */
public abstract class IntentExtrasReader<ScanOverlayType extends ScanOverlay> {
    /**
     * All keys here share one base and are built once, when the class loads.
     */
    private static final String keyFlag;
    private static final String keyBooleanFlag;
    private static final String keyCameraKey;
    private static final String keyVersion;

    private Bundle extras;

    static {
        String base = rqonrssu.a_2.a(14440);
        keyFlag = buildKey(base, rqonrssu.a_2.a(14441));
        keyBooleanFlag = buildKey(base, rqonrssu.a_2.a(14442));
        keyCameraKey = buildKey(base, rqonrssu.a_2.a(14443));
        keyVersion = buildKey(base, rqonrssu.a_2.a(14444));
    }

    IntentExtrasReader(final Intent intent) {
        // A missing bundle is replaced by an empty one, so every getter returns its default
        // instead of throwing.
        this.extras = intent.getBundleExtra(rqonrssu.a_2.a(14445));
        if (this.extras == null) {
            this.extras = new Bundle();
        }
    }

    /**
     * Generate key from a base key and scoped extra name.
     * @param base base namespace
     * @param extra desired key name
     * @return namespace-prefixed key
     */
    static String buildKey(final String base, final String extra) {
        // Keys are a fixed prefix, the base, a separator and the extra name concatenated in that
        // order. Changing any part breaks every caller that builds the same keys.
        return rqonrssu.a_2.a(14446) + base + rqonrssu.a_2.a(14447) + extra;
    }

    final int getIntExtra(final String key, final int defaultValue) {
        return this.extras.getInt(key, defaultValue);
    }

    final long getLongExtra(final String key, final long defaultValue) {
        return this.extras.getLong(key, defaultValue);
    }

    final boolean getBooleanExtra(final String key, final boolean defaultValue) {
        return this.extras.getBoolean(key, defaultValue);
    }

    /**
     * Create and return a scan overlay with the appropriate settings.
     * @param activity activity to run the scan in
     * @param callbacks event listeners
     * @return scan overlay
     */
    public abstract ScanOverlayType createScanner(Activity activity, final ScanCallbacks callbacks);

    /**
     * Read the version number from the intent.
     * @return the stored version number, or 0
     */
    public final int getVersion() {
        // Returns 0 when no version is present, so 0 cannot be told apart from an explicit version
        // 0.
        return this.extras.getInt(keyVersion, 0);
    }

    /**
     * @return true, if intent extras contain the debug flag
     */
    public final boolean hasDebugFlag() {
        return this.extras.getBoolean(keyBooleanFlag, false);
    }

    /**
     * @return true, if intent extras contain the silent flag
     */
    public final boolean isSilent() {
        return this.extras.getBoolean(keyFlag, false);
    }

    //
    // Utility getters for values in the Extras bundle.
    //

    /** Returns a parcelable value. Finds the value by the specified key.
     * @param key key of desired extras field
     * @param <T> Class, specifying type of extra to return.
     * @return The parcelable field of extras, or null if it does not exist.
     */
    final <T extends Parcelable> T getParcelableExtra(final String key) {
        return this.extras.getParcelable(key);
    }

    /**
     * Returns a parcelable value. Finds the value by the specified key.
     * @param key key of desired extras field
     * @param defaultValue value to return if key is not present
     * @return The field of extras, or defaults if it does not exist.
     */
    final Parcelable getParcelableExtraOrDefault(final String key, final AnimationType defaultValue) {
        Parcelable extra = this.extras.getParcelable(key);
        if (extra == null) {
            return defaultValue;
        }
        return extra;
    }

    /**
     * Read camera settings and return a configuration wrapper.
     * @return the readers camera settings
     */
    final RecognizerResultConfig buildCameraSettings() {
        // When no settings are present, the builder is built with its own defaults and none of the
        // setters run.
        ScanSettings scanSettings = this.extras.getParcelable(keyCameraKey);
        RecognizerResultConfig.RecognizerResultConfigBuilder settings = new RecognizerResultConfig.RecognizerResultConfigBuilder();

        if (scanSettings != null) {
            settings.setOverlaySettings(scanSettings.overlaySettings);
            settings.setZoomLevel(scanSettings.zoomLevel);
            settings.setPortrait(scanSettings.isPortrait);
            settings.setHasFlash(scanSettings.hasFlash);
            settings.setTorchEnabled(scanSettings.isTorchEnabled);
            settings.setResultSettings(scanSettings.resultSettings);
            settings.setRecognizerSettings(scanSettings.recognizerSettings);
            settings.setCameraSettings(scanSettings.cameraSettings);
        }

        return settings.build();
    }
}
