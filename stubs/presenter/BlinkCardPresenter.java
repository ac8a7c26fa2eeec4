// Stand-in for Microblink BlinkCard's presenter: card scanning with the optional edit screen, whose settings come
// from the starting Intent's extras (keys below).
package presenter;

import android.content.Context;
import android.content.Intent;

import com.microblink.activity.edit.EditStrings;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import cardfields.FieldVisibility;
import controller.CardController;
import controller.ScanController;

public class BlinkCardPresenter extends ScanPresenter {
    public static final String EXTRA_EDIT_SCREEN = "com.microblink.blinkcard.editScreenEnabled";
    public static final String EXTRA_FIELD_VISIBILITY = "com.microblink.blinkcard.fieldVisibility";
    public static final String EXTRA_EDIT_STRINGS = "com.microblink.blinkcard.editStrings";
    public static final String EXTRA_EDIT_THEME = "com.microblink.blinkcard.editTheme";
    public static final String EXTRA_SECURE_FLAG = "com.microblink.blinkcard.secureFlag";
    public static final String EXTRA_FILTER_TOUCHES = "com.microblink.blinkcard.filterTouches";

    public BlinkCardPresenter(Intent startIntent) {
        super(startIntent);
    }

    public boolean isEditScreenEnabled() {
        return startIntent.getBooleanExtra(EXTRA_EDIT_SCREEN, false);
    }

    public FieldVisibility getFieldVisibility() {
        FieldVisibility visibility = startIntent.getParcelableExtra(EXTRA_FIELD_VISIBILITY);
        return visibility != null ? visibility : new FieldVisibility();
    }

    public EditStrings getEditStrings(Context context) {
        EditStrings strings = startIntent.getParcelableExtra(EXTRA_EDIT_STRINGS);
        return strings != null ? strings : EditStrings.createDefault(context);
    }

    public int getEditTheme() {
        return startIntent.getIntExtra(EXTRA_EDIT_THEME, 0);
    }

    public boolean isSecureFlagEnabled() {
        return startIntent.getBooleanExtra(EXTRA_SECURE_FLAG, false);
    }

    public boolean isFilterTouchesEnabled() {
        return startIntent.getBooleanExtra(EXTRA_FILTER_TOUCHES, false);
    }

    @Override
    public ScanController createController(RecognizerRunnerView view) {
        return new CardController(view);
    }
}
