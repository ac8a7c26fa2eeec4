/*
 * Lets the user review and correct the card data read by a BlinkCardRecognizer before the scan is
 * accepted. onCreate applies theme, secure-window and touch-filter options from the intent,
 * rebuilds the recognizer bundle and finds the card recognizer. The first onResume fills one
 * labeled field per visible card field from the recognizer result. Confirming validates every
 * visible field, then returns RESULT_OK with a CardData added to the launching intent. Back and
 * the toolbar home button both call cancelEdit, which returns code 99.
 */
package com.microblink.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkid.view.blinkcard.LabeledEditText;

import java.util.ArrayList;
import java.util.List;

import cardfields.FieldVisibility;
import cardfields.CardData;
import validation.FieldType;

import res.IdResources;
import res.LayoutResources;
import res.ThemeResources;
import res.AttrResources;

import jfssiw.aa_2;

public class BlinkCardEditActivity extends AppCompatActivity {

    /**
     * Texts for labels, hints, dialogs and the title. Falls back to EditStrings.createDefault when
     * the intent carries none.
     */
    EditStrings strings;
    FieldVisibility fieldSettings;
    /**
     * Only fields set up as visible are added, in setup order. Validation, focus and the DONE
     * action work on this list alone.
     */
    List<LabeledEditText> editFields = new ArrayList<LabeledEditText>();
    LabeledEditText cardNumberField;
    LabeledEditText ownerField;
    LabeledEditText expiryDateField;
    LabeledEditText cvvField;
    LabeledEditText ibanField;

    /**
     * Source of the initial field values. Must be set by the end of onCreate, or onResume would
     * fail.
     */
    private BlinkCardRecognizer cardRecognizer;
    private RecognizerBundle recognizerBundle;

    private void cancelEdit() {
        // Clears the saved state before leaving with code 99, which the scan activity treats as
        // "resume scanning".
        recognizerBundle.clearSavedState();

        // 99 tells the scan activity that editing was cancelled
        setResult(99);
        finish();
    }

    /**
     * Builds the launch intent from field visibility, strings, a theme resource and two window
     * flags. The caller adds the recognizer results separately.
     */
    public static Intent createIntent(Context context, FieldVisibility fieldSettings, EditStrings strings, int theme, boolean secureWindow, boolean filterTouch) {
        Intent i = new Intent(context, BlinkCardEditActivity.class);
        i.putExtra(aa_2.a(21955), fieldSettings);
        i.putExtra(aa_2.a(21956), theme);
        i.putExtra(aa_2.a(21957), strings);
        i.putExtra(aa_2.a(21958), secureWindow);
        i.putExtra(aa_2.a(21959), filterTouch);
        return i;
    }

    private void setupField(LabeledEditText view, FieldType type, boolean visible, int inputType, String label, String value) {
        // Hidden fields are removed from layout and never join editFields, so they skip validation
        // and focus handling.
        if (!visible) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setStrings(strings);
        view.setHint(strings.fieldHint);
        view.setupValidation(type);
        editFields.add(view);
        // Every field starts with NEXT. onResume later switches the last visible one to DONE.
        view.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        view.setInputType(inputType);
        view.setLabel(label);
        view.setValue(value);
    }

