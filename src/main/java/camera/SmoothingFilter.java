/*
 * Exponentially smooths a three-axis sample stream and exposes each sample's residual, the
 * distance from the smoothed value.
 */
package camera;

public final class SmoothingFilter
{
	private float residualX;
	private float residualY;
	private float residualZ;
	private float smoothedX;
	private float smoothedY;
	private float smoothedZ;
	private float gain = 0.5f;
	
	public SmoothingFilter()
	{
	}
	
	public final float getResidualY()
	{
		return residualY;
	}
	
	public final float getResidualZ()
	{
		return residualZ;
	}
	
	public final float getResidualX()
	{
		return residualX;
	}
	
	public final void setGain(float gain)
	{
		this.gain = gain;
	}
	
	public final void update(float x, float y, float z)
	{
		// With gain 0.5 and smoothed values starting at 0, an input of 10 gives smoothed 5 and
		// residual 5, and a second 10 gives 7.5 and 2.5. A gain of 1 always makes the residual 0.
		smoothedX = gain * x + (1.0f - gain) * smoothedX;
		smoothedY = gain * y + (1.0f - gain) * smoothedY;
		smoothedZ = gain * z + (1.0f - gain) * smoothedZ;
		residualX = x - smoothedX;
		residualY = y - smoothedY;
		residualZ = z - smoothedZ;
	}
}
