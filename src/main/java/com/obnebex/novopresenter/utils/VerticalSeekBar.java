/*
 * A SeekBar turned on its side so it runs top to bottom, with progress taken from the touch's y
 * position. Measuring, sizing and drawing swap the two axes before the base class sees them.
 * Touches are handled here and passed to the listener, so the listener and the class name must be
 * set before the first touch. On release, the bar can also write a scroll offset into the hosting
 * activity.
 */
package com.obnebex.novopresenter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.lanrobex.sdk.demo.BaseDocumentActivity;

public class VerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener onChangeListener;
	private Context 				mContext;
	private String 					className;
	private BaseDocumentActivity 	baseDocumentActivity;
	public int height;
	
	public VerticalSeekBar(Context context) {
		super(context);
	}
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapping width and height lets the base bar lay out its track along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The view is measured with swapped specs and then swapped back, so it ends up tall and
		// narrow.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(90);
		// Rotating 90 degrees points the x axis downward; shifting by minus the width brings the
		// rotated drawing back inside the view.
		c.translate(0, -getWidth());
		super.onDraw(c);
	}
	
	public void moveScrollBar(int progress){
		setProgress(progress);
		// Re-running the size logic makes the base bar reposition its thumb for the new progress.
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
			// Example: max 100, height 400 and touch y 100 give progress 25.
			progress = 0 + (int) (getMax() * event.getY() / getHeight());
			setProgress(progress);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			onChangeListener.onProgressChanged(this, progress, true);
			break;

		case MotionEvent.ACTION_MOVE:
			Log.e("seekbar", "ACTION_MOVE");
			progress = 0 + (int) (getMax() * event.getY() / getHeight());
			System.out.println( "action move progress:" + progress);
			setProgress(progress);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			onChangeListener.onProgressChanged(this, progress, true);
			break;
			
		case MotionEvent.ACTION_UP:
			Log.e("seekbar", "ACTION_UP");
			Log.e("seekbar", "height:" + getHeight());
			Log.e("seekbar", "touch y:" + event.getY());
			if ( className.equals("PdfActivity")){
			}else if ( className.equals("BaseDocumentActivity")){
				// The context is cast only for the class name "BaseDocumentActivity". Example:
				// maxY 2000, height 400 and y 300 give currentY 1500, which is capped at maxY.
				baseDocumentActivity = (BaseDocumentActivity) mContext;
				baseDocumentActivity.currentY = 
				(int) (baseDocumentActivity.maxY * (event.getY()/getHeight()));
				if (  baseDocumentActivity.currentY  > baseDocumentActivity.maxY )
					baseDocumentActivity.currentY  = baseDocumentActivity.maxY ;
			}
			onChangeListener.onStopTrackingTouch(this);
			setPressed(false);
			setSelected(false);
			break;

		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(event);
			setPressed(false);
			setSelected(false);
			break;
		}
		return true;
	}
	
	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
		this.onChangeListener = onSeekBarChangeListener;
	}
	
	public void setClassName(String classname){
		className = classname;
	}
}
