/*
 * Defines a preview surface that can be started, stopped and reset, given bounds and a listener,
 * and queried for timestamps, frame rate and whether a frame exists.
 */
package camera;

import android.graphics.RectF;

public interface PreviewSurface
{
	public abstract void reset();
	
	public abstract long getTimestamp();
	
	public abstract double getFrameRate();
	
	public abstract void setListener(af.ServerEnvironment listener);
	
	public abstract void setBounds(RectF bounds);
	
	public abstract void start();
	
	public abstract void stop();
	
	public abstract boolean hasFrame(long timestamp);
	
	public abstract long getLastTimestamp();
}
