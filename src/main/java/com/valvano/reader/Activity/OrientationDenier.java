package com.valvano.reader.Activity;

/**
 * Refuses every orientation, which keeps the scanner in the portrait orientation set in onCreate.
 */
final class OrientationDenier implements com.microblink.blinkid.view.i_2 {
    @Override
    public boolean isOrientationAllowed(af.a_2 orientation) {
        return false;
    }
}
