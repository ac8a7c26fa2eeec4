package camera;

import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Supplies the callbacks that connect a TextureView or a SurfaceHolder to the preview.
 */
public interface PreviewSurfaceProvider
{
	/**
	 * Provides an implementation of {@link TextureView.SurfaceTextureListener}.
	 */
	public abstract TextureView.SurfaceTextureListener getSurfaceTextureListener();

	/**
	 * Provides an implementation of {@link SurfaceHolder.Callback}.
	 */
	public abstract SurfaceHolder.Callback getSurfaceCallback();
}
