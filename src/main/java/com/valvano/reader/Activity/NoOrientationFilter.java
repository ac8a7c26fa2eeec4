package com.valvano.reader.Activity;

/**
 * Rejects every orientation, because isOrientationAllowed always returns false.
 */
final class NoOrientationFilter implements com.microblink.blinkid.view.i_2 {

  @Override
  public boolean isOrientationAllowed(af.a_2 orientation) {
    return false;
  }
}
