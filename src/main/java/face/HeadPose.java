package face;

/**
 * Head rotation of a detected face: x is pitch, y is yaw and z is roll, each as a fraction of a
 * full turn away from facing the camera (0 is straight on).
 */
public class HeadPose {
    public final float x;
    public final float y;
    public final float z;

    public HeadPose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
