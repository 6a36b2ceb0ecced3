/*
 * Draws a base expression with a group character, an arrow or a brace, in a band one font size
 * tall above or below it. The side comes from pos, else from vertJc, else it defaults to bottom;
 * the constructor wraps the base in one Composite child and lays out. measureChildren adds the
 * band to the base's height, arrangeChildren shifts the base down when the band is on top, and
 * draw paints the base and then strokes the character with lines and arcs in drawArrow, using the
 * element's own style.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.GroupChar;
import com.lanrobex.office.powerpoint.math.props.Anchor;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class GroupCharLayout extends Box {

	private GroupChar accentProps;
	private Anchor position;

	public GroupCharLayout(GroupChar props, Metrics textRender, ColorScheme renderContext,int level, MathKind parentKind) {
		super(textRender, renderContext, level, parentKind);
		this.accentProps = props;
		
		if (accentProps.getPos() != null){
			position = (Anchor) accentProps.getPos().getValue();
		}
		else if ( accentProps.getVertJc() != null) {
			position = (Anchor) accentProps.getVertJc().getValue();
		}
		else {
			position = Anchor.bot;
		}
		

		if (accentProps.getBase() != null && accentProps.getBase().model != null)
		{
			Box baseLayout = new Composite(this.accentProps.getBase().model,
					this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(baseLayout);
		}

		this.layout();
	}

	@Override
	public void measureChildren() {
		if (accentProps.getProps() != null && accentProps.getProps().base != null) {
			applyTextStyle(this.accentProps.getProps().base, this.styleContext,
					this.level, this.mathStyle);
		}
		
		Box baseLayout = this.getChild(0);
		baseLayout.layout();
		
		// Only top and bot are sized. On top, the base keeps its descent and the band joins the
		// ascent: font size 10 over a base 14 tall with descent 4 gives height 24 and ascent 20.
		if (Anchor.top == position) {
			this.width = baseLayout.getWidth();
			this.height = this.textRenderer.getFontSize() + baseLayout.getHeight();
			this.descent = baseLayout.getDescent();
			this.ascent = this.height - this.descent;
		}
		else if (Anchor.bot == position) {
			this.width = baseLayout.getWidth();
			this.height = baseLayout.getHeight() + this.textRenderer.getFontSize();
			// Below, the base keeps its ascent and the band joins the descent.
			this.ascent = baseLayout.getAscent();
			this.descent = this.height - this.ascent;
		}
	}

	@Override
	public void arrangeChildren() {
		
		if (accentProps.getProps() != null && accentProps.getProps().base != null) {
			applyTextStyle(this.accentProps.getProps().base, this.styleContext,
					this.level, this.mathStyle);
		}
		
		Box baseLayout = this.getChild(0);
		if (Anchor.top == this.position) {
			baseLayout.setX(this.x);
			// The base moves down by the band's height to leave room above it.
			baseLayout.setY(this.y + this.textRenderer.getFontSize());
		}
		else if (Anchor.bot == this.position) {
			baseLayout.setX(this.x);
			baseLayout.setY(this.y);
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		Box baseLayout = this.getChild(0);
		baseLayout.draw(baseLayout.x + x, baseLayout.y + y, canvas);
		
		// The character is drawn only when the element has props; the base is drawn either way.
		if (accentProps.getProps() != null) {
			if ( accentProps.getProps().base != null) {
				applyTextStyle(this.accentProps.getProps().base,
						this.styleContext, this.level, this.mathStyle);
				applyPaint(this.accentProps.getProps().base, this.styleContext,
						this.level, this.mathStyle);
			}
			
			
			
			if (Anchor.top == position) {
				// The top rectangle runs from 0.35 to 1.35 font sizes below the box top. The
				// character is turned into an escaped code-point string that selects the shape in
				// drawArrow.
				drawArrow(x, y + (0.35f * this.textRenderer.getFontSize()),
						x + this.width,
						y + (1.35f * this.textRenderer.getFontSize()),
						toUnicodeEscape(accentProps.getChr().getValue()), canvas);
			} else if (Anchor.bot == position) {
				// Below, the rectangle starts 0.75 font sizes above the box bottom and ends 0.25
				// font sizes below it.
				drawArrow(x, this.height + y - (0.75f * this.textRenderer.getFontSize()),
						x + this.width,
						this.height + y + (0.25f * this.textRenderer.getFontSize()),
						toUnicodeEscape(accentProps.getChr().getValue()), canvas);
			}
		}
	}
	
		// Draws the group character given as an escaped code point inside the rectangle (xpos1, ypos1)-(xpos2, ypos2).
		private void drawArrow(float xpos1, float ypos1, float xpos2, float ypos2, String type, Canvas canvas) { 
			float w = xpos2 - xpos1;
			float h = ypos2 - ypos1;
			// The square cap is set on the shared paint and stays set for later strokes made with
			// it.
			paint.setStrokeCap(Paint.Cap.SQUARE);
			
			// A single arrow is a shaft along the vertical middle plus two head strokes that run
			// from its tip back h/2 to the top and bottom edges, meeting the shaft at 45 degrees.
			if ("\\u2190".equals(type)) {
				canvas.drawLine(xpos1, ypos1 + h/2, xpos2, ypos1 + h/2,paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos1, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos2, paint);
			} 
			else if ("\\u2192".equals(type)) {
				canvas.drawLine(xpos1, ypos1 + h/2, xpos2, ypos1 + h/2, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos1, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos2, paint);
			} 
			else if( "\\u21d0".equals(type)) {
				// Double arrows use two shafts h/4 inside the top and bottom edges, each stopped
				// h/4 short of a head so that it ends on that head's strokes.
				canvas.drawLine(xpos1 + h/4, ypos1 + h/4, xpos2, ypos1 + h/4, paint);
				canvas.drawLine(xpos1 + h/4, ypos2 - h/4, xpos2, ypos2 - h/4, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos1, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos2, paint);
			}
			else if( "\\u21d2".equals(type)) {
				canvas.drawLine(xpos1, ypos1 + h/4, xpos2 - h/4, ypos1 + h/4, paint);
				canvas.drawLine(xpos1, ypos2 - h/4, xpos2 - h/4, ypos2 - h/4, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos1, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos2, paint);
			}
			else if( "\\u21d4".equals(type)) {
				canvas.drawLine(xpos1 + h/4, ypos1 + h/4, xpos2 - h/4, ypos1 + h/4,paint);
				canvas.drawLine(xpos1 + h/4, ypos2 - h/4, xpos2 - h/4, ypos2 - h/4, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos1, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos2, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos1, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos2, paint);
			}
			else if ("\\u2194".equals(type)) {
				canvas.drawLine(xpos1, ypos1 + h/2, xpos2, ypos1 + h/2, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos1, paint);
				canvas.drawLine(xpos1, ypos1 + h/2, xpos1 + h/2, ypos2, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos1, paint);
				canvas.drawLine(xpos2, ypos1 + h/2, xpos2 - h/2, ypos2, paint);
			}
			else if ("\\u23de".equals(type)) {
				// Braces are four quarter arcs of radius h/2 joined by two runs along the vertical
				// middle, with w setting the run length; here the ends curl down to ypos2 and the
				// centre peaks at ypos1 at mid-width. Android measures arc angles clockwise from
				// the positive x axis.
				canvas.drawArc(new RectF(xpos1, ypos1 + h/2, xpos1 + h, ypos2 + h/2), 180, 90, false, paint);
				canvas.drawLine(xpos1 + h/2, ypos1 + h/2, xpos1 + w/2 - h/2, ypos1 + h/2, paint);
				canvas.drawArc(new RectF(xpos1 + w/2 - h, ypos1 - h/2, xpos1 + w/2, ypos1 + h/2), 0, 90, false, paint);
				canvas.drawArc(new RectF(xpos1 + w/2, ypos1 - h/2, xpos1 + w/2 + h, ypos1 + h/2), 90, 90, false, paint);
				canvas.drawLine(xpos1 + w/2 + h/2, ypos1 + h/2, xpos2 - h/2, ypos1 + h/2, paint);
				canvas.drawArc(new RectF(xpos2 - h, ypos1 + h/2, xpos2, ypos2 + h/2), 270, 90, false, paint);
			}
			else if ("\\u23df".equals(type)) {
				// This brace mirrors the one above: the ends curl up to ypos1 and the centre dips
				// to ypos2. A type that matches none of the strings draws nothing.
				canvas.drawArc(new RectF(xpos1, ypos1 - h/2, xpos1 + h, ypos1 + h/2), 90, 90, false, paint);
				canvas.drawLine(xpos1 + h/2, ypos1 + h/2, xpos1 + w/2 - h/2, ypos1 + h/2, paint);
				canvas.drawArc(new RectF(xpos1 + w/2 - h, ypos1 + h/2, xpos1 + w/2, ypos2 + h/2), 270, 90, false, paint);
				canvas.drawArc(new RectF(xpos1 + w/2, ypos1 + h/2, xpos1 + w/2 + h, ypos2 + h/2), 180, 90, false, paint);
				canvas.drawLine(xpos1 + w/2 + h/2, ypos1 + h/2, xpos2 - h/2, ypos1 + h/2, paint);
				canvas.drawArc(new RectF(xpos2 - h, ypos1 - h/2, xpos2, ypos1 + h/2), 0, 90, false, paint);
			}
		}

}
