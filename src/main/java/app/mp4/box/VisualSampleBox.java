/*
 * readEntry parses each visual sample entry from the DataReader, and write sends the first entry
 * to a VisualSampleWriter. Flag bits become booleans or one of two labels, and the mode and height
 * codes become StringTable labels. The entry constructor must read in stream order, because each
 * skip and the length-prefixed label depend on the position before them.
 */
package app.mp4.box;

import java.io.IOException;

import data.DataReader;
import metadata.VisualSampleWriter;
import strings.StringTable;

public class VisualSampleBox extends EntryBox<VisualSampleBox.VisualSampleEntry> {

    class VisualSampleEntry extends Box {
        String label;
        int mode;
        int height;
        int width;
        int flags;
        int[] matrix;
        int[] values;
        long time;

        public VisualSampleEntry(DataReader dataReader) throws IOException {
            super(dataReader);
            // Flags and mode are read unsigned, each from 0 to 65535; write later narrows mode
            // back to a signed short.
            this.flags = dataReader.readUnsignedShort();
            this.mode = dataReader.readUnsignedShort();
            this.matrix = new int[]{dataReader.readInt(), dataReader.readInt(), dataReader.readInt()};
            this.time = dataReader.readLong();
            // Eight bytes after the time, then one and then two bytes after the height, are
            // skipped to keep the later reads aligned.
            dataReader.skip(8);
            this.width = dataReader.readInt();
            this.height = dataReader.readInt();
            dataReader.skip(1);
            dataReader.skip(2);
            this.values = new int[]{dataReader.readInt(), dataReader.readInt(), dataReader.readInt()};
            // The label length is the unsigned byte read just before it, at most 255.
            this.label = dataReader.readString(dataReader.readUnsignedByte());
        }
    }

    public VisualSampleBox(DataReader dataReader, BoxContext boxContext) throws IOException {
        super(dataReader, boxContext);
    }

    public void write(VisualSampleWriter visualSampleWriter) {
        VisualSampleEntry visualSampleEntry = this.entries.get(0);
        // Each boolean tests one flag bit. The values 2, 8, 32, 64, 512, 4096, 8192 and 16384 are
        // bits 1, 3, 5, 6, 9, 12, 13 and 14; bits 0, 2, 4, 10, 11 and 15 are never read.
        visualSampleWriter.setBoolean(1, (visualSampleEntry.flags & 2) == 2);
        visualSampleWriter.setBoolean(2, (visualSampleEntry.flags & 8) == 8);
        visualSampleWriter.setBoolean(3, (visualSampleEntry.flags & 32) == 32);
        visualSampleWriter.setBoolean(4, (visualSampleEntry.flags & 64) == 64);
        // Bits 7 and 8 each choose between two labels instead of setting a boolean, so keys 5 and
        // 6 are set on every write.
        visualSampleWriter.setString(5, (visualSampleEntry.flags & 128) == 128 ? StringTable.get(17189) : StringTable.get(17190));
        visualSampleWriter.setString(6, (visualSampleEntry.flags & 256) == 256 ? StringTable.get(17191) : StringTable.get(17192));
        visualSampleWriter.setBoolean(7, (visualSampleEntry.flags & 512) == 512);
        visualSampleWriter.setBoolean(8, (visualSampleEntry.flags & 4096) == 4096);
        visualSampleWriter.setBoolean(9, (visualSampleEntry.flags & 8192) == 8192);
        visualSampleWriter.setBoolean(10, (visualSampleEntry.flags & 16384) == 16384);
        // The cast to short turns the unsigned value back into a signed one, so 65535 becomes -1
        // and takes the first branch. Any value other than -1, 0 or 1 leaves key 11 unset.
        int mode = (short) visualSampleEntry.mode;
        if (mode == -1) {
            visualSampleWriter.setString(11, StringTable.get(17195));
        } else if (mode == 0) {
            visualSampleWriter.setString(11, StringTable.get(17194));
        } else if (mode == 1) {
            visualSampleWriter.setString(11, StringTable.get(17193));
        }
        visualSampleWriter.setIntArray(12, visualSampleEntry.matrix);
        visualSampleWriter.setLong(13, visualSampleEntry.time);
        visualSampleWriter.setInt(14, visualSampleEntry.width);
        // Height is matched only against the powers of two from 1 to 64, each mapped to its own
        // label; any other value leaves key 15 unset.
        switch (visualSampleEntry.height) {
            case 1:
                visualSampleWriter.setString(15, StringTable.get(17202));
                break;
            case 2:
                visualSampleWriter.setString(15, StringTable.get(17201));
                break;
            case 4:
                visualSampleWriter.setString(15, StringTable.get(17200));
                break;
            case 8:
                visualSampleWriter.setString(15, StringTable.get(17199));
                break;
            case 16:
                visualSampleWriter.setString(15, StringTable.get(17198));
                break;
            case 32:
                visualSampleWriter.setString(15, StringTable.get(17197));
                break;
            case 64:
                visualSampleWriter.setString(15, StringTable.get(17196));
                break;
        }
        visualSampleWriter.setIntArray(16, visualSampleEntry.values);
        visualSampleWriter.setString(17, visualSampleEntry.label);
    }

    @Override
    VisualSampleEntry readEntry(DataReader dataReader) throws IOException {
        return new VisualSampleEntry(dataReader);
    }
}
