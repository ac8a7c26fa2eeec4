/*
 * Tracks one face per frame and moves a progress listener through a distance cycle. setTrackedFace
 * stores the latest face and asks the overlay to redraw, and the overlay's onDraw then calls draw.
 * draw skips faces near the screen edges, appends some landmark coordinates to log, and steps a
 * three-state machine by comparing e() and f() with targetDistance. Finishing the cycle calls
 * onStart once and sets guidanceShown; after that each draw only waits for g() to reach
 * minConfidence, then calls onFinish once, and reset re-arms both flags.
 */
package com.valvano.reader.Graphic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.WindowManager;

import com.valvano.reader.ProgressCallback;
import com.valvano.reader.ReaderUtils;

import ia.b_2;
import ia.d_2;

import java.util.Locale;
import java.util.Objects;

import strings.StringTable;

public final class DistanceGraphic extends GraphicOverlay.OverlayGraphic {
    private static final int[] colors = {Color.BLUE, Color.CYAN,
            Color.GREEN, Color.MAGENTA,
            Color.RED, Color.WHITE, Color.YELLOW};
    private static int colorIndex = 0;

    /**
     * volatile because setTrackedFace and draw may run on different threads; draw copies it to a
     * local once so a frame works on a single face.
     */
    private volatile b_2 trackedFace;
    /**
     * Takes the values 0, 1 and 2 and changes only in draw's switch; reset leaves it alone, but
     * the final transition always puts it back to 0.
     */
    private int state = 0;
    private StringBuilder log = new StringBuilder();
    private float targetDistance;
    private float minConfidence;

    private ProgressCallback listener;
    private boolean completed;
    public boolean guidanceShown;
    private static int displayHeight;

    public DistanceGraphic(GraphicOverlay overlay, float targetDistance, float minConfidence, Activity activity, ProgressCallback listener) {
        super(overlay);
        this.targetDistance = targetDistance;
        this.minConfidence = minConfidence;
        this.listener = listener;

        // colorIndex is static, so each new instance takes the next of the seven colors, wrapping
        // back to the first through the modulo.
        colorIndex = (colorIndex + 1) % colors.length;
        final int selectedColor = colors[colorIndex];
        Paint facePaint = new Paint();
        facePaint.setColor(selectedColor);

        Paint idPaint = new Paint();
        idPaint.setColor(selectedColor);
        idPaint.setTextSize(20.0f);

        Paint boxPaint = new Paint();
        boxPaint.setColor(selectedColor);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5.0f);

        completed = false;
        guidanceShown = false;

        try {
            WindowManager wm = (WindowManager) activity.getSystemService(StringTable.get(22298));
            Objects.requireNonNull(wm);

            // displayHeight is static, so every instance sees the height stored by the latest
            // constructor; if the lookup throws or yields null, the error is logged and the old
            // value stays, 0 before any successful read.
            displayHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            Log.e(StringTable.get(22299), StringTable.get(22300), e);
        }

    }

    @Override
    public final void draw() {
        b_2 face = trackedFace;
        if(face == null) {
            return;
        }
        // With scale 2, i().y of 100 and c() of 40: top = 2 * (100 + 20) = 240, offset = 40,
        // bottom = 280.
        float top = scaleY(face.i().y + face.c() / 2.0f);
        float offset = scaleX(face.c() / 2.0f);
        float bottom = top + offset;
        // The face is skipped when its upper edge is within 80 dp of the top, or its lower edge
        // passes displayHeight less 200 dp.
        if((top - offset) < ReaderUtils.dpToPx(80))
            return;

        if(bottom > displayHeight - ReaderUtils.dpToPx(200))
            return;

        // landmark type ids 4, 10 and 0
        for(d_2 landmark : face.h()) {
            if(landmark.b() == 4) {
                log.append(String.format(Locale.getDefault(), StringTable.get(22301), landmark.a().x, landmark.a().y));
            }
            if(landmark.b() == 10) {
                log.append(String.format(Locale.getDefault(), StringTable.get(22302), landmark.a().x, landmark.a().y));
            }
            if(landmark.b() == 0) {
                log.append(String.format(Locale.getDefault(), StringTable.get(22303), landmark.a().x, landmark.a().y));
            }
        }
        // Once guidanceShown is set, the distance checks below no longer run; completed limits
        // onFinish to one call until reset, even if onFinish throws.
        if(guidanceShown) {
            if(!completed && face.g() >= minConfidence) {
                completed = true;
                try {
                    listener.onFinish();
                } catch (Exception e) {
                    Log.e(StringTable.get(22304), StringTable.get(22305), e);
                }
            }
            return;
        }

        float distLeftEye = face.e();
        float distRightEye = face.f();
        // A -1 from either value skips this frame and leaves state unchanged.
        if(distLeftEye == -1 || distRightEye == -1) {
            return;
        }

        // Both values must cross together: above, below, then above again. With targetDistance 10,
        // frames (12,13), (8,9), (11,12) go from state 0 to 1 to 2 and back to 0, and the third
        // calls onStart; (12,8) or a value equal to 10 changes nothing.
        switch (state) {
            case 0:
                if(distLeftEye > targetDistance && distRightEye > targetDistance) {
                    Log.w(StringTable.get(22304), StringTable.get(22308));
                    state = 1;
                }
                break;
            case 1:
                if(distLeftEye < targetDistance && distRightEye < targetDistance) {
                    Log.w(StringTable.get(22304), StringTable.get(22307));
                    state = 2;
                }
                break;
            case 2:
                if(distLeftEye > targetDistance && distRightEye > targetDistance) {
                    Log.w(StringTable.get(22304), StringTable.get(22306));
                    if(!guidanceShown) {
                        listener.onStart();
                        guidanceShown = true;
                    }
                    state = 0;
                }
        }
    }

    public final void setTrackedFace(b_2 face) {
        trackedFace = face;
        update();
    }

    /**
     * Clears both flags so a new full cycle calls onStart and onFinish again, and reports progress
     * 0, logging anything the listener throws.
     */
    public final void reset() {
        completed = false;
        guidanceShown = false;
        try {
            listener.onProgress(0);
        } catch (Exception e) {
            Log.e(StringTable.get(22309), StringTable.get(22310), e);
        }
    }
}
