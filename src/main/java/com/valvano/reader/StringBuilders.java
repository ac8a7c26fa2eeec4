package com.valvano.reader;

/** Starts a StringBuilder with the given prefix; callers append and call toString. */
public final class StringBuilders {
    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }
}
