/*
 * Rejects every orientation the scanner view asks about by returning false for each one.
 */
package com.valvano.reader.Activity;

import orientation.Orientation;

final class OrientationFilter implements com.microblink.blinkid.view.OrientationAllowedListener {
	@Override
	public final boolean isOrientationAllowed(Orientation orientation) {
		return false;
	}
}
