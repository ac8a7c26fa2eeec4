package camera;

import android.hardware.Camera;

import java.util.List;

import strings.StringTable;
import log.Logger;
import settings.CameraFacing;

/**
 * This is a base class for implementing various preview selection strategies.<br>
 * <br>
 * Preview size selection strategy is used for choosing new preview or still size, and for
 * calculating preview or still size which best fits the provided requirements. After instance
 * of this class is created, you should call {@link #configure()} method on it to configure
 * it.<br>
 * <br>
 * Sizes are scored using score function and the size with the smallest score is selected.
 * Only sizes whose width is a multiple of 4 are considered. If no size has a finite score,
 * selection fails and null is returned.
 */
public abstract class PreviewSizeSelector {

    /**
     * This class describes width and height, in pixels, for preview or still size
     * used with preview or still size selector.
     */
    public static final class Dimensions {
        // Width of the preview or still size.
        private int  width;
        // Height of the preview size.
        private int height;

        /**
         * Creates a {@link Dimensions} instance with provided
         * width and height in pixels.
         *
         * @param width
         *        The width (in pixels) of the size.
         * @param height
         *        The height (in pixels) of the size.
         * @exception IllegalArgumentException
         *            if width or height are less or equal to 0.
         */
        public Dimensions(int width, int height)  {
            // Zero and negative sizes are rejected, so every Dimensions has positive width and
            // height.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException(StringTable.get(17898));
            }

            this.width = width;
            this.height = height;
        }

        /**
         * Gets the width of this size instance, in pixels.
         *
         * @return The width of this size instance, in pixels.
         */
        public final int getWidth() {
            return width;
        }

