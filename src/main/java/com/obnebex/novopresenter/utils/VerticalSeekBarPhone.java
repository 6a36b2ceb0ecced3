/*
 * A SeekBar laid on its side for the phone layout, so it runs top to bottom and its progress
 * follows the touch's y position. Measuring, sizing and drawing swap the axes before the base
 * class sees them. Every touch is passed to the listener, which must be set first. Every release
 * writes a scroll offset into the FragmentOffice given by setFragment, so that call must also come
 * before any touch ends.
 */
package com.obnebex.novopresenter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obnebex.novopresenter.phone.fragment.FragmentOffice;

public class VerticalSeekBarPhone extends SeekBar {
	private OnSeekBarChangeListener onChangeListener;
	private Context mContext;
	private String className;
	private FragmentOffice fragmentOffice;

	public int height;

	public VerticalSeekBarPhone(Context context) {
		super(context);
	}

	public VerticalSeekBarPhone(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public VerticalSeekBarPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing height as width lets the base bar lay its track along the tall side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Measuring with swapped specs and swapping the result back yields a tall, narrow view.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(90);
		// The 90-degree rotation turns x downward, and the negative-width shift keeps the rotated
		// drawing inside the view.
		c.translate(0, -getWidth());
		super.onDraw(c);
	}

	public void moveScrollBar(int progress) {
		setProgress(progress);
		// Calling onSizeChanged again makes the base bar recompute the thumb position for the new
		// progress.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		onChangeListener.onProgressChanged(this, progress, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int progress;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			onChangeListener.onStartTrackingTouch(this);
			setPressed(true);
			setSelected(true);
			// Example: max 50, height 200 and touch y 80 give progress 20.
			progress = 0 + (int) (getMax() * event.getY() / getHeight());
			setProgress(progress);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			onChangeListener.onProgressChanged(this, progress, true);
			break;

		case MotionEvent.ACTION_MOVE:
			Log.e("seekbar", "ACTION_MOVE");

			progress = 0 + (int) (getMax() * event.getY() / getHeight());
			System.out.println("action move progress:" + progress);
			setProgress(progress);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			onChangeListener.onProgressChanged(this, progress, true);
			break;

		case MotionEvent.ACTION_UP:
			Log.e("seekbar", "ACTION_UP");
			Log.e("seekbar", "height:" + getHeight());
			Log.e("seekbar", "touch y:" + event.getY());
			Log.e("seekbar", "fragmentOffice.maxY:" + fragmentOffice.maxY);

			// The release point is scaled to the fragment's range. Example: maxY 1000, height 200
			// and y 150 give 750; anything past maxY is capped.
			fragmentOffice.currentY = (int) (fragmentOffice.maxY * (event.getY() / getHeight()));
			Log.e("seekbar", "fragmentOffice.currentY:" + fragmentOffice.currentY);
			if (fragmentOffice.currentY > fragmentOffice.maxY)
				fragmentOffice.currentY = fragmentOffice.maxY;
			
			onChangeListener.onStopTrackingTouch(this);
			setPressed(false);
			setSelected(false);
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends without a stop-tracking callback and only clears the
			// pressed state.
			super.onTouchEvent(event);
			setPressed(false);
			setSelected(false);
			break;
			
		}
		return true;
	}

	@Override
	public void setOnSeekBarChangeListener(
			OnSeekBarChangeListener onSeekBarChangeListener) {
		this.onChangeListener = onSeekBarChangeListener;
	}

	public void setClassName(String classname) {
		className = classname;
	}
	
	public void setFragment(FragmentOffice fragment){
		fragmentOffice = fragment;
	}
	
	
}
