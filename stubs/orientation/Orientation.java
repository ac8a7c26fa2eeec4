// Stand-in for Microblink BlinkID's Orientation (screen/camera orientation).
package orientation;

public enum Orientation { ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UPSIDE, ORIENTATION_LANDSCAPE_LEFT }
