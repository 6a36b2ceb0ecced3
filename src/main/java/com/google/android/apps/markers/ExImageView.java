/*
 * Shows an ARGB bitmap of the given size as its own image, and lets callers change its pixels in
 * two ways: paintBitmap copies another bitmap over it, and shapes added to the path from
 * getTapErasePath are erased from it in the next onDraw. onDraw closes the path, clears its area,
 * then empties it, so each shape is erased once.
 */
package com.google.android.apps.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ExImageView extends ImageView {
  private final Bitmap mBitmap;
  private final Canvas mCanvas;
  private final Paint mPaint;
  private final Path mTapErasePath = new Path();

  public ExImageView(final Context context, final int width, final int height) {
    this(context, width, height, null);
  }

  public ExImageView(final Context context, final int width, final int height, final AttributeSet attrs) {
    this(context, width, height, attrs, 0);
  }

  public ExImageView(final Context context, final int width, final int height, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    mCanvas = new Canvas(mBitmap);
    setImageDrawable(new BitmapDrawable(getResources(), mBitmap));

    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // DST_OUT scales destination pixels by one minus the source alpha, so the opaque black paint
    // makes covered pixels fully transparent; anti-aliased edges are only partly cleared.
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    mPaint.setColor(Color.BLACK);
  }

  /**
   * Leaves the bitmap to the garbage collector: the note's save, started as its screen closes,
   * writes it after this.
   */
  public void release() {
  }

  public Path getTapErasePath() {
    return mTapErasePath;
  }

  public void paintBitmap(final Bitmap bm) {
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    // SRC replaces the target pixels, alpha included, instead of blending, so where bm covers, its
    // transparent areas become transparent here too.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    mCanvas.drawBitmap(bm, 0, 0, paint);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    // draw to mCanvas.
    if (!mTapErasePath.isEmpty()) {
      mTapErasePath.close();
      mCanvas.drawPath(mTapErasePath, mPaint);
      mTapErasePath.reset();
    }
  }
}
