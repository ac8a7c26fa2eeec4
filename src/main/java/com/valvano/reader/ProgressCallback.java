/*
 * Callback interface with start and finish hooks plus integer progress updates.
 */
package com.valvano.reader;

public interface ProgressCallback
{
  void onFinish();
  
  void onProgress(int progress);
  
  void onStart();
}
