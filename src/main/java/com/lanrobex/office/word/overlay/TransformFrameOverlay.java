/*
 * Draws a dashed, semi-transparent green rectangle over a shape's frame, mapped through a matrix
 * built from the shape's transform. updateMatrix mirrors the frame for the shape's flips and the
 * owner's flip type, moves it to the shape offset and rotates it about its center. It then shifts
 * the frame so the rotated bounding box starts at the positioned shape's extent. draw only applies
 * the last built matrix to the current bounds. So setOwner and setBounds must precede
 * updateMatrix, and updateMatrix must precede draw, for the frame to be current.
 */
package com.lanrobex.office.word.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.graphics.geom.RectF2;
import com.lanrobex.office.graphics.geom.RectF2Helper;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.PositionedShape;

/**
 * 图形的布局框。
 */
@SuppressWarnings("deprecation")
public final class TransformFrameOverlay extends ShapeOverlay
{
	private PositionedShape shapeInfo;

	private Rect bounds = new Rect();

	private Paint paint = new Paint();

	private Matrix matrix;

	protected ImageLoader layout;

	protected StoryStructure docShape;

	public TransformFrameOverlay(PositionedShape ps, StoryStructure shape, ImageLoader layout)
	{
		this.shapeInfo = ps;
		this.docShape = shape;
		this.layout = layout;
				
		paint.setColor(Color.GREEN);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(5f);
		paint.setAlpha(125);
		// Dashes and gaps are 5 units each, with the pattern starting 1 unit in.
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		paint.setAntiAlias(true);
		paint.setPathEffect(dashPathEffect);
		matrix = new Matrix();
	}

	@Override
	public final void draw(Canvas canvas)
	{
		canvas.save();
		// save and restore keep the matrix from affecting anything drawn after the frame.
		canvas.concat(matrix);

		canvas.drawRect(bounds, paint);
		canvas.restore();
	}

	@Override
	public final void setBounds(Rect bounds)
	{
		this.bounds.set(bounds);
	}

	@Override
	public final void setRotation(float degree)
	{
		super.setRotation(degree);
	}

	@Override
	public final void updateMatrix()
	{
		// The matrix is rebuilt from scratch on each call, so transforms never pile up across
		// calls.
		matrix.reset();

		TransformProperty transformProperty = shapeInfo.getPositionInfo();

		float w0 = (float) UnitConverter.measureValue(transformProperty.getWidth());
		float h0 = (float) UnitConverter.measureValue(transformProperty.getHeight());

		if (transformProperty.getHorizontalFlip().getValue())
		{
			// Mirroring about x = w0/2 keeps the frame within 0..w0; a zero or negative width
			// skips the mirror.
			if (w0 > 0)
			{
				matrix.postScale(-1, 1, w0 / 2, 0);
			}
		}

		if (transformProperty.getVerticalFlip().getValue())
		{
			if (h0 > 0)
			{
				matrix.postScale(1, -1, 0, h0 / 2);
			}
		}
		// The owner's flip type mirrors the frame about its center and rescales it from the shape
		// size to the current bounds. For example, bounds 200 wide on a shape 100 wide give an x
		// scale of -2.
		if (owner.mFlipType != Flip.FlipType.NONE_FLIP)
		{
			float originalW = (float) UnitConverter.measureValue(transformProperty.getWidth());
			float originalH = (float) UnitConverter.measureValue(transformProperty.getHeight());

			float scaleToX = -bounds.width() / originalW;
			float scaleToY = -bounds.height() / originalH;
			switch (owner.mFlipType)

			{
			case VERTICAL_FLIP:
				matrix.postScale(1, scaleToY, originalW / 2, originalH / 2);
				break;
			case HORIZONTAL_FLIP:
				matrix.postScale(scaleToX, 1, originalW / 2, originalH / 2);
				break;
			default:
				break;
			}
		}

		float originalX = (float) UnitConverter.measureValue(transformProperty.getOffsetX());
		float originalY = (float) UnitConverter.measureValue(transformProperty.getOffsetY());
		matrix.postTranslate(originalX, originalY);

		float offX = (float) UnitConverter.measureValue(transformProperty.getOffsetX());
		float offY = (float) UnitConverter.measureValue(transformProperty.getOffsetY());
		float width = (float) UnitConverter.measureValue(transformProperty.getWidth());
		float height = (float) UnitConverter.measureValue(transformProperty.getHeight());
		// The stored rotation is divided by 60000 to get the degrees postRotate takes; the
		// overlay's own rotation is added on top.
		float rotate = (float) (transformProperty.getRotation().getValue() / 60000);

		if (rotation != 0)
		{
			rotate = rotate + rotation;
		}

		// The rotation pivots on the center of the already translated frame, so the frame turns in
		// place.
		matrix.postRotate(rotate, offX + width / 2, offY + height / 2);

		Matrix m = new Matrix();

		float x = UnitConverter.measureValue(transformProperty.getOffsetX());
		float y = UnitConverter.measureValue(transformProperty.getOffsetY());
		float w = UnitConverter.measureValue(transformProperty.getWidth());
		float h = UnitConverter.measureValue(transformProperty.getHeight());
		float degree0 = (float) (transformProperty.getRotation().getValue() / 60000);

		// Only the width and height of this box are used below, as the size of the flipped and
		// rotated shape's axis-aligned bounds.
		RectF2 dstBoundRectF2;

		if (transformProperty.getHorizontalFlip().getValue() == false && transformProperty.getVerticalFlip().getValue() == false && degree0 == 0)// 无翻转或旋转
		{
			dstBoundRectF2 = new RectF2Helper.Builder(x, y, w, h).build();
		} else
		// 有翻转或旋转
		{
			m.reset();

			if (transformProperty.getHorizontalFlip().getValue())
			{
				if (w > 0)
				{
					m.postScale(-1, 1, w / 2, 0);
				}
			}

			if (transformProperty.getVerticalFlip().getValue())
			{
				if (h > 0)
				{
					m.postScale(1, -1, 0, h / 2);
				}
			}
			m.postTranslate(x, y);

			m.postRotate(degree0, w / 2 + x, h / 2 + y);// 最后旋转

			RectF srcBoundRectF = new RectF(x, y, x + w, y + h);
			RectF rectF0 = new RectF();

			m.mapRect(rectF0, srcBoundRectF);

			float left = rectF0.left;
			float top = rectF0.top;
			float boundWidth = rectF0.width();
			float boundHeight = rectF0.height();

			dstBoundRectF2 = new RectF2Helper.Builder(left, top, boundWidth, boundHeight).build();
		}

		float deltaX = UnitConverter.measureValue(transformProperty.getOffsetX());
		float deltaY = UnitConverter.measureValue(transformProperty.getOffsetY());
		float frameWidth = UnitConverter.measureValue(transformProperty.getWidth());
		float frameHeight = UnitConverter.measureValue(transformProperty.getHeight());
		// Moves the shape center to the extent plus half the rotated box. With x 10, width 100,
		// height 50, rotation 90° and extent x 200, the box is 50 wide and the center is at 60. So
		// offsetX = 200 + 25 - 60 = 165, the center lands at 225, and the box's left edge sits at
		// 200.
		float offsetX = shapeInfo.getExtentX() + dstBoundRectF2.width / 2 - (deltaX + frameWidth / 2);
		float offsetY = shapeInfo.getExtentY() + dstBoundRectF2.height / 2 - (deltaY + frameHeight / 2);
		matrix.postTranslate(offsetX, offsetY);
	}
}
