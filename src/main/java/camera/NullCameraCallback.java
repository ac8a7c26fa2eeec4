/*
 * Implements CameraCallback without adding or overriding any member.
 */
package camera;

final class NullCameraCallback implements CameraCallback
{
}
