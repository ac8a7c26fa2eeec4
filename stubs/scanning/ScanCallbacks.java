// Stand-in for Microblink BlinkID's ScanResultListener: told when scanning of the recognizers is done.
package scanning;

import recognition.ResultStatus;

public interface ScanCallbacks {
    void onScanningDone(ResultStatus resultStatus);

    void onUnrecoverableError(Throwable throwable);
}
