package com.valvano.reader;

/** Starts a StringBuilder with the given prefix; callers append and call toString. */
public final class LogBuilder {
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder of(String prefix) {
        return create(prefix);
    }

    public static StringBuilder start(String prefix) {
        return create(prefix);
    }
}
