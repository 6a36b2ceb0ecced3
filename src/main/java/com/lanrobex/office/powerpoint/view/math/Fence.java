/*
 * Draws an expression wrapped in an opening and a closing bracket, with its parts side by side and
 * a separator glyph between neighbouring parts. The constructor wraps each part in a Composite and
 * lays out once. measureChildren sums the part widths plus fixed em-based gaps, arrangeChildren
 * places the parts between those gaps on a shared baseline, and draw repeats the same gap
 * arithmetic to put separators and brackets into them. Each pass reads the em size after applying
 * the delimiter's own text style, so the passes agree only while that style is unchanged. Brackets
 * are stroked as lines and arcs, not drawn as text.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Delimiter;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.math.MathSequence;
import com.lanrobex.office.powerpoint.text.TextConverter;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Layout box for a delimited expression: the children stand between a begin and an end
 * character and are split by separator characters.
 */
public final class Fence extends Box {
	
	/**
	 * The local enumeration purposed for braces drawing.
	 */
	private static enum Side {
		/**
		 * Side is read only by the double-bar branch of drawDelimiter; every other bracket shape
		 * is already mirrored by its own character.
		 */
		Left,
		Right
	}
	
	// ============================================================================================
	// Attribute
	// ============================================================================================
	
	/**
	 * The model.
	 */
	private Delimiter model;

	// ============================================================================================
	// Constructor
	// ============================================================================================
	
	/**
	 * Constructor.
	 */
	public Fence(Delimiter model, 
			Metrics metrics, 
			ColorScheme colourScheme, 
			int level,
			MathKind mathKind) {
		// A base whose model is null makes no child. Because separators and gaps are counted from
		// the children, such a base leaves no empty slot and no extra separator.
		super(metrics, colourScheme, level, mathKind);
		this.model = model;
		
		// Child(ren)
		if (!model.getBases().isEmpty()) {
			for (int i = 0, n = model.getBases().size(); i != n; i++) {
				MathSequence child = model.getBases().get(i).model;
				if (child != null) {
					Box c = new Composite(child, this.renderContext, this.styleContext, this.level, this.mathStyle);
					addChild(c);
				}
			}
		}
		
		super.layout();
	}

	// ============================================================================================
	// Box Implementation
	// ============================================================================================
	
