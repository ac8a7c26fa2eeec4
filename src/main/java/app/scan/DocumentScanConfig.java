/*
 * Supplies a DocumentRecognizerFactory built from a parcelable parameter extra and a frame count,
 * both read under this class's own key namespace, and reports that it is not a document flow.
 */
package app.scan;

import android.content.Intent;

import ie.RecognizerConfig;
import je.DocumentRecognizerFactory;

public class DocumentScanConfig extends ScanActivityConfig {
    private static final String keyFrameCount;
    private static final String keyRecognizerParams;

    static {
        String base = rqonrssu.a_2.a(14137);
        keyFrameCount = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14138));
        keyRecognizerParams = IntentExtrasReader.buildKey(base, rqonrssu.a_2.a(14139));
    }

    public DocumentScanConfig(final Intent intent) {
        super(intent);
    }

    @Override
    protected RecognizerConfig createRecognizerConfig() {
        // A missing parameter extra gives null, and a missing count gives 0.
        return new DocumentRecognizerFactory(
                getParcelableExtra(keyRecognizerParams),
                getIntExtra(keyFrameCount, 0)
        );
    }

    @Override
    protected boolean isDocumentFlow() {
        return false;
    }
}
