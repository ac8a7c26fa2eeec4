/*
 * Implements ScanCallback with empty bodies for start, stop, payload and error events, letting
 * callers pass a callback that ignores all of them.
 */
package camera;

import com.microblink.blinkid.entities.recognizers.SignedPayload;

import results.ResultStatus;

// no-op implementation of ScanCallback
public final class NoOpCallbacks implements ScanCallback {

    @Override
    public final void onStarted() {}

    @Override
    public final void onStopped() {

    }

    @Override
    public final void onPayload(ResultType resultType, ResultStatus result, SignedPayload payload) {
        //noop
    }

    @Override
    public final void onError(String tag, String error) {
        //noop
    }
}
