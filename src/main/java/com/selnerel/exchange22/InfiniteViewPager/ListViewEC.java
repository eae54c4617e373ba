/*
 * Expandable list measured to the full height of its content rather than to a height capped by its
 * parent.
 */
package com.selnerel.exchange22.InfiniteViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ListViewEC extends ExpandableListView {
    public ListViewEC(Context context) {
        super(context);
    }

    public ListViewEC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewEC(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with the largest possible height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits,
        // and the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
