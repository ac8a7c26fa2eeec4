/*
 * Freehand drawing view for a signature. Touch moves build the current stroke as smoothed
 * quadratic segments. When the finger lifts, the stroke is drawn permanently into signatureBitmap
 * and cleared. onDraw paints the bitmap, then the open stroke, then a ring at the finger. The
 * bitmap exists only after onSizeChanged, so drawing and touch handling depend on layout having
 * happened first.
 */
package com.valvano.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public final class SignatureView extends View
{
	/**
	 * Holds all finished strokes. getSignatureBitmap returns this same object, so later strokes
	 * still change what a caller holds.
	 */
	private Bitmap signatureBitmap;
	private Canvas signatureCanvas;
	private Path strokePath = new Path();
	private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
	private Paint circlePaint = new Paint();
	private Path cursorPath = new Path();
	private Paint strokePaint;
	private float lastX, lastY;
	public SignatureView(Context context, float f)
	{
		super(context);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.BLUE);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeJoin(Paint.Join.MITER);
		// The cursor ring uses a third of the stroke width; for example, width 12 gives a 4-pixel
		// outline.
		circlePaint.setStrokeWidth(f / 3);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(f);
	}

	public Bitmap getSignatureBitmap()
	{
		return signatureBitmap;
	}

	public Canvas getSignatureCanvas()
	{
		return signatureCanvas;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawBitmap(signatureBitmap, 0, 0, bitmapPaint);
		canvas.drawPath(strokePath, strokePaint);
		canvas.drawPath(cursorPath, circlePaint);
	}

	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// A new, empty bitmap replaces the old one on every size change, so strokes drawn before a
		// resize are lost.
		signatureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		signatureCanvas = new Canvas(signatureBitmap);
		signatureCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		switch(motionEvent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				strokePath.reset();
				strokePath.moveTo(x, y);
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				float abs = Math.abs(x - lastX);
				float ab = Math.abs(y - lastY);
				// Moves shorter than 4 pixels on both axes are ignored. The point is not stored,
				// so the next move is measured from the last accepted point.
				if (abs >= 4 || ab >= 4)
				{
					// The curve uses the previous point as its control point and ends at the
					// midpoint to the new point. For example, moving from (10,10) to (20,16) ends
					// the segment at (15,13).
					strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
					lastX = x;
					lastY = y;
					cursorPath.reset();
					// A 30-pixel ring follows the last accepted point; ACTION_UP removes it.
					cursorPath.addCircle(lastX, lastY, 30, Path.Direction.CW);
				}
				break;
			case MotionEvent.ACTION_UP:
				// The stroke is closed with a line to the last accepted point, committed to the
				// bitmap and reset, so from then on only signatureBitmap shows it.
				strokePath.lineTo(lastX, lastY);
				cursorPath.reset();
				signatureCanvas.drawPath(strokePath, strokePaint);
				strokePath.reset();
				break;
			default:
				// Other actions, such as cancel, are consumed without a redraw, and the open
				// stroke is left as it is.
				return true;
		}
		invalidate();
		return true;
	}

}
