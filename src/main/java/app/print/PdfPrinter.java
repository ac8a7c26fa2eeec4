/*
 * Turns an HTML string into a PDF file through an off-screen WebView and settles a React Native
 * promise with the outcome. startPrint stores the request in the one shared instance, marks it
 * busy and posts run to the main looper. Once the page finishes loading, the WebView's print
 * adapter lays it out with getPrintAttributes and writes every page to outputFile. The write
 * callbacks fill result with the path, page count and optional Base64 text, then reset clears the
 * request so the next job can start.
 */
package app.print;

import android.content.Context;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import pdf.PdfPageReader;
import strings.StringTable;

public class PdfPrinter implements Runnable {
    private static PdfPrinter instance;
    /**
     * Marked volatile because startPrint reads it on the caller's thread while the write callbacks
     * clear it through reset.
     */
    private volatile boolean busy;
    private Context context;
    private String html;
    private String baseUrl;
    private WebView webView;
    private File outputFile;
    private PrintAttributes printAttributes;
    private boolean encodeBase64;
    private WritableMap result;
    private Promise promise;

    private PdfPrinter() {
    }

    public PrintAttributes getPrintAttributes() {
        // Falls back to letter size, 600 by 600 resolution and no margins. reset nulls
        // printAttributes after each job, so custom attributes must be set again before every
        // startPrint.
        return printAttributes == null ? defaultAttributes() : printAttributes;
    }

    private void reset() {
        this.context = null;
        this.html = null;
        this.outputFile = null;
        this.printAttributes = null;
        this.busy = false;
        this.webView = null;
        this.encodeBase64 = false;
        this.result = null;
        this.promise = null;
    }

    private String readAsBase64(File file) throws IOException {
        // Loads the whole PDF into one array, and the finally block closes the file even when the
        // read throws.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringTable.get(6527));
        try {
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } finally {
            randomAccessFile.close();
        }
    }

    private PrintAttributes defaultAttributes() {
        String resolutionName;
        return new PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
            .setResolution(new PrintAttributes.Resolution(resolutionName = StringTable.get(6528), resolutionName, 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build();
    }

    public static synchronized PdfPrinter getInstance() {
        if (instance == null) {
            instance = new PdfPrinter();
        }
        return instance;
    }

    private ParcelFileDescriptor openOutputDescriptor() {
        try {
            // createNewFile leaves an existing file alone, then MODE_TRUNCATE empties it, so an
            // older PDF is overwritten. Any failure is logged and returns null, which the caller
            // turns into a rejection.
            this.outputFile.createNewFile();
            return ParcelFileDescriptor.open(this.outputFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (Exception e) {
            Log.d(StringTable.get(6529), StringTable.get(6530), e);
            return null;
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // The Handler is built on the context's main looper because WebView must be created and
        // used on the main thread.
        new Handler(this.context.getMainLooper()).post(runnable);
    }

    /**
     * A null context, HTML or file throws before any state changes. While a job runs, only the new
     * promise is rejected and the stored request is left as it is. Otherwise every field is filled
     * before run is posted, because run and its callbacks read them later on the main thread.
     */
    public void startPrint(Context context, String html, File file, boolean encodeBase64, WritableMap result, Promise promise, String baseUrl) throws Exception {
        if (context == null) {
            throw new Exception(StringTable.get(6533));
        } else if (html == null) {
            throw new Exception(StringTable.get(6532));
        } else if (file == null) {
            throw new Exception(StringTable.get(6531));
        } else if (this.busy) {
            // A print job is already running; the request is rejected.
            promise.reject("A print job is already running");
        } else {
            this.context = context;
            this.html = html;
            this.outputFile = file;
            this.busy = true;
            this.encodeBase64 = encodeBase64;
            this.result = result;
            this.promise = promise;
            this.baseUrl = baseUrl;
            runOnMainThread(this);
        }
    }

    public void setPrintAttributes(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    public void run() {
        // The WebView is kept in a field because onPageFinished builds the print adapter from this
        // field rather than from its own parameter.
        WebView newWebView = new WebView(this.context);
        this.webView = newWebView;
        newWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                PrintDocumentAdapter createPrintDocumentAdapter = PdfPrinter.this.webView.createPrintDocumentAdapter();
                // Layout runs with the current attributes before onWrite, because onWrite needs a
                // laid-out document.
                createPrintDocumentAdapter.onLayout(null, PdfPrinter.this.getPrintAttributes(), null, new PrintDocumentAdapter.LayoutResultCallback() {
                }, null);
                ParcelFileDescriptor descriptor = PdfPrinter.this.openOutputDescriptor();
                if (descriptor == null) {
                    PdfPrinter.this.promise.reject("Could not open the output file");
                    PdfPrinter.this.reset();
                    return;
                }
                // Writes every page. Each of the three callbacks ends in reset, which drops busy
                // so the next startPrint is accepted.
                createPrintDocumentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, null, new PrintDocumentAdapter.WriteResultCallback() {
                    public void onWriteCancelled() {
                        PdfPrinter.this.reset();
                    }

                    public void onWriteFailed(CharSequence charSequence) {
                        String message = charSequence != null ? charSequence.toString() : StringTable.get(16418);
                        PdfPrinter.this.promise.reject(message);
                        PdfPrinter.this.reset();
                    }

                    public void onWriteFinished(PageRange[] pages) {
                        try {
                            // Without encodeBase64, the Base64 entry keeps this default string.
                            String base64ed = StringTable.get(16419);
                            if (PdfPrinter.this.encodeBase64) {
                                base64ed = PdfPrinter.this.readAsBase64(PdfPrinter.this.outputFile);
                            }
                            // Opening the written file again gives the page count. An IOException
                            // here or in readAsBase64 rejects the promise instead of resolving it.
                            int nPages = PdfPageReader.load(PdfPrinter.this.outputFile).getPageCount();
                            PdfPrinter.this.result.putString(StringTable.get(16420), PdfPrinter.this.outputFile.getAbsolutePath());
                            PdfPrinter.this.result.putString(StringTable.get(16421), String.valueOf(nPages));
                            PdfPrinter.this.result.putString(StringTable.get(16422), base64ed);
                            PdfPrinter.this.promise.resolve(PdfPrinter.this.result);
                        } catch (IOException e) {
                            PdfPrinter.this.promise.reject(e.getMessage());
                        } finally {
                            PdfPrinter.this.reset();
                        }
                    }
                });
            }
        });
        WebSettings settings = this.webView.getSettings();
        // Text zoom is fixed at 100 percent so the rendering does not depend on the WebView's
        // default zoom.
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName(StringTable.get(6534));
        // File access lets the HTML load local resources relative to baseUrl.
        settings.setAllowFileAccess(true);
        this.webView.loadDataWithBaseURL(baseUrl, this.html, StringTable.get(6535), StringTable.get(6536), null);
    }
}
