/*
 * Takes the screen size for TouchViewBase from the display metrics on every call and passes each
 * new zoom to the web activity's setCurScale. Both heights come from the same heightPixels, so
 * keepOnScreen picks its bottom margin and applies its cap from one value.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.obnebex.novopresenter.photo.InternetActivity;

/**
 * The web page snapshot under the annotation layer of the web screen. In drag mode
 * DrawingOnInternet hands its touches on through send, which moves and zooms the snapshot; the
 * annotation layer then takes the same position and scale.
 */
public class TouchViewInternet extends TouchViewBase {

	private InternetActivity webActivity;

	public TouchViewInternet(Context context, InternetActivity activity_internet,
			BitmapDrawable image, int number, float scale, float modifyX, float modifyY) {
		super(context, image, scale, modifyX, modifyY);
		// Held so that every pinch step can be passed on through setCurScale.
		webActivity = activity_internet;
	}

	@Override
	protected int screenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected int screenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	protected int fullScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	protected void setCurScale(float scale) {
		webActivity.setCurScale(scale);
	}
}
