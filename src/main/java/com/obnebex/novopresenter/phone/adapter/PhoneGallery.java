/*
 * A Gallery that logs fling and scroll gestures and, on every scroll, clears the owning activity's
 * phone_photo_gallery_idle flag, which PhoneGalleryAdapter reads before it starts thumbnail loads.
 */
package com.obnebex.novopresenter.phone.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.obnebex.novopresenter.photo.NovoPresenterActivity;

public class PhoneGallery extends Gallery{
	
	private static final String LOG_TAG = "PhoneGallery";
	private NovoPresenterActivity context;

	public PhoneGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cast to NovoPresenterActivity, so creating this view from any other
		// context throws ClassCastException.
		this.context = (NovoPresenterActivity)context;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i(LOG_TAG, "onFling e1:" + e1.getX());
		Log.i(LOG_TAG, "onFling e2:" + e2.getX());
		Log.i(LOG_TAG, "onFling velocityX:" + velocityX);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.i(LOG_TAG, "onScroll e1:" + e1.getX());
		Log.i(LOG_TAG, "onScroll e2:" + e2.getX());
		Log.i(LOG_TAG, "onScroll distanceX:" + distanceX);
		
		// Marking the gallery busy here stops the adapter from starting new loading threads while
		// the user drags.
		context.phone_photo_gallery_idle = false;
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
