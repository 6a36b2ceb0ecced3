/*
 * ImageView that draws up to three arcs over its image, forming a ring that starts at the top and
 * sweeps clockwise. setAngel with one value sets a single arc in COLOR, and setAngel with three
 * values sets three back-to-back segments in fixed colours. Each setter writes the shared angle
 * and colour arrays and then invalidates, and onDraw reads them.
 */
package com.obnebex.novopresenter.voting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnebex.novopresenter.utils.NovoConstant;

public class StatisticImageView extends ImageView {

    private Paint mPaint;
    public static final int COLOR = 0xffFF8103;
    private RectF mRectF;

    public StatisticImageView(Context context) {
        this(context, null);
    }

    public StatisticImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(NovoConstant.dpToPixel(7.0F));
        mPaint.setColor(COLOR);
    }

    /**
     * The value goes through NovoConstant.dpToPixel; nothing is invalidated here, so the new width
     * shows on the next draw.
     */
    public void setStrokeWidth(int width) {
        mPaint.setStrokeWidth(NovoConstant.dpToPixel(width));
    }

    /**
     * Sweep angles in degrees for the three segments, each paired with the colour at the same
     * index in mColor; the colours start at 0, which is fully transparent, so nothing shows until
     * a setter runs.
     */
    private float[] mAngel = new float[]{0, 0, 0};
    private int[] mColor = new int[]{0, 0, 0};
    public void setAngel(float angel1, float angel2, float angel3) {
        mAngel[0] = angel1;
        mAngel[1] = angel2;
        mAngel[2] = angel3;
        mColor[0] = 0xff00CEFC;
        mColor[1] = 0xff4F4F4F;
        mColor[2] = 0xffBF1313;
        invalidate();
    }
    /**
     * Changes only slot 0; slots 1 and 2 keep whatever an earlier three-value call stored, and
     * those arcs still draw.
     */
    public void setAngel(float angel) {
        mAngel[0] = angel;
        mColor[0] = COLOR;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The oval is inset by a full stroke width on every side, and the stroke is centred on the
        // path, so it stays inside the view with half a width to spare. Example: a 100 by 100 view
        // with stroke 14 gives an oval from 14,14 to 86,86.
        mRectF.set(mPaint.getStrokeWidth(), mPaint.getStrokeWidth(), getWidth() - mPaint.getStrokeWidth(), getHeight() - mPaint.getStrokeWidth());
        mPaint.setColor(mColor[0]);
        // Angle -90 is twelve o'clock, and each segment starts where the previous one ended.
        // Example: setAngel(90, 180, 90) draws 12 to 3 o'clock, then 3 to 9, then 9 to 12.
        canvas.drawArc(mRectF, -90, mAngel[0], false, mPaint);
        mPaint.setColor(mColor[1]);
        canvas.drawArc(mRectF, -90 + mAngel[0], mAngel[1], false, mPaint);
        mPaint.setColor(mColor[2]);
        canvas.drawArc(mRectF, -90 + mAngel[0] + mAngel[1], mAngel[2], false, mPaint);
    }
}
