/*
 * Finds the first band, scanning down one unit at a time, where a line of the given height fits
 * beside wrap obstacles. layoutFloat shifts copies of the obstacle bounds into the band's
 * coordinates. For each band it collects the obstacles that overlap it and computes the free
 * horizontal gaps between them. It drops leading gaps narrower than the required width and stops
 * at the first band with any gap left. It then records that band's top, and the distance down to
 * the next obstacle below as the height.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.layout.cache.TextLine2;
import com.lanrobex.office.word.layout.cache.TextLine;
import com.lanrobex.office.word.layout.table.ColumnLayout;
import com.lanrobex.office.word.layout.BoxElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class FloatPlacer
{
	static TextLine2 placeFloat(int beginPosition, int lefty, int top, int maxWidth, int min, int height,
			int beyondHeight, int rightOffset, int yOffset,
			List<BoxElement> wrapPathList)
	{
		return FloatPlacer.layoutFloat(true, beginPosition, lefty,
				top, maxWidth, min, height, beyondHeight, rightOffset,
				yOffset, wrapPathList).asFloatBox();
	}

	static LayoutFragment layoutFloat(boolean resetPosition, int beginPosition,
			int lefty, int top, int maxWidth, int min, int height,
			int beyondHeight, int rightOffset, int yOffset,
			List<BoxElement> wrapPathList)
	{
		int hg;
		// The free width must be positive. The required width is capped at it; left 10, right 110
		// and min 150 give hg=100.
		int hgnnnn = maxWidth - lefty;
		if (hgnnnn <= 0)
		{
			throw new IllegalArgumentException("wrong arguments: left ["
					+ lefty + "] >= right [" + maxWidth + "]");
		}
		if (min <= hgnnnn)
			hg = min;
		else
		{
			hg = hgnnnn;
		}
		int hheight = height + beyondHeight;
		LayoutFragment miscLayout;
		if (resetPosition)
		{
			miscLayout = new TextLine2(beginPosition, lefty);
		}
		else
		{
			miscLayout = new ColumnLayout();
		}

		// flatBox is only used when resetPosition is true.
		TextLine2 flatBox = miscLayout.asFloatBox();

		miscLayout.spacing = beyondHeight;
		Rect rectangleWithContent = new Rect(lefty, top, maxWidth, top + hheight);
		List<RectF> path = new ArrayList<RectF>();
		for (BoxElement shapes : wrapPathList)
		{
			RectF b = shapes.copyBounds();
			// Each obstacle's top is raised by rightOffset, then the whole rect moves up by
			// yOffset.
			b.top -= rightOffset;
			b.offset(0.0F, -yOffset);
			path.add(b);
		}

		boolean hole = false;
		// The loop ends because once the band passes below every obstacle, the full width is free
		// and hg never exceeds it.
		while (!(hole))
		{
			List<RectF> miscRectfList = intersectingRects(rectangleWithContent,
					path);
			List<TextLine> segments = computeFreeSegments(
					rectangleWithContent, miscRectfList);
			// drop the leading segments that are narrower than the minimum width
			for (Iterator<TextLine> itr = segments.iterator(); itr.hasNext();)
			{

				TextLine element = itr.next();

				// Only leading narrow gaps are removed; with widths 20, 80 and 10 and hg=50, the
				// gaps 80 and 10 remain.
				if (element.maxWidth >= hg)
					break;
				itr.remove();
			}

			if (segments.isEmpty()) {
				rectangleWithContent.offset(0, 1);
			}
			else
			{
				int hyhy = rectangleWithContent.top;
				miscLayout.top = hyhy;
				RectF ret = findNearestObstacle(rectangleWithContent, path);
				if (ret == null)
				{
					// With no obstacle below the band, the height becomes a very large value
					// measured from the band top.
					miscLayout.height = 1000000000 - hyhy;
				}
				else
					miscLayout.height = ((int) (ret.top - hyhy));

				if (resetPosition)
				{
					flatBox.setSegments(segments);
				}
				hole = true;
			}
		}
		return miscLayout;
	}

	private static RectF findNearestObstacle(Rect textarea,
			List<RectF> wrappingPathList)
	{
		int bottom = textarea.bottom;
		float top = Integer.MAX_VALUE;
		RectF ret = null;
		for (RectF r : wrappingPathList)
		{
			// Only obstacles whose top is strictly below the band's bottom count; the smallest gap
			// wins.
			if (r.top > bottom)
			{
				float newtop = r.top - bottom;
				if (newtop < top)
				{
					top = newtop;
					ret = r;
				}
			}
		}

		return ret;
	}

	private static List<RectF> intersectingRects(Rect textarea, List<RectF> in)
	{
		List<RectF> result = new ArrayList<RectF>();
		for (RectF rect : in)
		{
			if (rect.intersects(textarea.left, textarea.top, textarea.right,
					textarea.bottom))
			{
				result.add(rect);
			}
		}
		return result;
	}

	private static List<TextLine> computeFreeSegments(Rect textarea,
			List<RectF> rectangleList)
	{
		List<TextLine> segmentList = new ArrayList<TextLine>();
		if (rectangleList.size() == 0)
		{
			// Without obstacles there is one segment at relative offset 0 that spans the whole
			// width.
			segmentList.add(0, new TextLine(textarea.left - textarea.left,
					textarea.width()));
		}
		else
		{
			// Sorting by left edge lets a single left-to-right sweep find the gaps.
			Collections.sort(rectangleList, new Comparator<Object>()
			{
				@Override
				public int compare(Object x, Object y) {
					return Float.compare(((RectF) x).left, ((RectF) y).left);
				}
	        });
			int left = textarea.left;
			for (RectF rect : rectangleList)
			{
				// With the area spanning 0..200 and obstacles [30,60] and [100,150], the segments
				// (start, width) are (0,30), (60,40) and (150,50), with edges rounded to the
				// nearest integer.
				int start = (int) (rect.left + 0.5F);
				if (start > left)
				{
					segmentList.add(new TextLine(left
							- textarea.left, start - left));
				}
				else if (rect.right < left)
				{
					continue;
				}
				left = (int) (rect.right + 0.5F);
				// An obstacle that reaches the right edge leaves no trailing segment.
				if (left >= textarea.right)
				{
					break;
				}
			}
			if (left < textarea.right)
			{
				segmentList.add(new TextLine(left
						- textarea.left, textarea.right - left));
			}
		}

		return segmentList;
	}
}
