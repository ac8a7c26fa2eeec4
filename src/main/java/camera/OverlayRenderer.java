/*
 * Draws a Quadrilateral on a Canvas as a 5-pixel anti-aliased outline plus a translucent fill,
 * both in the quad's color; getPaint returns null.
 */
package camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.microblink.blinkid.geometry.Quadrilateral;

import geometry2.Vec2;

public final class OverlayRenderer implements Renderer {

    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();

    public OverlayRenderer() {
        strokePaint.setStrokeWidth(5);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final Paint getPaint() {
        return null;
    }

    @Override
    public final void draw(Quadrilateral quad, Canvas canvas) {
        // Nothing is drawn when quad.j() is true.
        if (quad.j()) {
            return;
        }
        int color = quad.b();
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        // The fill caps alpha at 75, so an opaque color (alpha 255) fills at 75 while alpha 40
        // stays 40; the outline keeps the full alpha.
        fillPaint.setAlpha(Math.min(Color.alpha(color), 75));
        Vec2 topLeft = quad.g();
        Vec2 bottomLeft = quad.i();
        Vec2 topRight = quad.c();
        Vec2 bottomRight = quad.e();
        // The path runs topLeft, bottomLeft, bottomRight, topRight and closes back to topLeft;
        // swapping two of these points would draw a crossed shape.
        Path path = new Path();
        path.moveTo(topLeft.getX(), topLeft.getY());
        path.lineTo(bottomLeft.getX(), bottomLeft.getY());
        path.lineTo(bottomRight.getX(), bottomRight.getY());
        path.lineTo(topRight.getX(), topRight.getY());
        path.close();
        // The outline is drawn first, so the fill is painted over it.
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }
}
