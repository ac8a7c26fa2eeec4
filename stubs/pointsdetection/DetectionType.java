// Stand-in for Microblink BlinkID's DetectionType (kind of a displayable detection).
package pointsdetection;

public enum DetectionType { MRTD_DETECTION, OCR_RESULT, DOCUMENT_DETECTION }
