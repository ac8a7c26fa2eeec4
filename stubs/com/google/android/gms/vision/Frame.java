/* Stand-in for Google Play services vision's Frame (not served): a bitmap or raw image with its metadata. */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
  private Bitmap bitmap;
  private ByteBuffer imageData;
  private int width;
  private int height;
  private int format;
  private int id;
  private long timestampMillis;
  private int rotation;

  public Bitmap getBitmap() { return bitmap; }
  public ByteBuffer getGrayscaleImageData() { return imageData; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public int getFormat() { return format; }
  public int getId() { return id; }
  public long getTimestampMillis() { return timestampMillis; }
  public int getRotation() { return rotation; }

  public static class Builder {
    private final Frame frame = new Frame();

    public Builder setBitmap(Bitmap bitmap) {
      frame.bitmap = bitmap;
      frame.width = bitmap.getWidth();
      frame.height = bitmap.getHeight();
      return this;
    }

    public Builder setImageData(ByteBuffer data, int width, int height, int format) {
      frame.imageData = data;
      frame.width = width;
      frame.height = height;
      frame.format = format;
      return this;
    }

    public Builder setId(int id) { frame.id = id; return this; }
    public Builder setTimestampMillis(long millis) { frame.timestampMillis = millis; return this; }
    public Builder setRotation(int rotation) { frame.rotation = rotation; return this; }

    public Frame build() { return frame; }
  }
}
