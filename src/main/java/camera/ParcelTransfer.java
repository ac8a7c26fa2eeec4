/*
 * Transfers StateItem objects either inline in an Intent or through ParcelCache, depending on the
 * OptimisationMode read at each call. In STANDARD mode the item is marshalled into a byte-array
 * extra. Other modes save or load it in the cache under the same key, passing whether the mode is
 * PERSISTED_OPTIMISED. In those modes a null Context raises IllegalStateException. The two
 * persisted helpers do nothing in STANDARD mode.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.MicroblinkSDK;

import session.state.OptimisationMode;
import session.state.StateItem;
import strings.StringTable;

public final class ParcelTransfer {

    /**
     * In STANDARD mode a missing extra yields null. Otherwise the bytes are unmarshalled and the
     * parcel rewound to position zero so the creator reads from the start, then recycled.
     */
    public static <T extends StateItem> T readParcelable(Intent intent, String key, Parcelable.Creator<T> creator) {
        OptimisationMode mode = MicroblinkSDK.b();

        if (mode == OptimisationMode.STANDARD) {
            T item = null;
            byte[] array = intent.getByteArrayExtra(key);
            if (array != null) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(array, 0, array.length);
                parcel.setDataPosition(0);
                item = creator.createFromParcel(parcel);
                parcel.recycle();
            }
            return item;
        }

        ParcelCache cache = ParcelCache.getInstance();
        Context context = MicroblinkSDK.a();

        if (context == null) {
            throw new IllegalStateException(StringTable.get(9394));
        }
        // The cached result is cast to T without a check.
        return (T) cache.load(context, key, creator, mode == OptimisationMode.PERSISTED_OPTIMISED);
    }

    public static void writeParcelable(Intent intent, String key, StateItem item) {
        OptimisationMode mode = MicroblinkSDK.b();

        if (mode == OptimisationMode.STANDARD) {

            Parcel parcel = Parcel.obtain();
            item.writeToParcel(parcel, 0);
            byte[] array = parcel.marshall();
            parcel.recycle();
            // Items marshalling to more than 65536 bytes are refused before the intent is touched.
            // A 70000-byte item throws, while a 60000-byte one is stored.
            if (array.length > 65536) {
                throw new IllegalStateException(StringTable.get(9395));
            }
            intent.putExtra(key, array);
            return;
        }

        ParcelCache cache = ParcelCache.getInstance();
        Context context = MicroblinkSDK.a();

        if (context == null) {
            throw new IllegalStateException(StringTable.get(9396));
        }
        cache.save(context, key, item, mode == OptimisationMode.PERSISTED_OPTIMISED);
    }

    /**
     * In STANDARD mode nothing is kept outside the intent, so there is nothing to remove.
     */
    public static void removePersisted(String key) {
        OptimisationMode mode = MicroblinkSDK.b();

        if (mode == OptimisationMode.STANDARD) {
            return;
        }
        ParcelCache cache = ParcelCache.getInstance();
        Context context = MicroblinkSDK.a();

        if (context == null) {
            throw new IllegalStateException(StringTable.get(9397));
        }
        cache.remove(context, key, mode == OptimisationMode.PERSISTED_OPTIMISED);
    }

    /**
     * Same cache save as the non-standard write path, without an intent.
     */
    public static void storePersisted(String key, StateItem item) {
        OptimisationMode mode = MicroblinkSDK.b();

        if (mode == OptimisationMode.STANDARD) {
            return;
        }
        ParcelCache cache = ParcelCache.getInstance();
        Context context = MicroblinkSDK.a();

        if (context == null) {
            throw new IllegalStateException(StringTable.get(9398));
        }
        cache.save(context, key, item, mode == OptimisationMode.PERSISTED_OPTIMISED);
    }
}
