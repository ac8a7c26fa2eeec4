/*
 * A view group that lays its children over one another, each on top of the ones before it in
 * drawing order.
 */
package camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class GridLayout extends ViewGroup {

    public GridLayout(Context context) {
        super(context);
    }

    // Every child fills the whole layout.
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int height = bottom - top;
        int width = right - left;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Children are measured here, during layout, at exactly the layout's size, so their
            // own size requests are ignored; a 1080x600 layout gives every child 1080x600.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(0, 0, width, height);
        }
    }
}
