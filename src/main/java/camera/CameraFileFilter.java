/*
 * Accepts a file only when its whole name matches a regular expression from the string table; the
 * pattern is compiled again on every call.
 */
package camera;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

import strings.StringTable;

final class CameraFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return Pattern.matches(StringTable.get(26476), file.getName());
    }
}
