// Stand-in for Microblink BlinkCard's LabeledEditText: a label over an EditText, checked by the field's type.
package com.microblink.blinkid.view.blinkcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.microblink.activity.edit.EditStrings;

import validation.FieldType;

public class LabeledEditText extends LinearLayout {
    private final TextView label;
    private final EditText editText;
    private EditStrings strings;
    private FieldType type;

    public LabeledEditText(Context context) {
        this(context, null);
    }

    public LabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        editText = new EditText(context);
        addView(label);
        addView(editText);
    }

    public void setStrings(EditStrings strings) {
        this.strings = strings;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setupValidation(FieldType type) {
        this.type = type;
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setValue(String value) {
        editText.setText(value);
    }

    public String getValue() {
        return editText.getText().toString();
    }

    /** Checks the value by the field's type; an invalid field shows the invalid-data message. */
    public boolean isValid() {
        boolean valid = type == null || type.isValid(getValue());
        editText.setError(valid || strings == null ? null : strings.invalidDataMessage);
        return valid;
    }

}
