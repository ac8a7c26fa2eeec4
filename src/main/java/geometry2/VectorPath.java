/*
 * Keeps an ordered list of Vec2 points, built from a list or a flat x, y float array, and can draw
 * each point as a circle, flatten the list back into a float array, or pass it through a Parcel as
 * a typed list of Vec2.
 */
package geometry2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VectorPath implements Parcelable {

    private ArrayList< Vec2 > points = null;

    public VectorPath( List< Vec2 > points ) {

        // An ArrayList argument is kept as is, so later changes to the caller's list show up here;
        // other lists are copied.
        if ( points instanceof ArrayList )
            this.points = ( ArrayList< Vec2 > ) points;
        else {

            this.points = new ArrayList< Vec2 >( points.size() );
            this.points.addAll( points );

        }

    }

    public VectorPath( float[] points ) {

        this.points = new ArrayList< Vec2 >( points.length / 2 );

        // Stops before a lone last value: five floats give two points and drop the fifth.
        for( int i = 0; i < points.length - 1; i += 2 ) {

            Vec2 v = new Vec2( points[i], points[i + 1] );
            this.points.add( v );

        }

    }

    public void draw( Canvas canvas, Paint paint, int radius ) {

        if ( points != null ) {

            for( Vec2 v : points )
                v.draw( canvas, paint, radius );

        }

    }

    public List< Vec2 > getPoints() {

        // Returns the internal list itself, not a copy.
        return points;

    }

    public float[] toFloatArray() {

        // Inverse of the float-array constructor: point i goes to indices 2i and 2i+1.
        float[] array = new float[points.size() * 2];

        for( int i = 0; i < points.size(); i++ ) {

            array[i << 1] = points.get( i ).getX();
            array[( i << 1 ) + 1] = points.get( i ).getY();

        }

        return array;

    }

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        dest.writeTypedList( points );

    }

    public static final Creator< VectorPath > CREATOR = new Creator< VectorPath >() {

        @Override
        public VectorPath createFromParcel( Parcel in ) {

            return new VectorPath( in );

        }

        @Override
        public VectorPath[] newArray( int size ) {

            return new VectorPath[size];

        }

    };

    protected VectorPath( Parcel in ) {

        points = in.createTypedArrayList( Vec2.CREATOR );

    }

}
