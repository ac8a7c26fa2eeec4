package com.valvano.reader;

import strings.StringDecoder;

/**
 * The server ApiClient talks to: every URL is baseUrl + a path. The real address is a hidden
 * string, so baseUrl holds an opaque token until a run or test sets it (e.g. to a local server);
 * host is what ApiHostnameVerifier compares against and follows baseUrl unless set.
 */
public final class ServerEnvironment {
    public static String baseUrl = StringDecoder.decode(5234);
    public static String host = baseUrl;
}
