/*
 * The constructor reads a sound sample description directly from the DataReader. write copies it
 * into a SoundSampleWriter under numbered keys and turns the layout code into a label.
 */
package app.mp4.box;

import java.io.IOException;

import data.DataReader;
import metadata.SoundSampleWriter;
import strings.StringTable;

public class SoundSampleBox extends FullBox {
    int channels;
    int layout;
    int rate;
    int[] sizes;
    int[] offsets;
    String name;

    public SoundSampleBox(DataReader dataReader, BoxContext boxContext) throws IOException {
        super(dataReader, boxContext);
        this.channels = dataReader.readShort();
        this.layout = dataReader.readShort();
        this.rate = dataReader.readShort();
        // Two bytes between the rate and the size triple are skipped so that the later reads stay
        // aligned.
        dataReader.skip(2);
        this.sizes = new int[]{dataReader.readInt(), dataReader.readInt(), dataReader.readInt()};
        this.offsets = new int[]{dataReader.readInt(), dataReader.readInt(), dataReader.readInt()};
        // The name length is the unsigned byte read just before it, so the name is at most 255
        // long.
        this.name = dataReader.readString(dataReader.readUnsignedByte());
    }

    public void write(SoundSampleWriter soundSampleWriter) {
        soundSampleWriter.setInt(5, this.channels);
        // Only the single-bit values 1 through 64 are matched. Any other layout, including a mix
        // of bits, leaves key 6 unset while the other keys are still written.
        int layout = this.layout;
        if (layout == 1) {
            soundSampleWriter.setString(6, StringTable.get(17281));
        } else if (layout == 2) {
            soundSampleWriter.setString(6, StringTable.get(17280));
        } else if (layout == 4) {
            soundSampleWriter.setString(6, StringTable.get(17279));
        } else if (layout == 8) {
            soundSampleWriter.setString(6, StringTable.get(17278));
        } else if (layout == 16) {
            soundSampleWriter.setString(6, StringTable.get(17277));
        } else if (layout == 32) {
            soundSampleWriter.setString(6, StringTable.get(17276));
        } else if (layout == 64) {
            soundSampleWriter.setString(6, StringTable.get(17275));
        }
        soundSampleWriter.setInt(7, this.rate);
        soundSampleWriter.setIntArray(8, this.sizes);
        soundSampleWriter.setIntArray(9, this.offsets);
        soundSampleWriter.setString(10, this.name);
    }
}
