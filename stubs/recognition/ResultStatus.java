// Stand-in for Microblink BlinkID's RecognitionSuccessType / result status of a scan.
package recognition;

public enum ResultStatus { SUCCESSFUL, PARTIAL, UNCERTAIN }
