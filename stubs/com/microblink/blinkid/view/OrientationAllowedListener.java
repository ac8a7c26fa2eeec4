// Stand-in for Microblink BlinkID's OrientationAllowedListener.
package com.microblink.blinkid.view;

import orientation.Orientation;

public interface OrientationAllowedListener {
    boolean isOrientationAllowed(Orientation orientation);
}
