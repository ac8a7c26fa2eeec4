// Stand-in for Microblink's FieldByFieldPresenter: field-by-field scanning runs the recognizers of the starting Intent.
package presenter;

import android.content.Intent;

public class FieldByFieldPresenter extends ScanPresenter {
    public FieldByFieldPresenter(Intent startIntent) {
        super(startIntent);
    }
}
