package camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import strings.StringTable;
import vf.Logger;

/**
 * Builds camera2 keys by name. Both methods return null when BrandCheck.matchesBrand() is false or
 * creation throws, so callers must handle null.
 */
public final class CameraKeyFactory2
{
	/**
	 * Construct a new camera parameter request key
	 * @param name The name of the key
	 * @param type The type of the key's value
	 * @return the new request key, or {@code null} if the key couldn't be created
	 */
	public static <T> CaptureRequest.Key<T> createRequestKey(final String name,
			final Class<T> type)
	{
		TypeToken token = new TypeToken.SimpleTypeToken<>(type);
		CaptureRequest.Key<T> key = null;
		if (BrandCheck.matchesBrand()) {
			try {
				// The third element picks the key kind: 1 for request keys here, 0 for
				// characteristics keys below.
				key = (CaptureRequest.Key<T>)
						CameraKeyFactory.createKey(new Object[] {
								name, token.getType(), 1
				});
			} catch (Exception ex) {
				// Failures are logged and not rethrown.
				Logger.exception(CameraKeyFactory2.class, ex, StringTable
						.get(14746), new Object[0]);
			}
		}
		return key;
	}

	/**
	 * Construct a new camera characteristics key
	 * @param name The name of the key
	 * @param type The type of the key's value
	 * @return the new characteristics key, or {@code null} if the key couldn't be created
	 */
	public static <T> CameraCharacteristics.Key<T> createCharacteristicsKey(
			final String name,
			final Class<T> type)
	{
		TypeToken token = new TypeToken.SimpleTypeToken<>(type);
		CameraCharacteristics.Key<T> key = null;
		if (BrandCheck.matchesBrand()) {
			try {

				key = (CameraCharacteristics.Key<T>)
						CameraKeyFactory.createKey(new Object[] {
								name, token.getType(), 0
				});
			} catch (Exception ex) {
				Logger.exception(CameraKeyFactory2.class, ex, StringTable
						.get(14747), new Object[0]);
			}
		}
		return key;
	}
}
