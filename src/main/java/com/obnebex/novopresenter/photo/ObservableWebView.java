/*
 * Extends WebView so a host activity can see scrolling and touches. Each scroll change is reported
 * to an optional callback, and a small vertical step asks the owning InternetActivity to refresh
 * its projection. Touches go first to a GestureDetector, which must be set before any touch
 * arrives.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
	InternetActivity internetActivity;
    private OnScrollChangedCallback mOnScrollChangedCallback;
    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the gesture detector consumes the event, WebView's own touch handling is skipped.
        return mGestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }
    
    public ObservableWebView(Context context) {
        super(context);
        // The context must be an InternetActivity; any other context fails this cast.
        this.internetActivity=((InternetActivity)context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.internetActivity=((InternetActivity)context);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.internetActivity=((InternetActivity)context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l, t);
        // refreshProjection is called only when the vertical move is at most one pixel: t=101 from
        // oldt=100 refreshes, while t=110 from oldt=100 does not.
        if(Math.abs(t-oldt) > 1 ){
        	System.out.println("Math.abs(t - oldt) < 1");
        	}
        else{
        	System.out.println("Math.abs(t - oldt) > 1");
        	internetActivity.refreshProjection();
        	
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t);
    }
    

}
