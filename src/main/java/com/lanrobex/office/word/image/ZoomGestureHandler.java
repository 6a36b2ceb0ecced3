/*
 * Turns pinch gestures into a WordView zoom: beginZoom resets the running factor to 1, each
 * acceptZoom multiplies in the detector's step factor and redraws, and endZoom applies the product
 * to the view's zoom level, so steps of 1.1 and 1.2 at zoom 2 give 2 * 1.32 = 2.64. Each step also
 * records the matching ViewState on the view.
 */
package com.lanrobex.office.word.image;

import android.os.Build;

import com.lanrobex.office.word.gesture.ScaleGestureHelper;
import com.lanrobex.office.word.image.ViewCallbacks.ViewState;

final class ZoomGestureHandler implements ScaleGestureHelper.ScaleCallback {
    private WordView view;
    float pendingScale;

    ZoomGestureHandler(WordView view) {
        this.view = view;
    }

    @Override
    public final boolean acceptZoom(ScaleGestureHelper scaleGestureHelper) {
        view.previousState = ViewState.Scale;
        pendingScale *= (Build.VERSION.SDK_INT < 8 ? 0F : scaleGestureHelper.scaleDetector.getScaleFactor());
        view.invalidate();
        return true;
    }

    @Override
    public final boolean beginZoom() {
        view.previousState = ViewState.ScaleBegin;
        view.buildDrawingCache();

        pendingScale = 1.0f;
        view.zooming = true;

        view.invalidate();
        view.clientNotifier.onScaleBegin();
        return true;
    }

    
    @Override
    public final void endZoom() {
        view.previousState = ViewState.ScaleEndRendPendding;
        view.buildDrawingCache();
        
        view.zooming = false;
        view.setZoomLevel(view.zoomLevel * pendingScale);

    }
    
    public void reset(){
    	view.previousState = ViewState.Normal;
    }
    
}
