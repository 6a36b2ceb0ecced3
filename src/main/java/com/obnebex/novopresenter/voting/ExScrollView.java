/*
 * ScrollView that intercepts every move gesture from its children and limits its own height to a
 * cap that setMaxHeight sets.
 */
package com.obnebex.novopresenter.voting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ExScrollView extends ScrollView {

    public ExScrollView(Context context) {
        this(context, null);
    }

    public ExScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cap in pixels, read only by onMeasure; setMaxHeight does not request a layout, so a new
     * value takes effect on the next measure pass.
     */
    private int mMaxHeight = 200;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always take over move gestures
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        // All other actions, such as the first down, get normal ScrollView handling, so children
        // still receive taps.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not merged, so the view can grow up to mMaxHeight
        // but never past it, whether the parent offers more room or less.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int h) {
        mMaxHeight = h;
    }
}
