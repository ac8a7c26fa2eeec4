/*
 * Maps a file's name to a normalized string using patterns from StringTable. A name without the
 * required suffix is rejected with IllegalArgumentException. Otherwise the first regex match is
 * replaced, and the result is set to a fixed value, rewritten by one prefix substitution, or
 * passed through three literal replacements.
 */
package app.binding;

import java.io.File;

import strings.StringTable;

public final class FileNameUtil
{
    public static String normalizeName(File file)
    {
        if (!file.getName().endsWith(StringTable.get(18197)))
        {
            throw new IllegalArgumentException(StringTable.get(18208));
        }
        
        // replaceFirst treats its first argument as a regular expression, while the later replace
        // calls match literally and change every occurrence.
        String norm = file.getName().replaceFirst
        (
            StringTable.get(18198),
            StringTable.get(18199)
        );
        
        // Two exact names collapse to the same value that the regex replacement inserts.
        if (norm.equals(StringTable.get(18200)) || norm.equals(StringTable.get(18201)))
        {
            norm = StringTable.get(18199);
        }
        else if (norm.startsWith(StringTable.get(18202)))
        {
            norm = norm.replace
            (
                StringTable.get(18202),
                StringTable.get(18203)
            );
        }
        else
        {
            norm = norm.replace(StringTable.get(18204), StringTable.get(18205));
            norm = norm.replace
            (
                StringTable.get(18206),
                StringTable.get(18199)
            );
            
            norm = norm.replace
            (
                StringTable.get(18207),
                StringTable.get(18199)
            );
        }
        
        return norm;
    }
}
