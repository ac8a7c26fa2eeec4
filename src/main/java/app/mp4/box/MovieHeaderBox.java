/*
 * readEntry builds each header entry from the DataReader, and write copies the first entry into a
 * MovieHeaderWriter under numbered keys. The entry constructor reads in fixed stream order, so
 * moving one read shifts every later value.
 */
package app.mp4.box;

import java.io.IOException;

import codec.IntArrayWriter;
import data.DataReader;
import metadata.MovieHeaderWriter;

public class MovieHeaderBox extends EntryBox<MovieHeaderBox.MovieHeaderEntry> {

    class MovieHeaderEntry extends Box {
        String brand;
        int duration;
        int major;
        int minor;
        int language;
        int preDefined;
        long created;
        long modified;
        long previewTime;
        long rate;
        long volume;
        int previewDuration;
        String title;
        int timescale;

        /**
         * Reads two ints, a four-character string, then times, counts and a title whose length is
         * the unsigned byte just before it, so the title is at most 255 long.
         */
        public MovieHeaderEntry(DataReader dataReader) throws IOException {
            super(dataReader);
            this.major = dataReader.readInt();
            this.minor = dataReader.readInt();
            this.brand = dataReader.readString(4);
            this.created = dataReader.readUnsignedInt();
            this.modified = dataReader.readUnsignedInt();
            this.timescale = dataReader.readInt();
            this.duration = dataReader.readInt();
            this.rate = dataReader.readUnsignedInt();
            this.volume = dataReader.readUnsignedInt();
            this.previewTime = dataReader.readUnsignedInt();
            this.previewDuration = dataReader.readInt();
            this.title = dataReader.readString(dataReader.readUnsignedByte());
            this.language = dataReader.readInt();
            this.preDefined = dataReader.readShort();
        }
    }

    public MovieHeaderBox(DataReader dataReader, BoxContext boxContext) throws IOException {
        super(dataReader, boxContext);
    }

    public void write(MovieHeaderWriter movieHeaderWriter) {
        // Only the first parsed entry is written; any later ones are ignored.
        MovieHeaderEntry movieHeaderEntry = this.entries.get(0);
        IntArrayWriter.write(1, movieHeaderEntry.brand, movieHeaderWriter);
        // type comes from the Box base class rather than from the fields this entry parses.
        IntArrayWriter.write(10, movieHeaderEntry.type, movieHeaderWriter);
        movieHeaderWriter.setLong(2, movieHeaderEntry.created);
        movieHeaderWriter.setLong(3, movieHeaderEntry.modified);
        movieHeaderWriter.setInt(4, movieHeaderEntry.timescale);
        movieHeaderWriter.setInt(5, movieHeaderEntry.duration);
        movieHeaderWriter.setString(8, movieHeaderEntry.title.trim());
        movieHeaderWriter.setInt(9, movieHeaderEntry.language);
        movieHeaderWriter.setInt(13, movieHeaderEntry.preDefined);
        // Fixed-point values: integer part in the high bits, fraction in the low 16 bits.
        movieHeaderWriter.setDouble(6, ((movieHeaderEntry.rate & -65536) >> 16) + ((movieHeaderEntry.rate & 65535) / Math.pow(2.0d, 16.0d)));
        // Uses the same split as rate, so 0x00018000 gives 1 + 32768/65536 = 1.5.
        movieHeaderWriter.setDouble(7, ((movieHeaderEntry.volume & -65536) >> 16) + ((movieHeaderEntry.volume & 65535) / Math.pow(2.0d, 16.0d)));
    }

    @Override
    MovieHeaderEntry readEntry(DataReader dataReader) throws IOException {
        return new MovieHeaderEntry(dataReader);
    }
}
