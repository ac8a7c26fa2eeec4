/*
 * Holds one scan's name, version, optional extras and hash, and its frames, and can be created
 * only through Builder. build() checks the name, then the version, then the frames, and throws
 * NullPointerException at the first that is null or empty. So every session has all three set.
 */
package camera;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import strings.StringTable;

public final class ScanSession {

    private String name;
    private String version;
    private JSONObject extras;
    private List<ScanFrame> frames;
    private String hash;

    public static final class Builder {

        private String name;
        private String version;
        private JSONObject extras;
        private String hash;
        /**
         * This list object itself is handed to the built session rather than a copy, so calling
         * setFrames after build changes the frames of a session already built.
         */
        private ArrayList frames = new ArrayList();

        /**
         * Sets the name to a fixed string-table entry; Builder has no setter that takes another
         * name.
         */
        public final void setDefaultName() {
            String target = StringTable.get(14983);
            name = target;
        }

        public final void setDefaultVersion() {
            String target = StringTable.get(14984);
            version = target;
        }

        public final ScanSession build() {
            if (name == null || name.length() == 0) {
                throw new NullPointerException(StringTable.get(14987));
            } else if (version == null || version.length() == 0) {
                throw new NullPointerException(StringTable.get(14986));
            } else if (frames == null || frames.isEmpty()) {
                throw new NullPointerException(StringTable.get(14985));
            } else {
                return new ScanSession(name, version, extras, frames, hash);
            }
        }

        /**
         * Replaces the current contents with those of collection; passing null makes addAll throw.
         */
        public final void setFrames(ArrayList collection) {
            frames.clear();
            frames.addAll(collection);
        }

        public final void setHash(String hash) {
            this.hash = hash;
        }

        public final void setExtras(JSONObject extras) {
            this.extras = extras;
        }
    }

    private ScanSession(String name, String version, JSONObject extras, ArrayList frames, String hash) {
        this.name = name;
        this.version = version;
        this.extras = extras;
        this.frames = frames;
        this.hash = hash;
    }

    public final String getHash() {
        return hash;
    }

    public final String getVersion() {
        return version;
    }

    public final JSONObject getExtras() {
        return extras;
    }

    public final List<ScanFrame> getFrames() {
        return frames;
    }

    public final String getName() {
        return name;
    }
}
