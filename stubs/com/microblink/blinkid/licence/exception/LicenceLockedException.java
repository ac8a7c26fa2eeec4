// Stand-in for Microblink's LicenceLockedException: the licence has been locked by the licence server.
package com.microblink.blinkid.licence.exception;

public class LicenceLockedException extends RuntimeException {
    public LicenceLockedException(String message) {
        super(message);
    }
}
