/*
 * Base class that turns the shared intent extras into a ScanOverlayConfig. createScanner reads the
 * common options into a RecognizerSettings builder, builds it, and combines the result with the
 * caller's callbacks and the recognizer config from the subclass. Subclasses supply
 * createRecognizerConfig and isDocumentFlow, and both are called again on each createScanner call.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;

import ie.RecognizerConfig;
import ie.RecognizerSettings;
import ie.ScanOverlayConfig;
import camera.ResultIds;
import uf.AnimationType;
import yf.ScanCallbacks;

public abstract class ScanActivityConfig extends IntentExtrasReader<ScanOverlayConfig> {
    /**
     * This constant is the fallback for setInitialSize, not for getTimeout, which has its own
     * fallback of 12000.
     */
    private static final long defaultTimeout = RecognizerSettings.DEFAULT_TIMEOUT;
    private static final String keyStartFrame;
    private static final String keyStartSound;
    private static final String keyListener;
    private static final String keyCameraSettings;

    private static final String keyScanMode;
    private static final String keyFlashing;
    private static final String keyAnimation;
    private static final String keyShowHelp;
    private static final String keyShowCancel;

    private static final String keyInitialSize;
    private static final String keyTimeout;

    /**
     * Created with the instance and handed the intent in the constructor, so it is ready before
     * createScanner passes it to the settings builder.
     */
    private final com.microblink.blinkid.entities.recognizers.b_2 recognizers = new com.microblink.blinkid.entities.recognizers.b_2();

    static {
        // Every key here shares this base, so the keys cannot collide with the subclasses' keys,
        // which are built from other bases.
        String base = rqonrssu.a_2.a(4571);
        keyStartFrame = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4572));
        keyListener = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4573));
        keyStartSound = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4574));
        keyCameraSettings = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4575));
        keyScanMode = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4576));
        keyFlashing = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4577));
        keyAnimation = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4578));
        keyShowHelp = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4579));
        keyShowCancel = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4580));
        keyInitialSize = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4581));
        keyTimeout = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(4582));
    }

    protected ScanActivityConfig(final Intent intent) {
        super(intent);
        // super runs first, so the extras bundle already exists (empty if the intent had none)
        // when the intent is handed on here.
        this.recognizers.g(intent);
    }

    @Override
    public ScanOverlayConfig createScanner(final Activity activity, final ScanCallbacks callbacks) {
        // When an extra is missing, the scan mode defaults to ResultIds.DEFAULT_SCAN_MODE and the
        // start frame to 0. Camera settings are disabled by default, while flashing, help and
        // cancel are enabled. createRecognizerConfig runs only after build().
        return new ScanOverlayConfig(
                 new RecognizerSettings.Builder(this.recognizers)
                .setScanMode(getIntExtra(keyScanMode, ResultIds.DEFAULT_SCAN_MODE))
                .setStartFrame(getIntExtra(keyStartFrame, 0))
                .setCameraSettings(buildCameraSettings())
                .setCameraSettingsEnabled(getBooleanExtra(keyCameraSettings, false))
                .setScanListener(getParcelableExtra(keyListener))
                .setStartSound(getParcelableExtra(keyStartSound))
                .setFlashingEnabled(getBooleanExtra(keyFlashing, true))
                .setAnimationType((AnimationType) getParcelableExtraOrDefault(keyAnimation, AnimationType.ANIMATED_DOTS))
                .setShowHelp(getBooleanExtra(keyShowHelp, true))
                .setDocumentFlow(isDocumentFlow())
                .setTimeout(getTimeout())
                .setShowCancel(getBooleanExtra(keyShowCancel, true))
                .setInitialSize(getLongExtra(keyInitialSize, defaultTimeout))
                .build(),
                callbacks,
                createRecognizerConfig()
        );
    }

    protected abstract RecognizerConfig createRecognizerConfig();

    protected abstract boolean isDocumentFlow();

    /**
     * Returns 12000 when the extra is absent; since the method is public and non-final, an
     * override also changes the value used in createScanner.
     */
    public long getTimeout() {
        return getLongExtra(keyTimeout, 12000L);
    }
}
