/*
 * Picks a preview size for a legacy camera. findTargetSize is tried first, and only when it
 * returns null are the supported sizes ranked by how closely their aspect ratio and area match the
 * request and a fixed 800x480 area.
 */
package camera;

import android.hardware.Camera;

import strings.StringTable;
import vf.Logger;
import ze.CameraFacing;

public final class DefaultSizeSelector extends PreviewSizeSelector
{
	public DefaultSizeSelector(Camera camera, int cameraRotation)
	{
		super(camera, cameraRotation);
	}

	@Override
	public final void configure()
	{
		Logger.info(this, StringTable.get(14376));
	}

	@Override
	final double scoreSize(Camera.Size size, double targetAspectRatio,
			long targetArea,
			CameraFacing facing)
	{
		double score;
		// Sizes rejected by isAcceptable get positive infinity instead of a computed score.
		if (!isAcceptable(size, facing)) {
			return Double.POSITIVE_INFINITY;
		}

		// Aspect error is weighted 2000 and relative area error 1000. Example against target ratio
		// 800/480≈1.667 and area 384000: 640x480 gives |1.333−1.667|·2000≈666.7 plus
		// |307200/384000−1|·1000=200, about 866.7; 800x480 scores 0.
		score = Math.abs(
				((double) size.width / (double) size.height) - targetAspectRatio)
				* 2000;

		score += Math.abs(
				((double) size.width * (double) size.height / (double) targetArea)
						- 1) * 1000;

		return score;
	}

	@Override
	public final Camera.Size chooseSize(int width, int height,
			CameraFacing mode)
	{
		if (super.supportedSizes == null) {
			return null;
		}

		Camera.Size size;
		size = findTargetSize(mode);
		if (size != null) {
			return size;
		}

		// Swap the dimensions in portrait orientation
		if (CameraOrientation.getOrientation() == 1) {
			int x = width;
			width = height;
			height = x;
		}
		double aspectRatio = (double) width / (double) height;
		// The target area is fixed at 384000 pixels and does not depend on the requested width and
		// height.
		long targetArea = 800 * 480;

		size = selectBestSize(super.supportedSizes, aspectRatio, targetArea,
				mode);
		return size;
	}

	@Override
	public final String toString()
	{
		return StringTable.get(14377);
	}
}
