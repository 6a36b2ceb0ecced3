/*
 * Extends WebView only to report each scroll change, as the new horizontal and vertical offsets,
 * to an optional callback registered with setOnScrollChangedCallback. It holds no activity
 * reference and does not react to touches.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebViewPhone extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebViewPhone(Context context) {
        super(context);
    }

    public ObservableWebViewPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebViewPhone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The callback runs after WebView has applied the scroll and is skipped while none is
        // registered; the vertical-step test below only prints to standard output.
        if(mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l, t);
        if(Math.abs(t-oldt) > 1 ){
        	System.out.println("Math.abs(t - oldt) < 1");
        	}
        else{
        	System.out.println("Math.abs(t - oldt) > 1");        	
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
