/*
 * Base for a laid-out fragment with a top, height, spacing and margin, whose top is its position.
 * asFloatBox casts to TextLine2 only when a subclass reports itself breakable, and returns null
 * otherwise.
 */
package com.lanrobex.office.word.fill;

import com.lanrobex.office.word.layout.cache.ParagraphLayout;
import com.lanrobex.office.word.layout.cache.TextLine2;
import com.lanrobex.office.word.layout.IntRange;

public abstract class LayoutFragment extends IntRange implements
		PositionIndexed
{
	public int top;
	int height;
	public int spacing;
	public int margin;
	public ParagraphLayout content;
	
	@Override
	public final int position()
	{
		return top;
	}

	public final int getBottom()
	{
		return top + getHeight();
	}

	public boolean isBreakable()
	{
		return false;
	}

	public boolean isFixedWidth()
	{
		return false;
	}

	public abstract int getHeight();
	
	public final TextLine2 asFloatBox()
	{
		return (isBreakable()) ? (TextLine2) this : null;
	}
}
