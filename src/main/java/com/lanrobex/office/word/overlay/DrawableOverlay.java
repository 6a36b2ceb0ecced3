/*
 * Draws a half-transparent copy of a drawable, placed by setBounds and unaffected by rotation.
 */
package com.lanrobex.office.word.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableOverlay extends ShapeOverlay
{
	private Drawable drawable;

	public DrawableOverlay(Drawable d)
	{
		// mutate gives the copy its own state, so the alpha of 125 does not change other drawables
		// made from the same source.
		drawable = d.getConstantState().newDrawable();
		drawable.mutate();
		drawable.setAlpha(0x7D);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		drawable.draw(canvas);
	}

	@Override
	public final void setBounds(Rect bounds)
	{
		drawable.setBounds(bounds);
	}

	@Override
	public final void setRotation(float degree)
	{
		return;
	}

}
