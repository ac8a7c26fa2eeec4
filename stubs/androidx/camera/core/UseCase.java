/* Stand-in for CameraX's UseCase (not served): base of the preview, image-capture and video use cases. */
package androidx.camera.core;

public abstract class UseCase {
}
