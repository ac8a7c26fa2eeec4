/*
 * Callbacks for a scan session: start, stop, each payload with its result type and status, and
 * errors given as a message and a code.
 */
package camera;

import com.microblink.blinkid.entities.recognizers.SignedPayload;

import results.ResultStatus;

public interface ScanCallback {
    void onStarted();

    void onStopped();

    void onPayload(ResultType resultType, ResultStatus status, SignedPayload payload);

    void onError(String message, String code);
}
