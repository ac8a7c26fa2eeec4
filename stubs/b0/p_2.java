/* Stand-in for CameraX video's FileOutputOptions under its minified name (not served). */
package b0;

import java.io.File;

public class p_2 {
  private final File file;
  private final long fileSizeLimit;

  p_2(File file, long fileSizeLimit) {
    this.file = file;
    this.fileSizeLimit = fileSizeLimit;
  }

  public File getFile() { return file; }
  public long getFileSizeLimit() { return fileSizeLimit; }

  /** FileOutputOptions.Builder(file). */
  public static class a_2 {
    private final File file;
    private long fileSizeLimit;

    public a_2(File file) { this.file = file; }

    /** setFileSizeLimit. */
    public a_2 b(long bytes) { this.fileSizeLimit = bytes; return this; }

    /** build. */
    public p_2 a() { return new p_2(file, fileSizeLimit); }
  }
}
