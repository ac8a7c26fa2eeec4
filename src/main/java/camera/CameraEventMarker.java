package camera;

/**
 * Marker interface.
 */
public interface CameraEventMarker {
}
