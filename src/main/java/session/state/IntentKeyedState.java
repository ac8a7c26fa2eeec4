/*
 * Passes a state object between components through an Intent that carries only an id under a
 * subclass-given key, while the object itself travels through ParcelTransfer under that id.
 * attachToIntent creates the id once and writes both. restoreFromIntent reads them back through
 * the subclass creator and passes the result to onRestored. release stores the object under its id
 * and clearState removes it; the parcel form holds only the id.
 */
package session.state;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import camera.ParcelTransfer;
import strings.StringTable;

public abstract class IntentKeyedState<T extends IntentKeyedState<T>> implements ParcelableState {

    private String stateId;

    protected abstract String getExtraKey();

    public void clearState() {
        if (stateId != null) {
            ParcelTransfer.removePersisted(stateId);
        }
    }

    protected abstract Parcelable.Creator<? extends T> getCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    protected void readFromParcel(Parcel src) {
        stateId = src.readString();
    }

    protected abstract void onRestored(T restoredState);

    public final void restoreFromIntent(Intent intent) {
        String extra = intent.getStringExtra(getExtraKey());
        // Loading goes ahead only when the intent has an id and this instance has either no id yet
        // or the same one. A different id, or no extra at all, throws.
        String stateIdToLoad = extra != null && (stateId == null || extra.equals(stateId)) ? extra : null;

        if (stateIdToLoad == null) {
            throw new IllegalStateException(StringTable.get(9451));
        }

        IntentKeyedState restoredState = ParcelTransfer.readParcelable(intent, stateIdToLoad, getCreator());

        if (restoredState == null) {
            throw new IllegalStateException(StringTable.get(9450));
        }

        stateId = restoredState.stateId;
        onRestored((T) restoredState);
    }

    public void release() {
        if (stateId != null) {
            ParcelTransfer.storePersisted(stateId, this);
        }
    }

    public void attachToIntent(Intent intent) {
        if (stateId == null) {
            stateId = UUID.randomUUID().toString();
        }

        intent.putExtra(this.getExtraKey(), stateId);
        ParcelTransfer.writeParcelable(intent, stateId, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stateId);
    }
}
