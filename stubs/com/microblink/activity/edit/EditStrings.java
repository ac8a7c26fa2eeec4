// Stand-in for Microblink BlinkCard's edit-screen texts (the engine's own localized strings are not served; the
// defaults below are plain English).
package com.microblink.activity.edit;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class EditStrings implements Parcelable {
    public String title;
    public String fieldHint;
    public String cardNumberLabel;
    public String expiryDateLabel;
    public String ownerLabel;
    public String cvvLabel;
    public String ibanLabel;
    public String invalidDataMessage;
    public String dialogButtonText;
    public String confirmButtonText;

    public EditStrings() {
    }

    public static EditStrings createDefault(Context context) {
        EditStrings s = new EditStrings();
        s.title = "Edit card";
        s.fieldHint = "Enter value";
        s.cardNumberLabel = "Card number";
        s.expiryDateLabel = "Expiry date";
        s.ownerLabel = "Owner";
        s.cvvLabel = "CVV";
        s.ibanLabel = "IBAN";
        s.invalidDataMessage = "Please check the highlighted fields.";
        s.dialogButtonText = "OK";
        s.confirmButtonText = "Confirm";
        return s;
    }

    protected EditStrings(Parcel in) {
        title = in.readString();
        fieldHint = in.readString();
        cardNumberLabel = in.readString();
        expiryDateLabel = in.readString();
        ownerLabel = in.readString();
        cvvLabel = in.readString();
        ibanLabel = in.readString();
        invalidDataMessage = in.readString();
        dialogButtonText = in.readString();
        confirmButtonText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(fieldHint);
        dest.writeString(cardNumberLabel);
        dest.writeString(expiryDateLabel);
        dest.writeString(ownerLabel);
        dest.writeString(cvvLabel);
        dest.writeString(ibanLabel);
        dest.writeString(invalidDataMessage);
        dest.writeString(dialogButtonText);
        dest.writeString(confirmButtonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditStrings> CREATOR = new Creator<EditStrings>() {
        @Override
        public EditStrings createFromParcel(Parcel in) {
            return new EditStrings(in);
        }

        @Override
        public EditStrings[] newArray(int size) {
            return new EditStrings[size];
        }
    };
}
