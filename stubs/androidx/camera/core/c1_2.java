/* Stand-in for CameraX's ImageProxy under its minified name (not served): one JPEG plane and its rotation. */
package androidx.camera.core;

import java.nio.ByteBuffer;

public class c1_2 implements AutoCloseable {
  private final a_2[] planes;
  private final b_2 imageInfo;
  private boolean closed;

  public c1_2(byte[] jpeg, int rotationDegrees) {
    this.planes = new a_2[] {new a_2(ByteBuffer.wrap(jpeg))};
    this.imageInfo = new b_2(rotationDegrees);
  }

  /** getPlanes. */
  public a_2[] m() { return planes; }

  /** getImageInfo. */
  public b_2 t0() { return imageInfo; }

  @Override
  public void close() { closed = true; }

  public boolean isClosed() { return closed; }

  /** ImageProxy.PlaneProxy. */
  public static class a_2 {
    private final ByteBuffer buffer;

    a_2(ByteBuffer buffer) { this.buffer = buffer; }

    /** getBuffer. */
    public ByteBuffer b() { return buffer; }
  }

  /** ImageInfo. */
  public static class b_2 {
    private final int rotationDegrees;

    b_2(int rotationDegrees) { this.rotationDegrees = rotationDegrees; }

    /** getRotationDegrees. */
    public int d() { return rotationDegrees; }
  }
}
