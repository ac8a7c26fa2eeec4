/*
 * Writes the first entry into a TrackInfoWriter. Flag bits become booleans, the codec number
 * becomes a StringTable label, and the other fields pass through unchanged.
 */
package app.mp4.box;

import java.io.IOException;

import data.DataReader;
import metadata.TrackInfoWriter;
import strings.StringTable;

public class TrackInfoBox extends EntryBox<TrackInfoBox.TrackInfoEntry> {
    public TrackInfoBox(DataReader dataReader, BoxContext boxContext) throws IOException {
        super(dataReader, boxContext);
    }

    public void write(TrackInfoWriter trackInfoWriter) {
        TrackInfoEntry trackInfoEntry = this.entries.get(0);
        // Key 1 tests bit 29 and key 2 tests bit 30. Key 3 masks with -1073741824, which covers
        // bits 30 and 31, so it is true only when both are set.
        trackInfoWriter.setBoolean(1, (536870912 & trackInfoEntry.flags) == 536870912);
        trackInfoWriter.setBoolean(2, (1073741824 & trackInfoEntry.flags) == 1073741824);
        trackInfoWriter.setBoolean(3, (-1073741824 & trackInfoEntry.flags) == -1073741824);
        trackInfoWriter.setLong(4, trackInfoEntry.createdTime);
        trackInfoWriter.setInt(5, trackInfoEntry.sampleRate);
        int codec = trackInfoEntry.codec;
        // Only codec values 1, 2 and 4 set key 6; any other value leaves it unset.
        if (codec == 1) {
            trackInfoWriter.setString(6, StringTable.get(17137));
        } else if (codec == 2) {
            trackInfoWriter.setString(6, StringTable.get(17136));
        } else if (codec == 4) {
            trackInfoWriter.setString(6, StringTable.get(17135));
        }
        trackInfoWriter.setInt(7, trackInfoEntry.channels);
        trackInfoWriter.setIntArray(8, trackInfoEntry.sizes);
    }

    class TrackInfoEntry extends Box {
        int channels;
        int codec;
        long createdTime;
        int flags;
        int sampleRate;
        int[] sizes;

        protected TrackInfoEntry() {
            super(null);
        }
    }

    @Override
    TrackInfoEntry readEntry(DataReader dataReader) {
        return null;
    }
}
