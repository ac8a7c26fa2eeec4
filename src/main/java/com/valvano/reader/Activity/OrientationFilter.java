package com.valvano.reader.Activity;

import orientation.DeviceOrientation;

final class OrientationFilter implements com.microblink.blinkid.view.i_2 {
	@Override
	public final boolean isOrientationAllowed(DeviceOrientation orientation) {
		// Rejects every orientation, whatever the device reports.
		return false;
	}
}
