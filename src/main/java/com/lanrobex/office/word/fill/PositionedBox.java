/*
 * Base box with a public top and height, an IntRange index range, and painting through
 * CanvasPainter.
 */
package com.lanrobex.office.word.fill;

import com.lanrobex.office.word.layout.IntRange;

public abstract class PositionedBox extends IntRange implements CanvasPainter
{
	public int top;
	public int height;
	
	public void setTop(int aTop)
	{
		top = aTop;
	}

	public void setHeight(int aHeight)
	{
		height = aHeight;
	}
}
