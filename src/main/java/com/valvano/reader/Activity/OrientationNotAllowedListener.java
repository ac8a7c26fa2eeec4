/*
 * Rejects every orientation; XScannerV3Activity installs it alongside a fixed portrait initial
 * orientation.
 */
package com.valvano.reader.Activity;

import com.microblink.blinkid.view.OrientationAllowedListener;

import orientation.Orientation;

class OrientationNotAllowedListener implements OrientationAllowedListener {
    @Override
    public boolean isOrientationAllowed(Orientation orientation) {
        return false;
    }
}
