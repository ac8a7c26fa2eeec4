package com.valvano.reader;

/** Starts a StringBuilder with the given prefix; callers append and call toString. */
public final class StringBuilderFactory {
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
