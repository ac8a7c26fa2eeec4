/*
 * Deprecated configuration that builds a LegacyRecognizer from a parcelable parameter extra and a
 * frame count. Unlike the other configs it reports true for isDocumentFlow, which
 * ScanActivityConfig passes to setDocumentFlow.
 */
package app.scan;

import android.content.Intent;

import ie.RecognizerConfig;
import ke.LegacyRecognizer;

@Deprecated
public class LegacyScanConfig extends ScanActivityConfig {
    private static final String keyFrameCount;
    private static final String keyLegacyParams;

    static {
        String base = rqonrssu.a_2.a(14157);
        keyFrameCount = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14158));
        keyLegacyParams = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14159));
    }

    public LegacyScanConfig(final Intent intent) {
        super(intent);
    }

    @Override
    protected RecognizerConfig createRecognizerConfig() {
        // The first argument is always true and the last is always null; a missing parameter extra
        // gives null and a missing count gives 0.
        return new LegacyRecognizer(
                true,
                getParcelableExtra(keyLegacyParams),
                getIntExtra(keyFrameCount, 0),
                null
        );
    }

    @Override
    protected boolean isDocumentFlow() {
        return true;
    }
}
