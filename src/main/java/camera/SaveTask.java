/*
 * Writes one StateItem to a file named by its key as the raw bytes of a marshalled Parcel, and
 * runs on the ParcelCache worker thread.
 */
package camera;

import android.content.Context;
import android.os.Parcel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import logging.Logger;
import session.state.StateItem;
import strings.StringTable;

final class SaveTask implements Runnable {

    final Context context;

    final String name;

    final StateItem value;

    SaveTask(Context context, String key, StateItem object) {
        this.context = context;

        this.name = key;

        this.value = object;
    }

    @Override
    public final void run() {
        final File dir = new File(context.getFilesDir(), StringTable.get(22580));
        // Creates the directory when needed; an existing file with the same name is overwritten.
        dir.mkdirs();
        final File saveToFile = new File(dir, name);

        OutputStream out = null;

        try {
            out = new BufferedOutputStream(new FileOutputStream(saveToFile));
            final Parcel parcel = Parcel.obtain();
            // The parcel is recycled before writing, since only the byte copy is needed.
            value.writeToParcel(parcel, 0);
            byte[] marshall = parcel.marshall();
            parcel.recycle();
            out.write(marshall);
            out.close();
        } catch (IOException ioe) {
            // A write failure is only logged and is not reported to whoever queued the task.
            Logger.warn(this, StringTable.get(22581));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

}
