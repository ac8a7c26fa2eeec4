// Stand-in for Microblink's RemoteLicenceCheckException: the online licence check could not be done.
package com.microblink.blinkid.licence.exception;

public class RemoteLicenceCheckException extends RuntimeException {
    public RemoteLicenceCheckException(String message) {
        super(message);
    }
}
