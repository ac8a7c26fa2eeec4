/*
 * Draws a fixed vector icon scaled into a given rectangle on a Canvas. The Paint, Path and Matrix
 * objects are allocated on the first draw, then reset and reused on later calls. The canvas is
 * translated and scaled so that a 28x28 design space fills width by height. A chain of paints is
 * built: a base paint, a transparent group copy of it, and a fill copy with the icon color. One
 * path with two closed contours is then filled with the even-odd rule. Each of the three saves is
 * matched by a restore, so the caller's canvas state is unchanged afterward.
 */
package camera;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

public final class PathIconDrawer
{
	/**
	 * Guards the one-time allocation of the drawing objects in draw.
	 */
	private boolean initialized;
	/**
	 * Static, so every instance shares it, and mapPoints writes its results back into this array.
	 */
	private static final float[] points = new float[] {
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
	};
	private Paint paint;
	private Typeface typeface;
	private Paint backgroundPaint;
	private Matrix identityMatrix;
	private Paint fillPaint;
	private Path path;
	private Matrix inverseMatrix;
	/**
	 * Taken from the canvas after the translate and scale, and replaced on each draw.
	 */
	private Matrix canvasMatrix;
	
	public PathIconDrawer()
	{
		initialized = false;
	}
	
	public final void draw(final Canvas canvas, final int left, final int top,
			final int width, final int height)
	{
		if(!initialized) {
			initialized = true;
			paint = new Paint();
			typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
			backgroundPaint = new Paint();
			identityMatrix = new Matrix();
			fillPaint = new Paint();
			path = new Path();
			inverseMatrix = new Matrix();
		}
		// (root group)
		canvas.save();
		
		// The icon is drawn in a 28x28 coordinate space
		canvas.translate(left, top);
		// The scale factors are independent, so a 56x42 rectangle gives scaleX 2 and scaleY 1.5
		// and stretches the icon unevenly.
		float scaleX = width / (float)28;
		float scaleY = height / (float)28;
		canvas.scale(scaleX, scaleY);
		
		// Reset the paint to defaults before styling it
		// Uses ANTI_ALIAS_FLAG, SUBPIXEL_TEXT_FLAG
		paint.reset();
		// paint.reset() above clears the styling left by the previous draw, so the values set here
		// are the only ones in effect.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setColor(0xff000000);
		paint.setTextSize(16.0f);
		paint.setTypeface(typeface);
		paint.setStrikeThruText(false);
		paint.setUnderlineText(false);
		// (group)
		canvas.save();
		backgroundPaint.reset();
		// The group paint copies the base paint's flags, style and typeface but is fully
		// transparent. fillPaint then copies it and sets the opaque color 0xff0062f2.
		backgroundPaint.set(paint);
		backgroundPaint.setColor(0x00000000);
		identityMatrix.reset();
		// Concatenating an identity matrix leaves the canvas transform unchanged.
		canvas.concat(identityMatrix);
		// The captured matrix already includes the translate and scale applied above.
		canvasMatrix = canvas.getMatrix();
		
		
		// (vector)
		canvas.save();
		// Reset object's style to its group paint
		fillPaint.reset();
		fillPaint.set(backgroundPaint);
		fillPaint.setColor(0xff0062f2);
		path.reset();
		// The first contour is the outer outline with rounded corners, reaching nearly to every
		// edge of the 28x28 box.
		path.moveTo(24.3827f, 5.07476f);
		path.lineTo(27.551498f, 12.9832f);
		path.cubicTo(27.6857f, 13.3175f, 27.752499f, 13.6749f, 27.748299f,
		14.0351f);
		path.cubicTo(27.7442f, 14.3953f, 27.669f, 14.7511f, 27.527f,
		15.0822f);
		path.lineTo(24.1737f, 22.916899f);
		path.cubicTo(24.0322f, 23.2477f, 23.826899f, 23.5473f, 23.5695f,
		23.7987f);
		path.cubicTo(23.312199f, 24.0501f, 23.0079f, 24.248299f, 22.673899f,
		24.3821f);
		path.lineTo(14.7627f, 27.551498f);
		path.cubicTo(14.428699f, 27.6854f, 14.0716f, 27.752f, 13.7118f,
		27.748001f);
		path.cubicTo(13.3519f, 27.7437f, 12.9964f, 27.668798f, 12.6656f,
		27.527f);
		path.lineTo(4.83068f, 24.173199f);
		path.cubicTo(4.16282f, 23.8871f, 3.63581f, 23.3477f, 3.36545f,
		22.673399f);
		path.lineTo(0.196661f, 14.7624f);
		path.cubicTo(0.062792f, 14.428499f, -0.003994f, 14.0715f,
		0.000185f, 13.7118f);
		path.cubicTo(0.004364f, 13.352f, 0.079419f, 12.996599f, 0.22101f,
		12.665899f);
		path.lineTo(3.57439f, 4.83055f);
		path.cubicTo(3.86042f, 4.16274f, 4.39988f, 3.63576f, 5.07423f,
		3.3654f);
		path.lineTo(12.985399f, 0.196649f);
		path.cubicTo(13.3194f, 0.062764f, 13.6766f, -0.003994f, 14.0364f,
		0.000185f);
		path.cubicTo(14.396299f, 0.004364f, 14.7518f, 0.079399f, 15.0826f,
		0.221005f);
		path.lineTo(22.9174f, 3.57434f);
		path.cubicTo(23.248299f, 3.7159f, 23.548f, 3.92126f, 23.7994f,
		4.17871f);
		path.cubicTo(24.0508f, 4.43618f, 24.249f, 4.74065f, 24.3827f,
		5.07476f);
		path.close();
		// The second contour lies inside the first. With the even-odd fill set below, the region
		// it encloses is left unfilled, which cuts a hole in the shape.
		path.moveTo(19.824799f, 19.3016f);
		path.cubicTo(20.4343f, 18.988f, 21.0992f, 18.645899f, 21.828499f,
		18.246399f);
		path.cubicTo(23.0303f, 17.5914f, 23.9045f, 16.4588f, 24.126299f,
		15.4231f);
		path.cubicTo(24.3699f, 14.3771f, 23.958399f, 13.428499f, 23.1328f,
		12.9081f);
		path.cubicTo(21.248001f, 11.7008f, 20.4739f, 10.1963f,
		19.3029f, 7.92072f);
		path.cubicTo(18.989399f, 7.31148f, 18.6475f, 6.647f, 18.2482f,
		5.91812f);
		path.cubicTo(17.5964f, 4.71573f, 16.4638f, 3.84021f, 15.4281f,
		3.62037f);
		path.cubicTo(14.382001f, 3.37619f, 13.433399f, 3.7883f, 12.913001f,
		4.61382f);
		path.cubicTo(11.705899f, 6.49819f, 10.2019f, 7.27198f, 7.92703f,
		8.4423f);
		path.cubicTo(7.31738f, 8.75595f, 6.65237f, 9.09808f, 5.92286f,
		9.4977f);
		path.cubicTo(4.72045f, 10.153399f, 3.84554f, 11.2859f,
		3.62504f, 12.3216f);
		path.cubicTo(3.38149f, 13.367001f, 3.79297f, 14.316199f,
		4.61851f, 14.836f);
		path.cubicTo(6.50334f, 16.043299f, 7.27748f, 17.5478f,
		8.44843f, 19.823399f);
		path.cubicTo(8.761909f, 20.4326f, 9.103829f, 21.0971f,
		9.503119f, 21.826f);
		path.cubicTo(10.155001f, 23.028399f, 11.287499f, 23.9039f,
		12.323299f, 24.1237f);
		path.cubicTo(13.3693f, 24.367899f, 14.3179f, 23.9564f,
		14.8384f, 23.1309f);
		path.cubicTo(16.0455f, 21.2459f, 17.5497f, 20.4721f,
		19.824799f, 19.3016f);
		path.close();
		inverseMatrix.reset();
		// Composing the inverse with the matrix itself gives the identity when canvasMatrix is
		// invertible, so mapPoints then leaves the points unchanged.
		canvasMatrix.invert(inverseMatrix);
		inverseMatrix.preConcat(canvasMatrix);
		inverseMatrix.mapPoints(points);
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, fillPaint);
		// Restore the vector to initial canvas (vector)
		canvas.restore();
		
		// Restore the group to initial canvas (group)
		canvas.restore();
		
		// Restore the group to initial canvas (root group)
		canvas.restore();
		
	}
}
