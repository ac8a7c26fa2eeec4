// Stand-in for Microblink BlinkID's CameraAspectMode.
package com.microblink.blinkid.view;

public enum CameraAspectMode { ASPECT_FIT, ASPECT_FILL }