        /**
         * Gets the height of this size instance, in pixels.
         *
         * @return The height of this size instance, in pixels.
         */
        public final int getHeight() {
            return height;
        }
    }

    protected Camera camera;

    // List of all preview sizes supported by the camera.
    protected List<Camera.Size> supportedSizes;

    // Rotation of the camera.
    protected int rotation = 0;

    /**
     * The constructor always replaces this value with its minArea argument. Areas are in pixels;
     * for example 640x360 = 230400 exactly meets this value.
     */
    protected int minArea = 230400;

    /**
     * Base class constructor.
     *
     * @param camera
     * 			The camera whose sizes are being evaluated by the
     * 			preview size selection strategy.
     * @param minArea
     * 			smallest constant minimum area for camera sizes
     * @exception NullPointerException
     *            if the provided camera is null.
     */
    public PreviewSizeSelector(Camera camera, int minArea) {
        // Logs first, then throws, so the failure is recorded even if the caller swallows the
        // exception.
        if (camera == null) {
            Logger.error(this, StringTable.get(23472));
            throw new NullPointerException(StringTable.get(23473));
        }

        this.camera = camera;
        this.minArea = minArea;
        // This may be null; findTargetSize treats a null list as "target not supported".
        this.supportedSizes = camera.getParameters().getSupportedPreviewSizes();
        // supported sizes are logged only at verbose level
        if(Logger.level().ordinal() >= Logger.LogLevel.LOG_VERBOSE.ordinal()) {
            if(supportedSizes == null) {
                Logger.verbose(this, StringTable.get(23470));
            } else {
                for(Camera.Size vsize : supportedSizes) {
                    Logger.verbose(this, StringTable.get(23471), vsize.width, vsize.height);
                }
            }
        }
    }
    
    /**
     * Calculates score for the provided size. Smaller score is better.
     *
     * @param candidateSize
     * 			The size whose score is being calculated.
     * @param desiredAspectRatio
     * 			Reference aspect ratio.
     * @param desiredArea
     * 			Area which interests us.
     * @param facing
     * 			Camera facing
     * @return
     * 			Score of the provided size.
     */
    abstract double scoreSize(Camera.Size candidateSize, double desiredAspectRatio, long desiredArea, CameraFacing facing);

    /**
     * Configures this size selector. Should be called before first usage of this selector.
     */
    public abstract void configure();

    /**
     * Gets rotation of the camera.
     *
     * @return Rotation of the camera.
     */
    public final int getRotation() {
        return rotation;
    }
    
    /**
     * Chooses the camera size which yields the best score. This can be either preview
     * or still size. Note that score function is to be provided by implementing
     * {@link #scoreSize(Camera.Size, double, long, CameraFacing)} method.
     *
     * @param onePixelDeviationAllowance
     * 			Allowed deviation in pixels.
     * @param desiredAreaTolerance
     * 			Tolerance for the desired area.
     * @param facing
     * 			Camera facing
     * @return Picked preview size, null if no size is picked.
     */
    public abstract Camera.Size chooseSize(int onePixelDeviationAllowance, int desiredAreaTolerance, CameraFacing facing);
    
    /**
     * Sets the rotation of the camera.
     * @param rotation Rotation of the camera.
     */
    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Picks the size out of provided sizes with best score (smallest score wins).
     * <br>
     * Picked size is guaranteed to have width which is multiple of 4.
     *
     * @param sizes
     * 			A list of sizes whose score is to be calculated.
     * @param desiredRatio
     * 			The aspect ratio which the best size should ideally have.
     * @param desiredArea
     * 			The area which the selected size should ideally have.
     * @param facing
     * 			Camera facing
     * @return Size with the best (smallest) score. Returns null if scores for all sizes
     *         are infinite.
     */
    protected final Camera.Size selectBestSize(List<Camera.Size> sizes, double desiredRatio, long desiredArea, CameraFacing facing) {
        Camera.Size bestSize = null;
        // Starting at infinity with a strict comparison means infinite or NaN scores are never
        // picked. On equal scores the earlier size in the list is kept.
        double bestScore = Double.POSITIVE_INFINITY;
        // An empty list returns null. A null list throws NullPointerException.
        for (Camera.Size size : sizes) {
            // only sizes whose width is a multiple of 4 are considered
            if (size.width % 4 == 0) {
                double score = scoreSize(size, desiredRatio, desiredArea, facing);
                if (score < bestScore) {
                    bestSize = size;
                    bestScore = score;
                }

                // Logs every size whose width is a multiple of 4, not only the ones that become
                // the best.
                Logger.debug(this, StringTable.get(23474), size.width, size.height, score);
            }
        }

        return bestSize;
    }

    /**
     * Gets the configured target size for provided camera facing.
     *
     * @param facing
     * 			Camera facing for which we are searching the target size
     * @return target size if it exists and is supported or null if it isn't
     */
    protected final Camera.Size findTargetSize(CameraFacing facing) {
        Dimensions targetSize;
        // Every facing other than front, including the default facing, uses the back-facing
        // target.
        if (facing == CameraFacing.CAMERA_FRONTFACE) {
            targetSize = DeviceProfiles.getInstance().getFrontFacingTargetSize();
        } else {
            targetSize = DeviceProfiles.getInstance().getBackFacingTargetSize();
        }

        // check if target size exists and is supported
        if (targetSize == null || camera == null) {
            return null;
        }

        // Camera.Size equality compares width and height, so contains matches a supported size
        // with the same dimensions even though this is a new object.
        Camera.Size targetCamSize = camera.new Size(targetSize.getWidth(), targetSize.getHeight());

        if (supportedSizes == null || !supportedSizes.contains(targetCamSize)) {
            Logger.warn(this, StringTable.get(23476), targetSize.getWidth(), targetSize.getHeight());
            return null;
        }

        Logger.debug(this, StringTable.get(23475), targetSize.getWidth(), targetSize.getHeight());
        return targetCamSize;
    }

    /**
     * Checks if provided size is acceptable size.
     * <br>
     * Size is acceptable if its area is at least as big as the minimum area
     * or if it equals the configured target size.
     * @param size
     * 			The size which is being checked.
     * @param facing
     * 			Camera facing
     * @return True if the size is acceptable. False otherwise.
     */
    protected final boolean isAcceptable(final Camera.Size size, CameraFacing facing) {
        // The target is looked up again on every call, so an unsupported target logs a warning
        // each time.
        Camera.Size targetCamSize = findTargetSize(facing);
        // For example, 640x360 = 230400, which is at least the default minimum, so it passes.
        boolean isEnoughSize = (size.height * size.width) >= minArea;
        boolean isTargetSize = targetCamSize != null && targetCamSize.equals(size);
        if(Logger.level().ordinal() >= Logger.LogLevel.LOG_VERBOSE.ordinal()) {
            Logger.debug(this, StringTable.get(23477), size.width, size.height, isEnoughSize, isTargetSize);
        }

        // A size below the minimum area is still accepted when it equals the configured target.
        return isEnoughSize || isTargetSize;
    }
}
