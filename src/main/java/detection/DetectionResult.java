/*
 * Holds the values of one detection and builds them from JSON text. Parser.parse reads a JSON
 * object whose keys come from StringTable, checks a boolean gate key first, then fills the public
 * fields of a new DetectionResult in turn. Any missing key, unconvertible value or malformed text
 * ends in null rather than an exception. toString reads back part of those fields and expects
 * cropRect and boundingBox to be set, as parse sets them.
 */
package detection;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringTable;

public class DetectionResult {

    public Rect cropRect;

    public RectF boundingBox;

    public float offsetX = 0;
    public float offsetY = 0;

    public float scaleX = 0;
    public float scaleY = 0;

    public float skewAngle = 0;

    public float confidence = 0;

    public float shearX = 0;

    public float leftEdge = 0;
    public float topEdge = 0;
    public float rightEdge = 0;
    public float bottomEdge = 0;

    public boolean flipped = false;
    public boolean mirrored = false;

    public boolean inverted = false;

    public boolean valid = false;

    public float tiltX = 0;
    public float tiltY = 0;

    public float depth = 0;
    public float yaw = 0;
    public float pitch = 0;

    public float zoom = 0;

    public float originX = 0;
    public float originY = 0;
    public float originZ = 0;

    /**
     * Filled only when the JSON array of coordinates has an even length; otherwise stays null.
     */
    public PointF[] corners;

    public boolean complete = false;

    @Override
    public String toString() {
        // Throws NullPointerException when cropRect or boundingBox is null, so an instance built
        // by hand needs both set before printing; a parsed one always has them.
        return StringTable.get( 16681 ) + cropRect.toShortString() + StringTable.get( 16682 ) + boundingBox.toShortString() + StringTable.get( 16683 ) + offsetX + StringTable.get( 16684 ) + offsetY + StringTable.get( 16685 ) + scaleX + StringTable.get( 16686 ) + scaleY + StringTable.get( 16687 ) + skewAngle + StringTable.get( 16688 ) + confidence + StringTable.get( 16689 ) + shearX + StringTable.get( 16690 ) + leftEdge + StringTable.get( 16691 ) + topEdge + StringTable.get( 16692 ) + rightEdge + '}';
    }

    public static class Parser {

        /**
         * Returns a fully filled result, or null when the gate key is missing or false, or when
         * any read below throws, since the get calls on JSONObject and JSONArray throw on a
         * missing key, an out-of-range index or a value that cannot be converted.
         */
        public static DetectionResult parse( String js ) {

            try {

                JSONObject jsonObject = new JSONObject( js );

                // has is checked first so a missing gate key gives null directly instead of going
                // through the catch.
                if ( !jsonObject.has( StringTable.get( 13897 ) ) || !jsonObject.getBoolean( StringTable.get( 13897 ) ) )
                    return null;

                DetectionResult r = new DetectionResult();
                JSONObject off = jsonObject.getJSONObject( StringTable.get( 13898 ) );
                r.offsetY = ( float ) off.getDouble( StringTable.get( 13899 ) );
                r.offsetX = ( float ) off.getDouble( StringTable.get( 13900 ) );

                // Read by index as left, top, right, bottom; an array with fewer than four numbers
                // throws and parse returns null.
                JSONArray bounds = jsonObject.getJSONArray( StringTable.get( 13901 ) );

                r.boundingBox = new RectF();
                r.boundingBox.left = ( float ) bounds.getDouble( 0 );
                r.boundingBox.top = ( float ) bounds.getDouble( 1 );
                r.boundingBox.right = ( float ) bounds.getDouble( 2 );
                r.boundingBox.bottom = ( float ) bounds.getDouble( 3 );

                r.skewAngle = ( float ) jsonObject.getDouble( StringTable.get( 13902 ) );

                // Both scale values come from the same nested object, looked up once per line.
                r.scaleY = ( float ) jsonObject.getJSONObject( StringTable.get( 13896 ) ).getDouble( StringTable.get( 13903 ) );
                r.scaleX = ( float ) jsonObject.getJSONObject( StringTable.get( 13896 ) ).getDouble( StringTable.get( 13904 ) );
                r.confidence = ( float ) jsonObject.getDouble( StringTable.get( 13905 ) );

                r.flipped = jsonObject.getBoolean( StringTable.get( 13906 ) );

                // required key; its value is not used
                jsonObject.getDouble( StringTable.get( 13907 ) );

                r.rightEdge = ( float ) jsonObject.getDouble( StringTable.get( 13908 ) );
                r.leftEdge = ( float ) jsonObject.getDouble( StringTable.get( 13909 ) );
                r.topEdge = ( float ) jsonObject.getDouble( StringTable.get( 13910 ) );
                r.bottomEdge = ( float ) jsonObject.getDouble( StringTable.get( 13911 ) );

                // The crop always starts at the origin; its right and bottom come from JSON
                // numbers cast to int, which truncates toward zero, so 639.9 becomes 639.
                Rect crop = new Rect();

                crop.left = 0;
                crop.top = 0;

                crop.right = ( int ) jsonObject.getDouble( StringTable.get( 13912 ) );
                crop.bottom = ( int ) jsonObject.getDouble( StringTable.get( 13913 ) );

                r.cropRect = crop;

                r.tiltX = ( float ) jsonObject.getDouble( StringTable.get( 13914 ) );
                r.tiltY = ( float ) jsonObject.getDouble( StringTable.get( 13915 ) );

                r.mirrored = jsonObject.getBoolean( StringTable.get( 13916 ) );

                r.valid = jsonObject.getBoolean( StringTable.get( 13917 ) );
                r.inverted = jsonObject.getBoolean( StringTable.get( 13918 ) );

                r.depth = ( float ) jsonObject.getDouble( StringTable.get( 13919 ) );

                r.yaw = ( float ) jsonObject.getDouble( StringTable.get( 13920 ) );
                r.pitch = ( float ) jsonObject.getDouble( StringTable.get( 13921 ) );

                r.shearX = ( float ) jsonObject.getDouble( StringTable.get( 13922 ) );

                r.originX = ( float ) jsonObject.getDouble( StringTable.get( 13923 ) );
                r.originY = ( float ) jsonObject.getDouble( StringTable.get( 13924 ) );
                r.originZ = ( float ) jsonObject.getDouble( StringTable.get( 13925 ) );

                JSONArray crns = jsonObject.getJSONArray( StringTable.get( 13926 ) );

                // flat array of x, y pairs
                if ( crns.length() % 2 == 0 ) {

                    // An odd length, such as seven numbers, skips this block and leaves corners
                    // null without failing the parse.
                    r.corners = new PointF[crns.length() / 2];

                    // Pair i sits at indices 2i and 2i+1: an array of eight numbers gives four
                    // points, with point 2 taken from indices 4 and 5.
                    for( int i = 0; i < crns.length() / 2; i++ ) {

                        PointF corner = new PointF();
                        corner.x = ( float ) crns.getDouble( i << 1 );
                        corner.y = ( float ) crns.getDouble( ( i << 1 ) + 1 );

                        r.corners[i] = corner;

                    }

                }

                r.complete = jsonObject.getBoolean( StringTable.get( 13927 ) );

                return r;

            } catch ( Exception e ) {
            }

            // Reached only through the empty catch, so callers get no reason for a failed parse.
            return null;

        }

    }

}
