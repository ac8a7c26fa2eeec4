/*
 * Builds and configures a preview size selector for a legacy Camera from the caller's options. A
 * null context, camera or options is logged and thrown as a NullPointerException. When the video
 * resolution is the default, the supported preview sizes decide between Camera2Controller and
 * DefaultSizeSelector; any other resolution goes to VideoResolutionSelector. A rotation value is
 * taken from the device profile, or from focus mode support when the profile gives -1, and is set
 * on the selector before configure() is called.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

import strings.StringTable;
import vf.Logger;
import ze.ResultSettingsParcel;

public final class DefaultSelectorFactory implements ControllerFactory
{
	@Override
	public final PreviewSizeSelector createSizeSelector(Context context,
			Camera camera,
			CameraOptions options)
	{
		// Validate parameters
		if (context == null) {
			String e = StringTable.get(11828);
			Logger.error(this, e, new Object[0]);
			throw new NullPointerException(e);
		} else if (camera == null) {
			String e = StringTable.get(11827);
			Logger.error(this, e, new Object[0]);
			throw new NullPointerException(e);
		} else if (options == null) {
			String e = StringTable.get(11826);
			Logger.error(this, e, new Object[0]);
			throw new NullPointerException(e);
		}

		PreviewSizeSelector selector = null;
		// Any non-default resolution skips the preview size scan entirely and passes the requested
		// resolution through.
		if (options.getVideoResolution() == ResultSettingsParcel.VIDEO_RESOLUTION_DEFAULT) {
			// choose the selector based on whether any preview size
			// has a short side of at least 720 pixels
			List<Camera.Size> previews = camera.getParameters()
					.getSupportedPreviewSizes();

			boolean highRes = false;
			if (previews != null) {
				for (Camera.Size s : previews) {
					// Taking the smaller side ignores orientation: 1280x720 and 720x1280 both give
					// 720 and count, while 1280x640 gives 640 and does not.
					int shortDim = Math.min(s.width, s.height);
					if (shortDim >= 720) {
						Logger.info(this, StringTable.get(11823), new Object[0]);
						highRes = true;
						break;
					}
				}
				if (!highRes) {
					Logger.info(this, StringTable.get(11824), new Object[0]);
				}
			}
			// A null preview list leaves highRes false and logs nothing, so DefaultSizeSelector is
			// chosen.
			if (highRes) {
				selector = new Camera2Controller(camera, options.getCameraRotation());
			} else {
				selector = new DefaultSizeSelector(camera, options.getCameraRotation());
			}
		} else {
			selector = new VideoResolutionSelector(camera,
					options.getCameraRotation(),
					options.getVideoResolution());
		}

		int portraitRotationCCW = DeviceProfiles.getInstance()
				.getProfileLevel();

		// Without a profile value, fall back on the supported focus modes
		if (portraitRotationCCW == -1) {
			List<String> supportedModes = camera.getParameters()
					.getSupportedFocusModes();
			if (supportedModes != null &&
					supportedModes.contains(StringTable.get(11825))) {
				portraitRotationCCW = 0;
			} else {
				portraitRotationCCW = 300;
			}
		}

		selector.setRotation(portraitRotationCCW);
		selector.configure();
		return selector;
	}
}
