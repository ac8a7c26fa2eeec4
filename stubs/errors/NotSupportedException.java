// Stand-in for Microblink's FeatureNotSupportedException: recognition is not supported, with the reason why.
package errors;

import com.microblink.blinkid.view.f_2;

public class NotSupportedException extends RuntimeException {
    private final f_2 reason;

    public NotSupportedException(f_2 reason) {
        super(reason == null ? null : reason.name());
        this.reason = reason;
    }

    public f_2 getReason() {
        return reason;
    }
}
