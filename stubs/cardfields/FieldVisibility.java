// Stand-in for Microblink BlinkCard's edit-screen field settings: which card fields the edit screen shows.
package cardfields;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldVisibility implements Parcelable {
    public boolean cardNumberVisible = true;
    public boolean expiryDateVisible = true;
    public boolean ownerVisible = true;
    public boolean cvvVisible = true;
    public boolean ibanVisible = true;

    public FieldVisibility() {
    }

    protected FieldVisibility(Parcel in) {
        cardNumberVisible = in.readByte() != 0;
        expiryDateVisible = in.readByte() != 0;
        ownerVisible = in.readByte() != 0;
        cvvVisible = in.readByte() != 0;
        ibanVisible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (cardNumberVisible ? 1 : 0));
        dest.writeByte((byte) (expiryDateVisible ? 1 : 0));
        dest.writeByte((byte) (ownerVisible ? 1 : 0));
        dest.writeByte((byte) (cvvVisible ? 1 : 0));
        dest.writeByte((byte) (ibanVisible ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FieldVisibility> CREATOR = new Creator<FieldVisibility>() {
        @Override
        public FieldVisibility createFromParcel(Parcel in) {
            return new FieldVisibility(in);
        }

        @Override
        public FieldVisibility[] newArray(int size) {
            return new FieldVisibility[size];
        }
    };
}
