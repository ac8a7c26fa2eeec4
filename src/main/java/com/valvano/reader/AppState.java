/*
 * Holds three process-wide static fields, set up by a StringDecoder static initializer.
 */
package com.valvano.reader;

import strings.StringDecoder;

public final class AppState {
    public static int counter;
    public static boolean enabled;
    public static String lastMessage;

    static {
        StringDecoder.initClass(AppState.class, 332);
    }
}
