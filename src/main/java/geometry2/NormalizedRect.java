/*
 * Stores a rectangle as left, top, width and height, converts it to and from RectF, and checks
 * whether it fits inside the unit square. It writes its four floats to a Parcel and reads them
 * back in the same order through CREATOR and the private Parcel constructor.
 */
package geometry2;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import strings.StringTable;

public class NormalizedRect implements Parcelable {

    private float left;

    private float top;

    private float width;

    private float height;

    public NormalizedRect( float left, float top, float width, float height ) {

        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;

    }

    /**
     * Width and height come from RectF.width() and height(), that is right minus left and bottom
     * minus top, so an inverted RectF gives negative sizes.
     */
    public static NormalizedRect fromRectF( RectF rect ) {

        return new NormalizedRect( rect.left, rect.top, rect.width(), rect.height() );

    }

    public static NormalizedRect unit() {

        return new NormalizedRect( 0, 0, 1, 1 );

    }

    public float getHeight() {

        return height;

    }

    @Override
    public int describeContents() {

        return 0;

    }

    public float getWidth() {

        return width;

    }

    @Override
    public boolean equals( Object o ) {

        if ( this == o )
            return true;

        if ( !( o instanceof NormalizedRect ) )
            return false;

        NormalizedRect that = ( NormalizedRect ) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if ( Float.compare( that.left, left ) != 0 )
            return false;

        if ( Float.compare( that.top, top ) != 0 )
            return false;

        if ( Float.compare( that.width, width ) != 0 )
            return false;

        return Float.compare( that.height, height ) == 0;

    }

    public float getLeft() {

        return left;

    }

    public float getTop() {

        return top;

    }

    @Override
    public int hashCode() {

        // A zero field, including -0.0 since -0.0 != 0.0f is false, adds 0 to the hash; rects
        // equal under equals always hash alike.
        int result = ( left != 0.0f ? Float.floatToIntBits( left ) : 0 );
        result = 31 * result + ( top != 0.0f ? Float.floatToIntBits( top ) : 0 );
        result = 31 * result + ( width != 0.0f ? Float.floatToIntBits( width ) : 0 );
        result = 31 * result + ( height != 0.0f ? Float.floatToIntBits( height ) : 0 );
        return result;

    }

    public boolean isNormalized() {

        // Every value must lie in [0, 1] and the far edges may not pass 1: (0.5, 0, 0.6, 1) fails
        // because 0.5 + 0.6 = 1.1.
        return left >= 0 && left <= 1 && top >= 0 && top <= 1 && width >= 0 && width <= 1 && height >= 0 && height <= 1 && left + width <= 1 && top + height <= 1;

    }

    public RectF toRectF() {

        // Turns sizes back into edges: (0.1, 0.2, 0.3, 0.4) becomes right 0.4 and bottom 0.6.
        return new RectF( left, top, left + width, top + height );

    }

    @Override
    public String toString() {

        return StringTable.get( 1202 ) + left + StringTable.get( 1203 ) + top + StringTable.get( 1203 ) + width + StringTable.get( 1203 ) + height + StringTable.get( 1204 );

    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        // The order of these writes must match the reads in the Parcel constructor below.
        dest.writeFloat( left );
        dest.writeFloat( top );
        dest.writeFloat( width );
        dest.writeFloat( height );

    }

    public static final Creator< NormalizedRect > CREATOR = new Creator< NormalizedRect >() {

        @Override
        public NormalizedRect createFromParcel( Parcel in ) {

            return new NormalizedRect( in );

        }

        @Override
        public NormalizedRect[] newArray( int size ) {

            return new NormalizedRect[size];

        }

    };

    private NormalizedRect( Parcel in ) {

        left = in.readFloat();
        top = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();

    }

}
