/*
 * Draws a quadrilateral as a white rounded outline after mapping it through the transform given at
 * construction. The stroke width scales with screen density.
 */
package camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.microblink.blinkid.geometry.Quadrilateral;

import transform.CameraTransform;
import transform.TransformSource;

public final class QuadrilateralRenderer implements Renderer {

    private CameraTransform camera;
    private Paint paint;

    public QuadrilateralRenderer(TransformSource source, Context context) {
        camera = source;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // densityDpi over 50, rounded up: 160 dpi gives 4 and 480 gives 10.
        int framePadding = (context.getResources().getDisplayMetrics().densityDpi + 49) / 50;
        paint.setStrokeWidth((float) framePadding);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final Paint getPaint() {
        return paint;
    }

    @Override
    public final void draw(Quadrilateral quad, Canvas canvas) {
        // The rectangle takes left and top from g() and right and bottom from e() of the
        // transformed shape; its other points do not affect the box.
        Quadrilateral translucent = camera.transform(quad).f();
        RectF boundingBox = new RectF(translucent.g().c(),
                                      translucent.g().e(),
                                      translucent.e().c(),
                                      translucent.e().e());
        // A fixed radius in canvas units, not scaled by density like the stroke.
        float rectRadius = 30.0f;
        canvas.drawRoundRect(boundingBox, rectRadius, rectRadius, paint);
    }

    public final CameraTransform getTransform() {
        return camera;
    }
}
