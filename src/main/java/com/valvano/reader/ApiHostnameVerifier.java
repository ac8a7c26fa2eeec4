package com.valvano.reader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import strings2.StringDecoder;

/**
 * Hostname verifier that accepts a hostname only when it equals the configured
 * server host after two regex replacements.
 */
final class ApiHostnameVerifier implements HostnameVerifier {

    // The platform's verifier, taken before ApiClient installs this one as the default.
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        String host = ServerEnvironment.host;
        String regex  = StringDecoder.decode(23614);
        String replacement  = StringDecoder.decode(23615);
        String expectedHost = host.replaceAll(regex, replacement).replaceAll(StringDecoder.decode(23616), replacement);
        // Accepts only an exact, case-sensitive match. The host is read on every call, and the
        // session's certificate must also be valid for the hostname.
        return hostname.compareTo(expectedHost) == 0
                && PLATFORM_VERIFIER.verify(hostname, session);
    }
}
