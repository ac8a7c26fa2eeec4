// Stand-in for Microblink BlinkID's VideoResolutionPreset (camera preview resolution choice).
package camera;

public enum VideoResolutionPreset { VIDEO_RESOLUTION_DEFAULT, VIDEO_RESOLUTION_MAX_AVAILABLE }
