/*
 * An IOException subtype that PatchApplier throws when a patch has the wrong magic number or
 * version, so callers can tell format errors from read failures.
 */
package app.binding;

import java.io.IOException;

public final class FormatException extends IOException
{
    public FormatException(String message)
    {
        super(message);
    }
}
