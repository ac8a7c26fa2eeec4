// Stand-in for Microblink BlinkID's camera type (obfuscated ze.d_2); only the value called.
package ze;

public enum d_2 {
    CAMERA_BACKFACE
}
