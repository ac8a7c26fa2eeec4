// Stand-in for PdfBox-Android's PDDocument (page count of a written PDF): counts the page objects in the file.
package pdf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PdfPageReader {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final int pageCount;

    private PdfPageReader(int pageCount) {
        this.pageCount = pageCount;
    }

    public static PdfPageReader load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + file);
        }
        Matcher m = PAGE.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return new PdfPageReader(count);
    }

    public int getPageCount() {
        return pageCount;
    }
}