    @Override
    public void onBackPressed()
    {
        cancelEdit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //apply the theme
        int theme = getIntent().getIntExtra(aa_2.a(21960), 0);
        // 0 means no theme was supplied, so the activity keeps its manifest theme.
        if (theme != 0) {
            this.setTheme(theme);
        }

        // If the theme still doesn't have the required attribute, use the default one
        TypedValue attribute = new TypedValue();
        getTheme().resolveAttribute(AttrResources.editThemeAttribute, attribute, true);
        // An unresolved edit-theme attribute leaves data at 0. In that case the default edit theme
        // replaces the chosen one.
        if (attribute.data == 0) {
            this.setTheme(ThemeResources.defaultEditTheme);
        }

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        if (getIntent().getBooleanExtra(aa_2.a(21961), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        boolean filterTouches = getIntent().getBooleanExtra(aa_2.a(21962), false);
        View root = findViewById(android.R.id.content).getRootView();
        // When enabled, touches are dropped while another window covers this one.
        root.setFilterTouchesWhenObscured(filterTouches);

        setContentView(LayoutResources.blinkCardEditActivity);

        recognizerBundle = new RecognizerBundle();
        // Restores the recognizers and their results from the launching intent.
        recognizerBundle.loadFromIntent(getIntent());

        fieldSettings = (FieldVisibility) getIntent().getParcelableExtra(aa_2.a(21963));
        if (fieldSettings == null)
            fieldSettings = new FieldVisibility();

        strings = (EditStrings) getIntent().getParcelableExtra(aa_2.a(21964));
        if (strings == null) {
            strings = EditStrings.createDefault(this);
        }

        cardRecognizer = null;
        Recognizer<Recognizer.Result>[] recognizers = recognizerBundle.getRecognizers();

        // The loop does not stop at a match, so when several card recognizers are present the last
        // one wins. A direct instance and one inside a SuccessFrameGrabberRecognizer are both
        // accepted.
        for (Recognizer<Recognizer.Result> recognizer : recognizers) {
            if ((Object) recognizer instanceof BlinkCardRecognizer) {
                cardRecognizer = (BlinkCardRecognizer) (Object) recognizer;
            }

            // The card recognizer may be wrapped in a SuccessFrameGrabberRecognizer
            if ((Object) recognizer instanceof SuccessFrameGrabberRecognizer) {
                Recognizer inner = (((SuccessFrameGrabberRecognizer) (Object) recognizer).getWrappedRecognizer());
                if (inner instanceof BlinkCardRecognizer) {
                    cardRecognizer = (BlinkCardRecognizer) inner;
                }
            }
        }

        // Without a card recognizer there are no values to edit, so the activity fails at
        // creation.
        if (cardRecognizer == null) {
            throw new IllegalArgumentException(aa_2.a(21965));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            cancelEdit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard and drops focus before pausing, so the keyboard does not stay
        // open over other screens.
        View root = findViewById(android.R.id.content).getRootView();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(aa_2.a(21966));
        inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
        root.clearFocus();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Field values are set from the recognizer result only on the first resume, so edits
        // survive later resumes.
        if (editFields.isEmpty()) {
            BlinkCardRecognizer.Result result = cardRecognizer.getResult();

            cardNumberField = (LabeledEditText) findViewById(IdResources.cardNumberEdit);
            setupField(cardNumberField, FieldType.CARD_NUMBER, fieldSettings.cardNumberVisible, InputType.TYPE_CLASS_NUMBER, strings.cardNumberLabel, result.getCardNumber());

            expiryDateField = (LabeledEditText) findViewById(IdResources.expiryDateEdit);
            setupField(expiryDateField, FieldType.EXPIRY_DATE, fieldSettings.expiryDateVisible, InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, strings.expiryDateLabel, result.getExpiryDate().getOriginalDateString());

            ownerField = (LabeledEditText) findViewById(IdResources.ownerEdit);
            setupField(ownerField, FieldType.OWNER, fieldSettings.ownerVisible, InputType.TYPE_CLASS_TEXT, strings.ownerLabel, result.getOwner());

            cvvField = (LabeledEditText) findViewById(IdResources.cvvEdit);
            setupField(cvvField, FieldType.CVV, fieldSettings.cvvVisible, InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER, strings.cvvLabel, result.getCvv());

            ibanField = (LabeledEditText) findViewById(IdResources.ibanEdit);
            setupField(ibanField, FieldType.IBAN, fieldSettings.ibanVisible, InputType.TYPE_CLASS_TEXT, strings.ibanLabel, result.getIban());
        }

        // Needs at least one visible field. With five visible fields, index 4 (the IBAN field)
        // gets DONE.
        editFields.get(editFields.size() - 1).setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Focuses the first visible field whose value is empty, in the order card number, expiry,
        // owner, CVV, IBAN.
        for (LabeledEditText field : editFields) {
            if (field.getValue().isEmpty()) {
                field.requestFocus();
                break;
            }
        }

        Button confirmButton = (Button) findViewById(IdResources.confirmButton);
        confirmButton.setText(strings.confirmButtonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks every field without stopping early. A single invalid field is enough to
                // block confirmation.
                boolean hasIncompleteFields = false;
                for (LabeledEditText field : editFields) {
                    if (!field.isValid()) {
                        hasIncompleteFields = true;
                    }
                }

                // Shows the invalid-data message with one dismiss button. The screen stays open so
                // the user can fix the fields.
                if (hasIncompleteFields) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BlinkCardEditActivity.this);
                    TextView contentText = (TextView) getLayoutInflater().inflate(LayoutResources.dialogMessage, null, false);
                    contentText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    contentText.setText(strings.invalidDataMessage);

                    alertDialog.setView(contentText);
                    alertDialog.setPositiveButton(strings.dialogButtonText, null);
                    alertDialog.create().show();
                } else {
                    // Reuses the launching intent, so the result still carries the recognizer
                    // extras with the edited card data added to them.
                    Intent result = getIntent();
                    // Reads all five fields, including hidden ones, which keep the contents of
                    // their layout views.
                    CardData cardData = new CardData(
                            cardNumberField.getValue(),
                            ownerField.getValue(),
                            cvvField.getValue(),
                            expiryDateField.getValue(),
                            ibanField.getValue()
                    );
                    cardData.saveToIntent(result);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        // The toolbar becomes the action bar with an up arrow. onOptionsItemSelected turns that
        // arrow into a cancel.
        Toolbar toolbar = findViewById(IdResources.toolbar);

        setSupportActionBar(toolbar);
        setTitle(strings.title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clears the recognizer bundle's saved state before the framework saves the instance
        // state.
        recognizerBundle.clearSavedState();
        super.onSaveInstanceState(outState);
    }
}
