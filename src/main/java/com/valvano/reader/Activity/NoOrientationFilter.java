/*
 * Rejects every orientation it is asked about by always returning false.
 */
package com.valvano.reader.Activity;

final class NoOrientationFilter implements com.microblink.blinkid.view.OrientationAllowedListener {

  @Override
  public boolean isOrientationAllowed(orientation.Orientation orientation) {
    return false;
  }
}
