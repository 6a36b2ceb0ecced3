/*
 * When selected, draws a two-ring outline over the image after the normal drawing. The outer ring
 * is translucent and one dp wide at the view's edge. A white ring of the same width sits one line
 * width inside it.
 */
package com.google.android.apps.markers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnebex.novopresenter.utils.NovoConstant;

public class PictureImageView extends ImageView {

	protected static final int COLOR_SELECTED = 0x6600008b;
	private final Paint mPaint;
	private final Rect mRect;


	public PictureImageView(Context context) {
		this(context, null);
	}

	public PictureImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PictureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		mRect = new Rect();
		mPaint.setStyle(Paint.Style.STROKE);
	}
    
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	if (isSelected()) {
			int lineW = (int)NovoConstant.dpToPixel(1f);
			mPaint.setStrokeWidth(lineW);
			mPaint.setColor(COLOR_SELECTED);
			// Subtracting 1 keeps the right and bottom stroke on the last pixel row and column
			// instead of past the canvas edge.
			mRect.set(0, 0, canvas.getWidth() - 1,
					canvas.getHeight() - 1);
			canvas.drawRect(mRect, mPaint);
			mPaint.setColor(0xffffffff);
			// Inset by one line width so the white ring sits just inside the outer ring instead of
			// overlapping it.
			mRect.set(mRect.left + lineW, mRect.top + lineW, mRect.right - lineW,
					mRect.bottom - lineW);
			canvas.drawRect(mRect, mPaint);
    	}
    }
}
