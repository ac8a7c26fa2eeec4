/*
 * Three detection states: not available, not detected, detected.
 */
package camera.types;

public enum  DetectionState {
    NotAvailable,
    NotDetected,
    Detected
}
