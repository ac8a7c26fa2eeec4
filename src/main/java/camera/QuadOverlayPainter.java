/*
 * Renderer that paints a translucent mask around a quadrilateral with one shared Paint, which
 * getPaint exposes so callers can adjust it.
 */
package camera;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.microblink.blinkid.geometry.Quadrilateral;

public final class QuadOverlayPainter implements Renderer {

    private Paint paint = null;

    public QuadOverlayPainter() {
        paint = new Paint();
        // Alpha 100 of 255 keeps the shaded area partly see-through; later changes callers make to
        // this Paint affect every draw.
        paint.setAlpha(100);
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    // shades the four areas between the quadrilateral's edges and the canvas borders
    @Override
    public void draw(Quadrilateral quad, Canvas canvas) {
        // Each path runs from one quad point through two canvas corners to the next quad point,
        // taking points in the order g(), i(), e(), c(); consecutive paths share a canvas corner.
        Paint paint = getPaint();

        Path path1 = new Path();
        path1.moveTo(quad.g().c(), quad.g().e());
        path1.lineTo(canvas.getWidth(), 0);
        path1.lineTo(0, 0);
        path1.lineTo(quad.i().c(), quad.i().e());
        canvas.drawPath(path1, paint);

        Path path2 = new Path();
        path2.moveTo(quad.i().c(), quad.i().e());
        path2.lineTo(0, 0);
        path2.lineTo(0, canvas.getHeight());
        path2.lineTo(quad.e().c(), quad.e().e());
        canvas.drawPath(path2, paint);

        Path path3 = new Path();
        path3.moveTo(quad.e().c(), quad.e().e());
        path3.lineTo(0, canvas.getHeight());
        path3.lineTo(canvas.getWidth(), canvas.getHeight());
        path3.lineTo(quad.c().c(), quad.c().e());
        canvas.drawPath(path3, paint);

        Path path4 = new Path();
        path4.moveTo(quad.c().c(), quad.c().e());
        path4.lineTo(canvas.getWidth(), canvas.getHeight());
        path4.lineTo(canvas.getWidth(), 0);
        path4.lineTo(quad.g().c(), quad.g().e());
        canvas.drawPath(path4, paint);
    }
}