	@Override
	public final void draw(float x, float y, Canvas canvas) {
		// Style from the properties
		if (model.getProps() != null && model.getProps().base != null) {
			// Style is applied before em is read, so em here is the delimiter's styled font size,
			// the same size measureChildren and arrangeChildren used.
			applyTextStyle(model.getProps().base, styleContext, level, mathStyle);
			applyPaint(model.getProps().base, styleContext, level, mathStyle);
		}
		float em = this.textRenderer.getFontSize();
		float start = 0.0f;
		// Begin char
		if (model.getProps() != null) {
			// The opening bracket gets a box 1.75em wide starting 0.5em in from the left edge,
			// from 0.25em below the top down to the bottom. With em=10 and height=100 that box is
			// x+5 to x+22.5 and y+2.5 to y+100, inside the 2em reserved by measureChildren.
			if (model.getBegChr() != null) {
				drawDelimiter(
						x + 0.5f * em, 
						y + 0.25f * em, 
						x + 0.5f * em + 1.75f * em, 
						y + 0.25f * em + height - 0.25f * em, 
						toUnicodeEscape(model.getBegChr().getValue()), 
						Side.Left, 
						canvas);
			}
		}
		// Content
		for (int i = 0, n = getChildCount(); i != n; i++) {
			// Draw child
			Box child = getChild(i); 
			// Each child is drawn at its arranged offset plus the origin passed in to draw.
			child.draw(child.x + x, child.y + y, canvas);
			// Compute separation char position
			if (i == 0) {
				// start tracks the same running offset as arrangeChildren: after the first child
				// it is 2em of left gap, that child's width, and one em of separator gap. The
				// separator is centred in that last em at start - em/2. With em=10 and a first
				// child 20 wide, start=50 and the separator sits at 45, midway between the child's
				// end at 40 and the next child at 50.
				start += 2.0f * em + em + child.getWidth();
			} else {
				start += em + child.getWidth();
			}
			
			if (i != n - 1) {
				if (model.getProps() != null && model.getSepChr() != null) {
					String sepChar = TextConverter.convert(model.getSepChr().getValue());
					String str = toUnicodeEscape(model.getSepChr().getValue());
					// A vertical-bar separator is stroked as a line from 0.25em below the top to
					// the bottom, so it stretches with the content. Any other separator is drawn
					// once as text at a baseline 1.75em below the vertical middle.
					if (str.equals("\\u007c")) {
						canvas.drawLine(x + start - em / 2, y + 0.25f * em, x + start - em / 2, y + height, this.paint);
					} else {
						canvas.drawText(sepChar, 
								start - em / 2 + x, 
								y + height / 2.0f + textRenderer.getFontSize() * (7.0f / 4.0f), 
								textRenderer.getPaint());
					}
					
				}
			}
		}
		// End char
		if (model.getProps() != null) {
			if (model.getEndChr() != null) {
				// The closing bracket box mirrors the opening one: it ends 0.5em short of the
				// right edge, so it spans width-2.25em to width-0.5em.
				drawDelimiter(
						x + width - 2.0f * em - 0.25f * em, 
						y + 0.25f * em, 
						x + width - 2.0f * em - 0.25f * em + 1.75f * em, 
						y + 0.25f * em + height - 0.25f * em, 
						toUnicodeEscape(model.getEndChr().getValue()), 
						Side.Right, 
						canvas);
			}
		}
	}

	/**
	 * Reserves 2em for the opening bracket, one em for each of the n-1 separators, and 2em for the
	 * closing bracket. Example: em=10 with children 20, 30 and 40 wide gives 90 + 20 + 20 + 20 =
	 * 150. With no children the extra term is 2em - em + 2em, so 3em.
	 */
	@Override
	public final void measureChildren() {
		// Style from the properties
		if (model.getProps() != null && model.getProps().base != null) {
			applyTextStyle(model.getProps().base, styleContext, level, mathStyle);
		}
		float em = this.textRenderer.getFontSize();
		int n = getChildCount();
		// Content
		for (int i = 0; i != n; i++) {
			Box child = getChild(i);
			child.layout();
			// Ascent and descent become the largest child values, so every part shares one
			// baseline and the box is tall enough for the tallest part above and below it.
			if (ascent < child.getAscent()) {
				ascent = child.getAscent();
			}
			if (descent < child.getDescent()) {
				descent = child.getDescent();
			}
			width += child.getWidth();
		}
		// Begin char, separator char(s) and end char
		width += em * 2.0f + (em * (n - 1) + em * 2.0f);
		
		height = ascent + descent;
	}

	/**
	 * Positions repeat the gaps from measureChildren. With em=10 and widths 20 and 30, the first
	 * child goes at x+20, start becomes 20+20+10=50, the second child goes at x+50, and start
	 * becomes 90.
	 */
	@Override
	public final void arrangeChildren() {
		// Style from the properties
		if (model.getProps() != null && model.getProps().base != null) {
			applyTextStyle(model.getProps().base, styleContext, level, mathStyle);
		}
		float em = this.textRenderer.getFontSize();
		float start = 0.0f;
		// Content
		for (int i = 0, n = getChildCount(); i != n; i++) {
			Box child = getChild(i);
			if (i == 0) {
				child.setX(x + em * 2.0f);
				start += em * 2.0f + child.getWidth() + em;
			} else {
				child.setX(x + start);
				start += child.getWidth() + em;
			}
			// This lowers each child so its baseline lines up with the box's ascent. With a box
			// ascent of 30 and a child ascent of 20, the child's top is placed 10 below this box's
			// top.
			child.setY(ascent - child.getAscent());
		}
	}
	
