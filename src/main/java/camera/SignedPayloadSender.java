/*
 * Forwards signed payloads and a timing log to a PayloadSender, limiting some result types to one
 * send per start. onStarted re-arms that limit and clears the log, onError adds to the log, and
 * onStopped asks the uploader to schedule a resend.
 */
package camera;

import android.content.Context;

import com.microblink.blinkid.entities.recognizers.SignedPayload;

import results.ResultStatus;

final class SignedPayloadSender implements ScanCallback {

    private final PayloadSender uploader;
    private final TimingLog collector;
    /**
     * One flag shared by types 0 and 2, so a send of either type blocks both until the next
     * onStarted.
     */
    private boolean enabled;

    SignedPayloadSender(Context context) {
        uploader = new PayloadSender(context);
        collector = new TimingLog();
        enabled = true;
    }

    @Override
    public final void onStopped() {
        uploader.scheduleResend();
    }

    @Override
    public final void onStarted() {
        enabled = true;
        collector.clear();
    }

    /**
     * The cases key on ResultType's declaration order, so reordering its constants changes which
     * rule applies. A type-2 result that isn't SUCCESSFUL leaves the flag set, so a later
     * successful one can still be sent.
     */
    @Override
    public final void onPayload(ResultType resultType, ResultStatus status, SignedPayload payload) {
        // Type 1 always sends; types 0 and 2 send only once until the next start.
        switch (resultType.ordinal()) {
            case 1:
                uploader.submitPayload(payload, collector);
                return;
            case 0:
                if (enabled) {
                    uploader.submitPayload(payload, collector);
                    enabled = false;
                    return;
                }
                return;
            case 2:
                if (enabled && status == ResultStatus.SUCCESSFUL) {
                    uploader.submitPayload(payload, collector);
                    enabled = false;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(String type, String result) {
        collector.log(type, result);
    }
}
