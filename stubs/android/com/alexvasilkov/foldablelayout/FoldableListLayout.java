/*
 * Stand-in for FoldableListLayout of the foldable-layout library, which is not served here:
 * shows each of the adapter's views, one card after another, without the fold animation.
 */
package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class FoldableListLayout extends LinearLayout {
    public FoldableListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getView(i, null, this));
    }
}
