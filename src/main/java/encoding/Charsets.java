package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character set the token module encodes its text in. */
public final class Charsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Charsets() {}
}
