/*
 * Answers false for every orientation the recognizer view asks about, so it reports none as
 * allowed.
 */
package com.valvano.reader.Activity;

final class OrientationDenier implements com.microblink.blinkid.view.OrientationAllowedListener {
    @Override
    public boolean isOrientationAllowed(orientation.Orientation orientation) {
        return false;
    }
}
