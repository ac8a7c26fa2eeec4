/*
 * Writes info-level messages to the Android log under a tag fixed at construction.
 */
package app.util;

import android.util.Log;

public class TaggedLogger
{
  private String tag;

  public TaggedLogger(final String tag)
  {
    this.tag = tag;
  }

  public void info(final String message)
  {
    Log.i(tag, message);
  }
}
