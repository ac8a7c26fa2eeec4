/*
 * Draws a viewfinder. An outer colour covers the whole view, and a rounded rectangle or a circle
 * is cut out of it. The cut-out is then filled with an inner colour and outlined with a border.
 * Shape, colours, border width and corner radius come from XML attributes, with resource defaults.
 * The setters change a paint and call invalidate so the next onDraw picks up the change. onDraw
 * builds all the layers in an offscreen bitmap, so the CLEAR-mode cut-out removes only pixels
 * drawn there, and then copies the result to the view's canvas.
 */
package com.microblink.blinkid.view.viewfinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import res.Colors;
import res.Dimens;
import res.Integers;
import res.Styleable;

public class ViewfinderShapeView extends View {

	public enum Shape {
		RECTANGLE(0), CIRCLE(1);

		/**
		 * Scans the values for a matching code and returns null when none matches, for example for
		 * code 2.
		 */
		public static Shape fromCode(int code) {
			for (Shape shape : Shape.values()) {
				if (shape.code == code) {
					return shape;
				}
			}
			return null;
		}

		public final int code;
		private Shape(final int code) {
			this.code = code;
		}

	}

	private Shape shape;

	/**
	 * Only maskPaint is created here. The other three paints are built in the constructor from the
	 * styled attributes.
	 */
	private Paint innerPaint, outerPaint, borderPaint, maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cornerRadius;

	private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

	public ViewfinderShapeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewfinderShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Resources res = getResources();
		int defaultShape = res.getInteger(Integers.viewfinderShape);
		int defaultInnerColor = ContextCompat.getColor(context, Colors.viewfinderInner);
		int defaultOuterColor = ContextCompat.getColor(context, Colors.viewfinderOuter);
		int defaultBorderColor = ContextCompat.getColor(context, Colors.viewfinderBorder);
		float defaultBorderWidth = res.getDimension(Dimens.viewfinderBorderWidth);
		float defaultCornerRadius = res.getDimension(Dimens.viewfinderCornerRadius);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ViewfinderShapeView, defStyleAttr, 0);

		shape = Shape.fromCode(a.getInteger(Styleable.shape, defaultShape));
		cornerRadius = a.getDimension(Styleable.cornerRadius, defaultCornerRadius);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(a.getColor(Styleable.borderColor, defaultBorderColor));
		borderPaint.setStrokeWidth(a.getDimension(Styleable.borderWidth, defaultBorderWidth));

		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerPaint.setStyle(Paint.Style.FILL);
		innerPaint.setColor(a.getColor(Styleable.innerColor, defaultInnerColor));

		outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerPaint.setStyle(Paint.Style.FILL);
		outerPaint.setColor(a.getColor(Styleable.outerColor, defaultOuterColor));

		a.recycle();
	}

	public int getBorderColor() {
		return borderPaint.getColor();
	}

	public float getBorderWidth() {
		return borderPaint.getStrokeWidth();
	}

	/**
	 * Converts the paint's 0–255 alpha to a 0–1 fraction, the inverse of setInnerAlpha. For
	 * example, 128 gives about 0.502.
	 */
	public float getInnerAlpha() {
		return innerPaint.getAlpha() / 255f;
	}

	public int getInnerColor() {
		return innerPaint.getColor();
	}

	public int getOuterColor() {
		return outerPaint.getColor();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		// A new full-size bitmap is allocated on every draw to hold the layers. The lint warning
		// about allocating in onDraw is suppressed for this.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(bitmap);

		tempCanvas.drawPaint(outerPaint);

		// cut the shape out of the outer area
		maskPaint.setXfermode(clearXfermode);
		maskPaint.setStyle(Paint.Style.FILL);
		// The cleared area is inset by only 1 pixel, while the inner fill below is inset by the
		// whole border width.
		drawShape(shape, tempCanvas, maskPaint, width, height, 1f);

		float strokeWidth = borderPaint.getStrokeWidth();
		drawShape(shape, tempCanvas, innerPaint, width, height, strokeWidth);
		// The stroke is centred on its path, so a path inset by half the width spans from the view
		// edge to the fill. For example, width 8 puts the centreline 4 in and the fill 8 in.
		drawShape(shape, tempCanvas, borderPaint, width, height, strokeWidth / 2f);

		// The CLEAR mode must be removed before maskPaint is reused to copy the bitmap, or the
		// copy would clear pixels instead of drawing them.
		maskPaint.setXfermode(null);
		canvas.drawBitmap(bitmap, 0f, 0f, maskPaint);
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
		invalidate();
	}

	public void setBorderWidth(float borderWidth) {
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	@Keep
	public void setInnerAlpha(float alpha) {
		// Scales a 0–1 fraction to 0–255 and rounds it, so 0.5 becomes 128. @Keep preserves the
		// method by name through code shrinking.
		innerPaint.setAlpha(Math.round(255 * alpha));
		invalidate();
	}

	public void setInnerColor(int innerColor) {
		innerPaint.setColor(innerColor);
		invalidate();
	}

	public void setOuterColor(int outerColor) {
		outerPaint.setColor(outerColor);
		invalidate();
	}

	/**
	 * paddings insets the shape. The rectangle shrinks by it on every side, and the circle's
	 * radius (half the shorter side) shrinks by it. For example, 200x100 with padding 4 gives a
	 * circle of radius 46 centred at (100, 50).
	 */
	private void drawShape(Shape shape, Canvas canvas, Paint paint, float width, float height, float paddings) {
		switch (shape) {
			case RECTANGLE:
				RectF rectF = new RectF(paddings, paddings, width - paddings, height - paddings);
				canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
				break;
			case CIRCLE:
				float cx = width / 2;
				float cy = height / 2;
				float radius = Math.min(width, height) / 2 - paddings;
				canvas.drawCircle(cx, cy, radius, paint);
				break;
		}
	}

}
