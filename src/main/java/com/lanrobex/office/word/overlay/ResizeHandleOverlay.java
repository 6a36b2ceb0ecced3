/*
 * Draws the selection frame and ten resize handles for the shape in the public shape field. It
 * reads the shape's handle points, uses points 0, 2, 4, 6 and 9, and derives midpoints between
 * them. It strokes the quadrilateral and a line from the 0–2 midpoint to point 9. It then centers
 * the handle drawable, at its intrinsic size, on each handle and labels it with its index.
 */
package com.lanrobex.office.word.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.fill.Renderable;

public final class ResizeHandleOverlay extends Renderable
{
	/**
	 * Rebuilt on every draw. Slot i holds handle point i for even i; slots 1, 3, 5 and 7 hold edge
	 * midpoints, and slot 8 holds the midpoint of the 0–4 diagonal.
	 */
	private final Rect[] handleBounds = new Rect[10];

	private final boolean[] handleEnabled = new boolean[] { true, true, true, true, true, true, true, true, true, true };

	private int handleWidth;

	private int handleHeight;

	private Drawable drawable;

	private final Paint paint = new Paint();

	public ResizeHandleOverlay(Drawable drawable)
	{
		this.drawable = drawable;
		this.handleWidth = drawable.getIntrinsicWidth();
		this.handleHeight = drawable.getIntrinsicHeight();
	}

	public Handle shape;

	@Override
	public final void draw(Canvas canvas)
	{
		if (shape != Handle.EmptyHandle.buildPositionMap() && shape != null && !shape.getBounds().isEmpty())
		{

			// Nothing is drawn until the shape supplies handle points; indices up to 9 are read,
			// so at least ten are needed.
			if (shape.getHandlePoints() == null)
			{
				return;
			}

			 Point[] handlePoints = shape.getHandlePoints();

			
			Point p1 = handlePoints[0];
			Point p2 = handlePoints[2];
			Point p3 = handlePoints[6];
			Point p4 = handlePoints[4];
			Point p5 = handlePoints[9];

			Point p6 = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
			Point p7 = new Point((p3.x + p4.x) / 2, (p3.y + p4.y) / 2);
			Point p8 = new Point((p1.x + p4.x) / 2, (p1.y + p4.y) / 2);
			Point p9 = new Point((p1.x + p3.x) / 2, (p1.y + p3.y) / 2);
			Point p10 = new Point((p2.x + p4.x) / 2, (p2.y + p4.y) / 2);

			Path path = new Path();
			// 1-2, 2-4, 4-3, 3-1
			path.moveTo(p1.x, p1.y);
			path.lineTo(p2.x, p2.y);
			path.lineTo(p4.x, p4.y);
			path.lineTo(p3.x, p3.y);
			path.lineTo(p1.x, p1.y);
			path.moveTo(p6.x, p6.y);
			path.lineTo(p5.x, p5.y);
			
			// The paint is set up again on each draw; the text size only affects the index labels.
			paint.setColor(Color.GREEN);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(1f);
			paint.setTextSize(30);
			
			canvas.drawPath(path, paint);
			

			// Integer halves: a drawable 21 pixels wide gives hw 10, so each handle rect is 20
			// wide.
			int hw = this.handleWidth / 2;
			int hh = this.handleHeight / 2;

			handleBounds[0] = new Rect(p1.x - hw, p1.y - hh, p1.x + hw, p1.y + hh);
			handleBounds[1] = new Rect(p6.x - hw, p6.y - hh, p6.x + hw, p6.y + hh);
			handleBounds[2] = new Rect(p2.x - hw, p2.y - hh, p2.x + hw, p2.y + hh);
			handleBounds[3] = new Rect(p10.x - hw, p10.y - hh, p10.x + hw, p10.y + hh);
			handleBounds[4] = new Rect(p4.x - hw, p4.y - hh, p4.x + hw, p4.y + hh);
			handleBounds[5] = new Rect(p7.x - hw, p7.y - hh, p7.x + hw, p7.y + hh);
			handleBounds[6] = new Rect(p3.x - hw, p3.y - hh, p3.x + hw, p3.y + hh);
			handleBounds[7] = new Rect(p9.x - hw, p9.y - hh, p9.x + hw, p9.y + hh);
			handleBounds[8] = new Rect(p8.x - hw, p8.y - hh, p8.x + hw, p8.y + hh);
			handleBounds[9] = new Rect(p5.x - hw, p5.y - hh, p5.x + hw, p5.y + hh);

			for (int i = 0; i < handleBounds.length; i++)
			{
				// A disabled slot skips both its drawable and its label, but its rect is still
				// computed above.
				if (handleEnabled[i])
				{
					drawable.setBounds(handleBounds[i]);
					drawable.draw(canvas);
					canvas.drawText(String.format("%d", i), handleBounds[i].left, handleBounds[i].top, paint);
				}
			}
		}

	}
}
