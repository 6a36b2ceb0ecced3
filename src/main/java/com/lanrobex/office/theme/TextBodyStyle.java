/*
 * Stores the per-level paragraph properties of one text body, together with the autofit and layout
 * values read from its body properties. reset() must run before any level is read or set, because
 * it allocates the ten-slot array and restores the defaults. The instance initializer gives
 * enabled and level the same starting values that reset() gives them, so those two are defined
 * even before reset.
 */
package com.lanrobex.office.theme;

import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.text.paragraphstyle.ListStyleHandler;
import com.lanrobex.office.text.paragraphstyle.ParagraphProperties;

import java.util.Vector;

/**
 * Per-shape paragraph level styles for up to ten levels, with the theme that fonts resolve
 * against.
 */
public final class TextBodyStyle implements ListStyleHandler.LevelStyleHolder
{
	public static final class Placeholder
	{

	}

	protected ThemeModel fontSource;
	public int columnCount;
	protected Vector<Placeholder> paragraphs;
	protected Placeholder slot;
	public ParagraphProperties[] runs;
	protected boolean enabled;
	public int depth;
	/** Font scale of normal autofit, in percent. */
	public int fontScale;
	/** Line spacing reduction of normal autofit, in percent. */
	public int lineSpacingReduction;
	protected int level;
	boolean visible;
	private boolean initialized;

	{
		enabled = true;
		level = -1;
	}

	@Override
	public final ParagraphProperties getLevelStyle(int level)
	{
		// Fallback order: this level's style, then level 0's style, then a copy of the default. A
		// copy is always returned, so callers may modify it.
		Object result = ParagraphProperties.DEFAULT;
		try
		{
			// reset() must run first: before it, runs is null and this falls through to the catch
			// branch.
			if (runs[level] != null)
			{
				return (ParagraphProperties) runs[level].clone();
			}
			else
			if (level > 0 && runs[0] != null)
			{
				return (ParagraphProperties) runs[0].clone();
			}
			else
			{
				result = ((ParagraphProperties) result).clone();
			}
		}
		catch (Exception e)
		{
			// Any failure, including a negative level or one above 9, prints the trace and returns
			// a fresh default-constructed ParagraphProperties.
			e.printStackTrace();
			result = new ParagraphProperties();
		}
		return (ParagraphProperties) result;
	}

	@Override
	public final ThemeModel getTheme()
	{
		return fontSource;
	}

	public final int getLevel()
	{
		return level;
	}

	@Override
	public final boolean isInheritingIndents()
	{
		// Returns visible, which starts false.
		return this.visible;
	}

	@Override
	public final void setLevelStyle(int level, ParagraphProperties props)
	{
		// Only levels 0 to 9 fit after reset(); others throw ArrayIndexOutOfBoundsException.
		runs[level] = props;
	}

	public final void setSource(ThemeModel source)
	{
		this.fontSource = source;
	}

	public final void setLevel(int level)
	{
		this.level = level;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final void reset()
	{
		this.slot = null;
		this.paragraphs = new Vector<Placeholder>();
		this.enabled = true;
		this.level = -1;
		this.columnCount = -1;
		// Column count and depth go back to -1, as level does.
		this.depth = -1;
		// Ten slots, one per paragraph level.
		this.runs = new ParagraphProperties[10];
		this.initialized = false;
	}

}
