/*
 * A transparent view that, on each draw, paints a dot icon and a bar side by side inside a centred
 * frame. The vertical position is chosen at random within the frame. The frame removes 11% of the
 * width and the height, split evenly on both sides. All sizes derive from the view size cached in
 * onLayout.
 */
package camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import logging.Logger;
import strings.StringTable;

public final class ScanOverlayView extends View {
    private double leftRatio = 0.11;
    private double topRatio = 0.11;
    private int viewWidth = -1;
    private int viewHeight = -1;
    private int frameLeft = -1;
    PathIconDrawer dotDrawer = new PathIconDrawer();
    BarDrawer barDrawer = new BarDrawer();

    public ScanOverlayView(Context context) {
        super(context, null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Uses the current size if onDraw runs before onLayout has cached one.
        if (viewWidth == -1) {
            viewWidth = getWidth();
        }

        if (viewHeight == -1) {
            viewHeight = getHeight();
        }

        // For a 1000x800 view: the frame is 890x712 and the offsets are 55 left and 44 top.
        int frameWidth = (int) (viewWidth * (1 - leftRatio));
        int frameHeight = (int) (viewHeight * (1 - topRatio));
        int topOffset = (viewHeight - frameHeight) / 2;
        int leftOffset = (viewWidth - frameWidth) / 2;

        // Half the frame width (445 in the example) sets every other size. The dot base is 20 *
        // 445 / 160 = 55.6, the dot 111.25 and the gap 44.5.
        float scale = (float) frameWidth * 0.5F;
        final float dotBaseSize = 20.0F * scale / (float) 160;

        frameLeft = leftOffset;

        float dotSize = dotBaseSize * (float) 2;
        float gapSize = scale / 10.0F;
        float groupWidth = (float) frameWidth;
        // Centres the dot, gap and bar group horizontally within the frame.
        float startX = (groupWidth - (dotSize + gapSize + scale)) / 2.0F;
        // Keeps the whole dot inside the frame; each redraw picks a new height.
        float maxY = (float) frameHeight - dotSize;
        // random vertical position inside the frame
        float startY = topOffset + (float) Math.random() * maxY;

        dotDrawer.draw(canvas, (int) ((float) leftOffset + startX), (int) startY, (int) dotSize, (int) dotSize);

        // The bar starts after the dot and gap. Because dotSize is twice dotBaseSize, its top
        // works out to startY + dotBaseSize / 2.
        barDrawer.draw(canvas, (int) ((float) leftOffset + startX + dotSize + gapSize), (int) (startY - dotSize / (float) 4 + dotBaseSize), (int) scale, (int) dotBaseSize);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recaches the size on every layout so the next draw uses current dimensions.
        viewWidth = getWidth();
        viewHeight = getHeight();
        Logger.trace(this, StringTable.get(24228), viewWidth, viewHeight);
    }
}
