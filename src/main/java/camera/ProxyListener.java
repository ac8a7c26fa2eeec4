/*
 * Keeps a reference to a CameraController3 while serving as its CameraSurface.PreviewOwner, with
 * no behaviour of its own.
 */
package camera;

final class ProxyListener implements CameraSurface.PreviewOwner {

    final CameraController3 owner;

    ProxyListener(CameraController3 cameraController3) {
        owner = cameraController3;
    }
}
