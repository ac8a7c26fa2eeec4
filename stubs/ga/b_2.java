/* Stand-in for Google Play services vision's Frame under its minified name (not served): wraps the Frame stand-in; b() its grey image data, c() its metadata, a_2 its builder. */
package ga;

import android.graphics.Bitmap;

import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public class b_2 {
  public final Frame frame;

  b_2(Frame frame) { this.frame = frame; }

  /** getGrayscaleImageData. */
  public ByteBuffer b() { return frame.getGrayscaleImageData(); }

  /** getMetadata. */
  public b_3 c() { return new b_3(frame); }

  /** Frame.Metadata. */
  public static class b_3 {
    private final Frame frame;

    b_3(Frame frame) { this.frame = frame; }

    /** getHeight. */
    public int b() { return frame.getHeight(); }

    /** getId. */
    public int c() { return frame.getId(); }

    /** getTimestampMillis. */
    public long d() { return frame.getTimestampMillis(); }

    /** getRotation. */
    public int e() { return frame.getRotation(); }

    /** getWidth. */
    public int f() { return frame.getWidth(); }
  }

  /** Frame.Builder. */
  public static class a_2 {
    private final Frame.Builder builder = new Frame.Builder();

    /** setBitmap. */
    public a_2 b(Bitmap bitmap) { builder.setBitmap(bitmap); return this; }

    /** setImageData. */
    public a_2 d(ByteBuffer data, int width, int height, int format) { builder.setImageData(data, width, height, format); return this; }

    /** setId. */
    public a_2 c(int id) { builder.setId(id); return this; }

    /** setTimestampMillis. */
    public a_2 e(long millis) { builder.setTimestampMillis(millis); return this; }

    /** setRotation. */
    public a_2 f(int rotation) { builder.setRotation(rotation); return this; }

    /** build. */
    public b_2 a() { return new b_2(builder.build()); }
  }
}
