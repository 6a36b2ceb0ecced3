package com.lanrobex.office.word.fill;

import android.graphics.Rect;

import com.lanrobex.office.word.layout.cache.ParagraphLayout;
import com.lanrobex.office.word.layout.table.TableLayout;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;

import java.util.List;

/**
 * Base class for all blocks that can be used as a part of documents. All the
 * blocks can be measured, laid out and rendered.
 */
public abstract class LayoutBlock extends PositionedBox implements Refreshable,
		PositionIndexed
{
	public int position;

	@Override
	public final int position()
	{
		return position;
	}

	/**
	 * Retrieves Y-coordinate of the bottom boundary of this block
	 * 
	 * @return Y-coordinate of the bottom boundary of this block
	 */
	public final int getBottom()
	{
		// Uses position, not top, as the starting coordinate.
		return position + height;
	}

	/**
	 * Blocks go through prepare, measure, then layout; the last two take the same reader and image
	 * loader.
	 */
	public abstract int getExtent();

	/**
	 * Prepares this block before layout.
	 */
	public abstract void prepare(ParagraphReader reader, ImageLoader tx);

	/**
	 * Measures this block with the given width and height.
	 */
	public abstract int measure(int width, int height, ParagraphReader dict, ImageLoader tx);

	/**
	 * Lays out this block as a part of a document.
	 */
	public abstract void layoutInRect(int contextIdx, Rect layoutContentRect,
			ParagraphReader dict, ImageLoader tx);

	/**
	 * Lays out this block for the given range and exclusion rectangles.
	 */
	public abstract void layoutWithExclusions(IntRange idxRange,
			List<Rect> exclusions, ParagraphReader dict, ImageLoader tx);

	/**
	 * Sets the position of this block.
	 */
	public abstract void setPosition(int position);

	/**
	 * Gets this block as a cell layout.
	 * 
	 * @return this block as a {@code CellLayout} if this block is a cell layout, otherwise - {@code null}
	 */
	public final ParagraphLayout asCellLayout(){
		// Returns null for other block kinds, so callers check before use.
		return this instanceof ParagraphLayout ? (ParagraphLayout)this : null;
	}

	/**
	 * Gets this block as a table layout.
	 * 
	 * @return this block as a {@code TableLayout} if this block is a table layout, otherwise - {@code null}
	 */
	public final TableLayout asTableLayout(){
		return this instanceof TableLayout ? (TableLayout)this : null;
	}

}