	/**
	 * Strokes one bracket inside the box (x1,y1)-(x2,y2), chosen by the Unicode escape of its
	 * character. A character matching none of the branches draws nothing, but its space stays
	 * reserved. Some branches set the stroke cap on the shared paint and never reset it, so
	 * branches that do not set a cap, and the separator line in draw, use whatever cap the last
	 * call left.
	 */
	private void drawDelimiter(
			float x1, float y1, float x2, float y2, 
			String character, Side side, Canvas canvas) {
		if ("\\u0028".equals(character)) {
			// The arc's half-sweep is the angle whose tangent is height over twice the box width.
			// With width 17.5 and height 100, atan(100/35) is about 70.7 degrees, so the arc runs
			// about 141 degrees, centred on the left side of an oval twice the box width.
			float da = (float) (Math.atan((y2 - y1) / (2.0 * (x2 - x1))) * 180 / Math.PI);
			RectF oval = new RectF(x1, y1, x2 - x1 + x2, y2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawArc(oval, 180.0f - da, 2 * da, false, this.paint);
		} else if ("\\u0029".equals(character)) {
			// The closing parenthesis uses an oval that reaches one box width to the left of x1,
			// so the arc is centred on its right side at 0/360 degrees.
			RectF oval = new RectF(x1 - (x2 - x1), y1, x2, y2);
			float da = (float) (Math.atan((y2 - y1) / (2.0 * (x2 - x1))) * 180 / Math.PI);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawArc(oval, 360.0f - da, 2 * da, false, this.paint);
		} else if("\\u005b".equals(character)){
			// Despite its name, mid holds the full box width. The vertical stroke sits at half
			// that width, and the top and bottom serifs extend a third of the width toward the
			// content.
			float mid = (x2 - x1);
			PointF a1 = new PointF(x1 + mid / 2, y1);
			PointF a2 = new PointF(a1.x + mid / 3, y1);
			PointF b1 = new PointF(x1 + mid / 2, y2);
			PointF b2 = new PointF(b1.x + mid / 3, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a2.x, a2.y, a1.x, a1.y, paint);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
			canvas.drawLine(b1.x, b1.y, b2.x, b2.y, paint);
		}  else if("\\u005d".equals(character)){
			float mid = (x2 - x1);
			PointF a1 = new PointF(x1 + mid / 2, y1);
			PointF a2 = new PointF(a1.x - mid / 3, y1);
			PointF b1 = new PointF(x1 + mid / 2, y2);
			PointF b2 = new PointF(b1.x - mid / 3, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a2.x, a2.y, a1.x, a1.y, paint);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
			canvas.drawLine(b1.x, b1.y, b2.x, b2.y, paint);
		} else if ("\\u007b".equals(character)) {
			// The brace is built from four quarter arcs whose diameter is the box width, joined by
			// two vertical lines at the box's centre line. Its ends are inset 0.2em from the top
			// and bottom, and its middle arcs form the point at half the remaining height.
			float em = this.textRenderer.getFontSize();
			float top = y1 + 0.2f * em;
			float bottom = y2 - em * 0.2f;
			float width = (x2 - x1);
			float height = bottom - top;
			RectF ovaltopleft = new RectF(width / 2 + x1, top, width / 2 + x1 + width, top + width);
			RectF ovalcenterleft = new RectF(x1 - width / 2, height / 2 + top - width, width / 2 + x1,
					height / 2 + top);
			RectF ovalcenterright = new RectF(x1 - width / 2, height / 2 + top, width / 2 + x1,
					height / 2 + top + width);
			RectF ovalbottomleft = new RectF(width / 2 + x1, bottom - width, x1 + width + width / 2, bottom);
			canvas.drawArc(ovaltopleft, 180.0f, 90.0f, false, this.paint);
			canvas.drawLine(x1 + width / 2, top + width / 2, x1 + width / 2, height / 2 + top
					- width / 2, this.paint);
			canvas.drawArc(ovalcenterleft, 0.0f, 90.0f, false, this.paint);
			canvas.drawArc(ovalcenterright, 270.0f, 90.0f, false, this.paint);
			canvas.drawLine(x1 + width / 2, width / 2 + (height / 2 + top), x1 + width / 2, bottom
					- width / 2, this.paint);
			canvas.drawArc(ovalbottomleft, 90.0f, 90.0f, false, this.paint);
		} else if ("\\u007d".equals(character)) {
			float em = this.textRenderer.getFontSize();
			float top = y1 + 0.2f * em;
			float bottom = y2 - em * 0.2f;
			float width = (x2 - x1);
			float height = bottom - top;
			RectF oval2topright = new RectF(x1 - width / 2, top, width / 2 + x1, top + width);
			RectF oval2centerright = new RectF(width / 2 + x1, height / 2 + top - width, x1 + width + width / 2,
					height / 2 + top);
			RectF oval2centerleft = new RectF(width / 2 + x1, height / 2 + top, x1 + width + width / 2,
					height / 2 + top + width);
			RectF oval2bottomright = new RectF(x1 - width / 2, bottom - width, width / 2 + x1, bottom);
			canvas.drawArc(oval2topright, 270.0f, 90.0f, false, this.paint);
			canvas.drawLine(x1 + width / 2, top + width / 2, x1 + width / 2, height / 2 + top
					- width / 2, this.paint);
			canvas.drawArc(oval2centerright, 90.0f, 90.0f, false, this.paint);
			canvas.drawArc(oval2centerleft, 180.0f, 90.0f, false, this.paint);
			canvas.drawLine(x1 + width / 2, width / 2 + (height / 2 + top), x1 + width / 2, bottom
					- width / 2, this.paint);
			canvas.drawArc(oval2bottomright, 0.0f, 90.0f, false, this.paint);
		} else if ("\\u27e8".equals(character)) {
			// Two straight lines meet at mid-height a quarter width in from the outer side, and
			// run to the opposite quarter-width line at top and bottom.
			float width = (x2 - x1);
			PointF a1 = new PointF(x2 - width / 4, y1);
			PointF a2 = new PointF(x1 + width / 4, y1 + (y2 - y1) / 2);
			PointF b1 = new PointF(x2 - width / 4, y2);
			canvas.drawLine(a1.x, a1.y, a2.x, a2.y, this.paint);
			canvas.drawLine(a2.x, a2.y, b1.x, b1.y, this.paint);
		} else if ("\\u27e9".equals(character)) {
			float width = (x2 - x1);
			PointF a1 = new PointF(x1 + width / 4, y1);
			PointF a2 = new PointF(x2 - width / 4, y1 + (y2 - y1) / 2);
			PointF b1 = new PointF(x1 + width / 4, y2);
			canvas.drawLine(a1.x, a1.y, a2.x, a2.y, this.paint);
			canvas.drawLine(a2.x, a2.y, b1.x, b1.y, this.paint);
		} else if ("\\u230a".equals(character)) {
			// Floor and ceiling brackets draw the centred vertical stroke plus one serif a third
			// of the width long, at the bottom for floor shapes and at the top for ceiling shapes.
			float width = (x2 - x1);
			PointF a1 = new PointF(x1 + width / 2, y1);
			PointF b1 = new PointF(x1 + width / 2, y2);
			PointF b2 = new PointF(b1.x + width / 3, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
			canvas.drawLine(b1.x, b1.y, b2.x, b2.y, paint);
		} else if ("\\u230b".equals(character)) {
			float width = (x2 - x1);
			PointF a1 = new PointF(x1 + width / 2, y1);
			PointF b1 = new PointF(x1 + width / 2, y2);
			PointF b2 = new PointF(b1.x - width / 3, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
			canvas.drawLine(b1.x, b1.y, b2.x, b2.y, paint);
		} else if ("\\u2308".equals(character)) {
			float width = (x2 - x1);
			PointF a1 = new PointF(x1 + width / 2, y1);
			PointF a2 = new PointF(a1.x + width / 3, y1);
			PointF b1 = new PointF(x1 + width / 2, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a2.x, a2.y, a1.x, a1.y, paint);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
		} else if ("\\u2309".equals(character)) {
			float width = (x2 - x1);
			PointF a1 = new PointF(x1 + width / 2, y1);
			PointF a2 = new PointF(a1.x - width / 3, y1);
			PointF b1 = new PointF(x1 + width / 2, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a2.x, a2.y, a1.x, a1.y, paint);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
		} else if ("\\u007c".equals(character)) {
			PointF a1 = new PointF(x1 + (x2 - x1) / 2, y1);
			PointF b1 = new PointF(x1 + (x2 - x1) / 2, y2);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, this.paint);
		} else if ("\\u2016".equals(character)) {
			float width = (x2 - x1);
			// Both strokes of the double bar hug the outer box edge, with the second a third of
			// the width inward. The left and right versions use the same character, so side is
			// needed to mirror them.
			if (Side.Left == side) {
				PointF a1 = new PointF(x1, y1);
				PointF a2 = new PointF(x1, y2);
				PointF b1 = new PointF(a1.x + 1 * width / 3, y1);
				PointF b2 = new PointF(a2.x + 1 * width / 3, y2);
				canvas.drawLine(a1.x, a1.y, a2.x, a2.y, this.paint);
				canvas.drawLine(b1.x, b1.y, b2.x, b2.y, this.paint);
			} else if (Side.Right == side) {
				PointF a1 = new PointF(x2, y1);
				PointF a2 = new PointF(x2, y2);
				PointF b1 = new PointF(a1.x - 1 * width / 3, y1);
				PointF b2 = new PointF(a2.x - 1 * width / 3, y2);
				canvas.drawLine(a1.x, a1.y, a2.x, a2.y, this.paint);
				canvas.drawLine(b1.x, b1.y, b2.x, b2.y, this.paint);
			}
		} else if ("\\u27e6".equals(character)) {
			float width = (x2 - x1);
			// The white square bracket draws a plain square bracket with a quarter-width inset and
			// three-quarter-width serifs, plus a second vertical stroke 3/8 of the width further
			// inward.
			PointF a1 = new PointF(x1 + width / 4, y1);
			PointF a2 = new PointF(a1.x + 3 * width / 4, y1);
			PointF b1 = new PointF(x1 + width / 4, y2);
			PointF b2 = new PointF(b1.x + 3 * width / 4, y2);
			PointF c1 = new PointF(a1.x + 3 * width / 8, y1);
			PointF c2 = new PointF(b1.x + 3 * width / 8, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a2.x, a2.y, a1.x, a1.y, paint);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
			canvas.drawLine(b1.x, b1.y, b2.x, b2.y, paint);
			canvas.drawLine(c1.x, c1.y, c2.x, c2.y, paint);
		} else if ("\\u27e7".equals(character)) {
			float width = (x2 - x1);
			PointF a1 = new PointF(x1 + 3 * width / 4, y1);
			PointF a2 = new PointF(a1.x - 3 * width / 4, y1);
			PointF b1 = new PointF(x1 + 3 * width / 4, y2);
			PointF b2 = new PointF(b1.x - 3 * width / 4, y2);
			PointF c1 = new PointF(a1.x - 3 * width / 8, y1);
			PointF c2 = new PointF(b1.x - 3 * width / 8, y2);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(a2.x, a2.y, a1.x, a1.y, paint);
			canvas.drawLine(a1.x, a1.y, b1.x, b1.y, paint);
			canvas.drawLine(b1.x, b1.y, b2.x, b2.y, paint);
			canvas.drawLine(c1.x, c1.y, c2.x, c2.y, paint);
		}
	}
}
