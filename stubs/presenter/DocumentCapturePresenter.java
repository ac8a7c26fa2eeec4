// Stand-in for Microblink's DocumentCapturePresenter: document capture runs the recognizers of the starting Intent.
package presenter;

import android.content.Intent;

public class DocumentCapturePresenter extends ScanPresenter {
    public DocumentCapturePresenter(Intent startIntent) {
        super(startIntent);
    }
}
