/*
 * Wraps an Android Canvas with one Paint for lines, rectangles and paths and one anti-aliased
 * TextPaint for text, so chart renderers pass a color per call. Setters change these shared
 * objects, so a color set for one call stays in effect for later calls that take none, such as
 * drawLine and the background boxes of drawWrappedText.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class CanvasPainter {
	public Canvas canvas;
	public Paint paint;
	public TextPaint textPaint;

	public CanvasPainter(Canvas c) {
		canvas = c;
		paint = new Paint();
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	}
	
	public final void drawRectOutline(Rect r,int color) {
		paint.setColor(color);
		// Each edge is drawn one pixel outside the rectangle so the outline does not cover the
		// filled area.
		canvas.drawLine(r.left - 1, r.top  - 1, r.right + 1, r.top  - 1, paint);
		canvas.drawLine(r.left - 1, r.top  - 1, r.left  - 1, r.bottom + 1, paint);
		canvas.drawLine(r.left - 1, r.bottom + 1, r.right + 1, r.bottom + 1, paint);
		canvas.drawLine(r.right + 1, r.top  - 1, r.right + 1, r.bottom + 1, paint);
	}

	public final void drawText(String str, float x, float y) {
		if (str != null && str.length() > 0) {
			canvas.drawText(str, x, y, textPaint);
		}
	}

	public final void drawRotatedText(String str, float x, float y) {
		if (str != null && str.length() > 0) {
			// The baseline is first pushed down by half the font spacing; because drawing at a
			// point on the canvas rotated by -45 degrees lands at that point turned by -45
			// degrees, the anchor (x, py) is turned the other way first so the text starts exactly
			// there.
			float py = y + textPaint.getFontSpacing() / 2.0f;
			canvas.save(); 
			canvas.rotate(-45.0f);
			float mx = (x - py) * 0.7071068f;
			float my = (x + py) * 0.7071068f; // 1 / sqrt(2)
			canvas.drawText(str, mx, my, textPaint);	
			// restore undoes the rotation so later drawing uses the normal axes.
			canvas.restore();
		}
	}

	public final void drawEllipsizedText(String str, float x, float y, float dx) {
		if (str != null && str.length() > 0) {
			String ss = "...";
			// Widths are measured for the ellipsis followed by the text, so the count of
			// characters that fit already allows room for the three dots.
			String mm = ss + str;
			int numchar = mm.length();
			float[] widths = new float[numchar];
			textPaint.getTextWidths(mm, widths);
			float wx = 0;
			int fit;
			for (fit = 0; fit < numchar; fit++) {
				wx += widths[fit];
				if (wx >= dx) {
					break;
				}
			}
			// If all of it fits, the text is drawn whole. Otherwise fit - 1 - 4 characters are
			// kept and the ellipsis is appended: when the tenth measured character crosses dx, fit
			// is 9 and four characters plus dots are drawn. When fewer than five characters fit,
			// nothing is drawn.
			if (fit < numchar) {
				int fitsub = fit - 1;
				if (fitsub >= 4) {
					fitsub -= 4;
					String nn = str.substring(0, fitsub);
					StringBuilder sb = new StringBuilder(nn);
					sb.append(ss);
					String final_str = sb.toString();
					canvas.drawText(final_str, x, y, textPaint);
				}
			} else {
				canvas.drawText(str, x, y, textPaint);
			}
		}
	}
	
	// breaks the text at blanks and newlines and centers each line in the rectangle
	public final void drawWrappedText(String s, Rect dstRect, int mode) {
		if (s != null) {
			int numchar = s.length();
			if (numchar > 0) {
				float[] widths = new float[numchar];
				textPaint.getTextWidths(s, widths);
				float rectWidth = dstRect.width();
				float lineStart = dstRect.top;
				float textHeight = textPaint.getFontSpacing();
				// Subtracting the negative ascent sets the first baseline so the tallest glyphs
				// start at the rectangle top.
				float y = -textPaint.getFontMetrics().ascent + lineStart;
				Rect utRect = new Rect();

				float wordWidth = 0;
				int wordStartIndex = 0;
				int lineStartIndex = 0;
				float lineWidth = 0;
				int i = 0;
				while (i < numchar) {
					// Adds character widths until the line overflows, a newline is met or the text
					// ends; each blank or tab records the break in wordStartIndex and the width
					// before it in wordWidth, so an overflow rolls lineWidth back to the last
					// blank.
					while (true) {
						if (i >= numchar) {
							wordStartIndex = numchar;
							break;
						}
						char ch = s.charAt(i);
						boolean whitespace = (ch == ' ' || ch == '\t');
						if (whitespace) {
							wordWidth = lineWidth;
							wordStartIndex = i;
						}
						if (ch == '\n') {
							wordStartIndex = i;
							break;
						}
						lineWidth += widths[i];
						if (!(lineWidth <= rectWidth)) {
							lineWidth = wordWidth;
							break;
						}
						i++;
					}
					// A later line without a blank before the overflow keeps its too-wide word whole
					// on a line of its own, starting at the left edge.
					if (wordStartIndex < lineStartIndex) {
						while (i < numchar && " \t\n".indexOf(s.charAt(i)) < 0) {
							i++;
						}
						wordStartIndex = i;
						lineWidth = rectWidth;
					}
					// A wordStartIndex of 0, as when the first line overflows before any blank,
					// skips wrapping and draws the whole string once with the rectangle top as its
					// baseline.
					if (wordStartIndex > 0) {
						// lineWidth holds the width up to the break, which centres the line
						// horizontally in the rectangle.
						float px = dstRect.left + (rectWidth - lineWidth) / 2.0f;
						String unicode = s.substring(lineStartIndex, wordStartIndex);
						// The line's ink bounds are moved to the drawing position, padded by a
						// quarter of their height and filled with the current paint color behind
						// the text.
						textPaint.getTextBounds(s, lineStartIndex, wordStartIndex, utRect);
						float g = utRect.height() / 4;
						utRect.left = (int) (utRect.left + (px - g));
						utRect.top = (int) (utRect.top + (y - g));
						utRect.right = (int) (utRect.right + (px + g));
						utRect.bottom = (int) (g + y + utRect.bottom);
						canvas.drawRect(utRect, paint);
						canvas.drawText(unicode, px, y, textPaint);
						y += textHeight;
						if (wordStartIndex < numchar) {
							// The next line starts just after the blank or newline that ended this
							// one; reaching the end of the string returns.
							i = lineStartIndex = wordStartIndex + 1;
							wordWidth = lineWidth;
							lineWidth = 0;
							continue;
						}
						return;
					}
					canvas.drawText(s, dstRect.left, dstRect.top, textPaint);
					return;
				}
			}
		}
	}

	public final void fillPath(Path path, int color) {
		paint.setColor(color);
		Paint.Style saveStyle = paint.getStyle();
		// The style is forced to FILL and restored afterwards so strokes drawn later with the same
		// paint keep their style.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
		paint.setStyle(saveStyle);
	}

	public final void fillRect(Rect rect, int color) {
		paint.setColor(color);
		canvas.drawRect(rect, paint);
	}

	public final float getAscent() {
		return textPaint.getFontMetrics().ascent;
	}

	public final float getDescent() {
		return textPaint.getFontMetrics().descent;
	}

	public final float measureText(String str) {
		int len = str.length();
		float res = 0.0f;
		if (len > 0) {
			Rect rect = new Rect();
			// The result is the width of the inked bounds, not the advance width that drawText
			// moves by.
			textPaint.getTextBounds(str, 0, len, rect);
			res = (float) rect.width();
		}
		return res;
	}

	public final void drawLine(float sx, float sy, float ex, float ey) {
		canvas.drawLine(sx, sy, ex, ey, paint);
	}

	public final void setPaintColor(int color) {
		paint.setColor(color);
	}

	public final void setNormalFont() {
		Typeface normal = Typeface.create("Verdana",Typeface.NORMAL);
		textPaint.setTypeface(normal);
	}
	
	public final void setTextColor(int color) {
		textPaint.setColor(color);
	}

	public final void setTextSize(float fontSize) {
		textPaint.setTextSize(fontSize);
	}

	public final void setBoldFont() {
		Typeface bold = Typeface.create("Verdana",Typeface.BOLD);
		textPaint.setTypeface(bold);
	}
}
