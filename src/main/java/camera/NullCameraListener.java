/*
 * An empty CameraEventMarker implementation with no members of its own.
 */
package camera;

public final class NullCameraListener implements CameraEventMarker {
}
