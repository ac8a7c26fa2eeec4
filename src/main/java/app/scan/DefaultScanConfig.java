/*
 * Configures a scan that uses a DocumentRecognizer built from intent extras stored under its own
 * key namespace. The recognizer gets boolean flags, an overlay parcelable and a frame count, and
 * this config reports that it is not a document flow. All keys are built once, in the static
 * block, from one shared base.
 */
package app.scan;

import android.content.Intent;

import ie.RecognizerConfig;
import le.DocumentRecognizer;
import le.RecognizerOptions;

public class DefaultScanConfig extends ScanActivityConfig {
    private static final String keyMaxFrames;

    private static final String keyScanOverlay;
    private static final String keyShowFlash;
    private static final String keyShowAnimation;
    private static final String keyNoRecognize;
    private static final String keyShowHelpText;
    private static final String keyShowCancelButton;

    static {
        String base = rqonrssu.a_2.a(14214);
        keyMaxFrames = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14215));
        keyScanOverlay = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14216));
        keyShowFlash = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14217));
        keyShowAnimation = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14218));
        keyNoRecognize = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14219));
        keyShowHelpText = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14220));
        keyShowCancelButton = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14221));
    }

    public DefaultScanConfig(final Intent intent) {
        super(intent);
    }

    @Override
    protected RecognizerConfig createRecognizerConfig() {
        // The arguments are positional, so swapping two boolean lines silently swaps their
        // settings. The first value is always true, the no-recognize flag defaults to false, and
        // the other flags default to true.
        return new DocumentRecognizer(
                true,
                isBuiltInCamera(),
                getBooleanExtra(keyNoRecognize, false),
                getBooleanExtra(keyShowAnimation, true),
                getBooleanExtra(keyShowHelpText, true),
                getBooleanExtra(keyShowCancelButton, true),
                getOverlayStyle(),
                getFrameCount()
        );
    }

    @Override
    protected boolean isDocumentFlow() {
        return false;
    }

    /**
     * Reads the value stored under keyShowFlash and defaults to true when it is absent; the method
     * is protected and non-final, so a subclass can change it.
     */
    protected boolean isBuiltInCamera() {
        return getBooleanExtra(keyShowFlash, true);
    }

    protected RecognizerOptions getOverlayStyle() {
        // Null when the extra is absent, and that null is passed straight to the recognizer.
        return getParcelableExtra(keyScanOverlay);
    }

    protected int getFrameCount() {
        // Zero when the extra is absent.
        return  getIntExtra(keyMaxFrames, 0);
    }
}
