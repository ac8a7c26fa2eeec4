/*
 * Holds StateItem values in memory by key and can mirror them to files under the app's files
 * directory, doing all file writes and deletions on one worker thread. save stores the value and,
 * when persisting, queues a SaveTask. load takes the entry out of memory; when persisting, it
 * falls back to unmarshalling a stored Parcel and then queues cleanup of stored files. remove
 * drops the entry and queues deletion of its file. One instance is shared through getInstance.
 */
package camera;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import session.state.StateItem;
import strings.StringTable;

final class ParcelCache {

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile ParcelCache instance;

    private LooperThread worker = null;

    /**
     * Raw map from key to StateItem; each access locks the map itself, because callers and the
     * worker thread both use it.
     */
    private HashMap entries = new HashMap();

    private ParcelCache() {
        worker = new LooperThread(StringTable.get(22126));
        worker.start();
    }

    static String fileNameFor(
            camera.ParcelCache            parcelCache, String persists) {
        // The parcelCache argument is not used; the name is a fixed prefix followed by the key.
        return new StringBuilder(StringTable.get(22127)).append(persists).toString();
    }

    public static ParcelCache getInstance() {
        if (instance == null) {
            synchronized (camera.ParcelCache.class) {
                if (instance == null) {
                    instance = new camera.ParcelCache();
                }
            }
        }
        return instance;
    }

    public final <T extends StateItem> T load(final Context context, final String key,
            Parcelable.Creator<T> implementation, boolean persists) {

        // A value under the key that is not a StateItem surfaces as IllegalStateException.
        StateItem object = null;
        try {
            synchronized (entries) {
                object = (StateItem) entries.get(key);
            }
        } catch (ClassCastException cce) {
            throw new IllegalStateException(StringTable.get(22129));
        }

        // The entry is removed whether or not it is returned, so a later load of the same key
        // without a new save finds nothing in memory; hasOthers is true when the map held any
        // entry, this key included, before the removal.
        final boolean hasOthers;
        synchronized (entries) {
            hasOthers = !entries.isEmpty();
            entries.remove(key);
        }

        if (persists) {

            // The file is read only when memory had nothing; a missing file or a read error leaves
            // bytes null, and the method returns null.
            if (object == null) {

                final File outFile = new File(context.getFilesDir(), StringTable.get(22128).concat(
                        key)
                );

                byte[] bytes = null;

                if (outFile.exists()) {
                    InputStream in = null;
                    ByteArrayOutputStream out = null;
                    try {
                        in = new BufferedInputStream(new FileInputStream(outFile));
                        out = new ByteArrayOutputStream();

                        final byte[] buffer = new byte[1024];

                        int read;

                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }

                        out.flush();
                        bytes = out.toByteArray();

                        in.close();
                        out.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }

                if (bytes != null) {
                    // The bytes are the raw Parcel form written by SaveTask, so the creator must
                    // read fields in the order writeToParcel wrote them.
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    object = (T) implementation.createFromParcel(parcel);
                    parcel.recycle();
                }
            }
            // Cleanup runs on the worker after this method returns: if any keys were cached, each
            // stored file whose name is not a current key is deleted; otherwise only this key's
            // file is deleted.
            worker.post2(new Runnable() {
                @Override
                public void run() {
                    File outFile = new File(
                            context.getFilesDir(), StringTable.get(22614));

                    if (hasOthers) {
                        // drop stored files whose key is no longer cached
                        File[] files = outFile.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                boolean live;
                                synchronized (entries) {
                                    live = entries.containsKey(file.getName());
                                }
                                if (!live) {
                                    file.delete();
                                }
                            }
                        }
                    } else {
                        outFile = new File(outFile, key);
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                    }
                }
            });
        }

        // Unchecked cast: the result has whatever type the map entry or the creator produced.
        return (T) object;
    }

    public final void save(final Context context, final String name, final StateItem itemObj, boolean persists) {
        synchronized (entries) {
            entries.put(name, itemObj);
        }
        if (persists) {
            // The in-memory value is visible at once; the file is written later on the worker,
            // after any work queued earlier.
            worker.post2(new SaveTask(context, name, itemObj));
        }
    }

    public final void remove(final Context context, final String name, boolean persists) {
        synchronized (entries) {
            entries.remove(name);
        }
        if (persists) {
            worker.post2(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker, so the deletion comes after any SaveTask queued
                            // earlier for the same name.
                            File outFile = new File(context.getFilesDir(), fileNameFor(camera.ParcelCache.this, name));
                            outFile.delete();
                        }
                    }
            );
        }
    }
}
