// Stand-in for Microblink BlinkID's recognizer compatibility status (obfuscated vf.e_2).
// Only the values com.valvano.reader.LicenseCallback names, plus the refusal value.
package vf;

public enum e_2 {
    RECOGNIZER_SUPPORTED,
    NO_CAMERA,
    RECOGNIZER_NOT_SUPPORTED
}
