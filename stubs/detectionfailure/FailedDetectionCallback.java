// Stand-in for Microblink BlinkID's FailedDetectionCallback: told when a frame held no detection.
package detectionfailure;

public interface FailedDetectionCallback {
    void onDetectionFailed();
}
