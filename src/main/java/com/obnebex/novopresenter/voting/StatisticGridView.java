/*
 * GridView that resizes and moves its visible children after each layout pass, so the first column
 * is twice as wide as each other column and each row spans the view width. The width is split into
 * column count plus one equal units, and the first column takes two of them.
 */
package com.obnebex.novopresenter.voting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

public class StatisticGridView extends GridView {

    public StatisticGridView(Context context) {
        this(context, null);
    }

    public StatisticGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int mColumnCount = -1;

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        System.out.println("layoutChildren()");
        // Widths are recomputed on every layout pass that has children, so new or re-added children are resized too.
        if(mColumnCount != getNumColumns() || getChildCount() > 0) {
            mColumnCount = getNumColumns();
            // The first column is twice as wide as each of the others
            int widthSize = (int) (getWidth() / (float)(mColumnCount+1));
            for(int i=0;i<getChildCount();i++) {
                // The column comes from the child's index among the visible children, taken row by
                // row.
                int column = i % mColumnCount;
                View view = getChildAt(i);
                // The cast needs children that carry AbsListView.LayoutParams, which GridView
                // gives the views it lays out.
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                int oldWidth = params.width;
                if(column == 0) {
                    params.width = widthSize * 2;
                    // setX puts the view at this x by adjusting its translation, overriding the
                    // left position the GridView gave it.
                    view.setX(0);
                } else {
                    params.width = widthSize;
                    view.setX(widthSize * (column+1));
                }
                // setLayoutParams requests a new layout, so it is called only when the width
                // changed; otherwise every pass would schedule another one.
                if(params.width != oldWidth) {
                    view.setLayoutParams(params);
                }
            }
        }
    }
}
