/*
 * Base for frames that keep a fixed width and height, an optional byte buffer, a timestamp,
 * key-frame and ready flags, bounds, and a ServerEnvironment held in the buffer field. reset and
 * stop both drop the bounds and that listener, so a frame can be reused with fresh ones.
 */
package camera;

import android.graphics.RectF;

import env.ServerEnvironment;

public abstract class AbstractFrame implements PreviewSurface
{

  protected int               width;
  protected int               height;
  protected byte[]            data           = null;
  protected boolean           ready;
  protected boolean           keyFrame;
  protected long              duration       = 0L;
  protected long              timestamp;
  protected RectF             bounds;
  protected ServerEnvironment buffer;

  @Override
  public long getTimestamp() { return duration; }

  @Override
  public void reset()
  {
    bounds = null;
    buffer = null;
  }

  @Override
  public void stop()
  {
    bounds = null;
    buffer = null;
  }

  @Override
  public final long getLastTimestamp()
  {
    return timestamp;
  }

  @Override
  public final void setListener(final ServerEnvironment listener)
  {
    this.buffer = listener;
  }

  @Override
  public final void setBounds(final RectF bounds)
  {
    this.bounds = bounds;
    GeometryUtils.clampRect(bounds);
  }

  protected AbstractFrame(final int width, final int height, final int bufferSize)
  {
    this.width = width;
    this.height = height;
    // A non-positive size leaves data null until setData supplies an array.
    if (bufferSize > 0) this.data = new byte[bufferSize];
  }

  public final void setTimestamp(final long ts)
  {
    this.timestamp = ts;
  }

  public final void setKeyFrame(final boolean keyFrame)
  {
    this.keyFrame = keyFrame;
  }

  public final byte[] getData()
  {
    return data;
  }

  public final void setReady(final boolean ready)
  {
    this.ready = ready;
  }

  public final void setData(final byte[] data)
  {
    this.data = data;
  }
}
