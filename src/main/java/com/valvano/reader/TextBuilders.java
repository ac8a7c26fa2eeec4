package com.valvano.reader;

/** Starts a StringBuilder with the given prefix; callers append and call toString. */
public final class TextBuilders {
    public static StringBuilder start(String prefix) {
        return new StringBuilder(prefix);
    }
}
