/*
 * Holds a mutable 2D point with float coordinates, with helpers that either return new vectors or
 * change this one and return it for chaining. Its length is computed lazily and cached, so every
 * method that changes x or y resets the cache. It also draws itself as a circle and travels
 * through a Parcel.
 */
package geometry2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import strings.StringTable;

public class Vec2 implements Parcelable {

    private float x = 0;
    private float y = 0;
    // cached length, negative until first computed
    private float length = -1;

    public Vec2() {

    }

    public Vec2( float x, float y ) {

        this.x = x;
        this.y = y;

    }

    public Vec2 limitLength( float maxLength ) {

        // Returns a new vector in both cases, so the caller never shares this instance.
        if ( getLength() > maxLength )
            return withLength( maxLength );

        return new Vec2( x, y );

    }

    public void draw( Canvas canvas, Paint paint, int radius ) {

        canvas.drawCircle( x, y, radius, paint );

    }

    public float getX() {

        return x;

    }

    @Override
    public int describeContents() {

        return 0;

    }

    public float getY() {

        return y;

    }

    @Override
    public boolean equals( Object o ) {

        if ( o == null )
            return false;

        if ( o instanceof Vec2 ) {

            Vec2 v = ( Vec2 ) o;

            // Uses ==, so a vector with a NaN coordinate is not equal even to itself.
            return x == v.x && y == v.y;

        }

        return false;

    }

    public Vec2 copy() {

        return new Vec2( x, y );

    }

    public Vec2 mirroredX( float xLine ) {

        Vec2 v = copy();
        v.reflectX( xLine );

        return v;

    }

    public void reflectX( float xLine ) {

        // x becomes xLine − x, e.g. 3 with xLine 10 gives 7; reflect and reflectY use the same
        // formula.
        x = xLine - x;
        length = -1;

    }

    public void reflect( float xLine, float yLine ) {

        x = xLine - x;
        y = yLine - y;
        length = -1;

    }

    public Vec2 mirroredY( float yLine ) {

        Vec2 v = copy();
        v.reflectY( yLine );

        return v;

    }

    public void reflectY( float yLine ) {

        y = yLine - y;
        length = -1;

    }

    public float getLength() {

        // A negative cache means not yet computed; a real length is never negative, so the check
        // cannot mistake a stored value.
        if ( length < 0 )
            length = ( float ) Math.sqrt( x * x + y * y );

        return length;

    }

    public Vec2 withLength( float newLength ) {

        // For a zero vector l is 0 and both components come out NaN.
        float l = getLength();
        return new Vec2( ( x * newLength ) / l, ( y * newLength ) / l );

    }

    public Vec2 difference( Vec2 v ) {

        float dx = x - v.x;
        float dy = y - v.y;
        return new Vec2( dx, dy );

    }

    public Vec2 subtractInPlace( Vec2 v ) {

        x -= v.x;
        y -= v.y;
        length = -1;

        return this;

    }

    public Vec2 scaled( float scaleFactor ) {

        return new Vec2( x * scaleFactor, y * scaleFactor );

    }

    @Override
    public String toString() {

        return StringTable.get( 1239 ) + x + StringTable.get( 1240 ) + y + '}';

    }

    public Vec2 scaleInPlace( float scaleFactor ) {

        x *= scaleFactor;
        y *= scaleFactor;
        length = -1;

        return this;

    }

    public Vec2 plus( Vec2 v ) {

        float addX = x + v.x;
        float addY = y + v.y;
        return new Vec2( addX, addY );

    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        dest.writeFloat( x );
        dest.writeFloat( y );
        // The cached length is sent too, so the Parcel constructor restores it instead of
        // recomputing; reads must follow the same x, y, length order.
        dest.writeFloat( length );

    }

    public static final Creator< Vec2 > CREATOR = new Creator< Vec2 >() {

        @Override
        public Vec2 createFromParcel( Parcel in ) {

            return new Vec2( in );

        }

        @Override
        public Vec2[] newArray( int size ) {

            return new Vec2[size];

        }

    };

    public void setX( float x ) {

        this.x = x;
        length = -1;

    }

    public void setY( float y ) {

        this.y = y;
        length = -1;

    }

    protected Vec2( Parcel in ) {

        x = in.readFloat();
        y = in.readFloat();
        length = in.readFloat();

    }

}
