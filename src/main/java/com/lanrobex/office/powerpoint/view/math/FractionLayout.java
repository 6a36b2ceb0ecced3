/*
 * Sizes, places and draws a math fraction in one of four forms chosen by the element's type:
 * stacked with a rule (bar), stacked without one (noBar), inline with a slash (lin), or skewed
 * with a diagonal slash (skw). The constructor wraps the numerator and then the denominator in
 * Composite children and lays out. measureChildren lays out both children and derives this box's
 * size from theirs and the font size, arrangeChildren places them, and draw paints them and then
 * the rule or slash in the fraction's own style.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Fraction;
import com.lanrobex.office.powerpoint.math.props.FractionType;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class FractionLayout extends Box {

	private Fraction fractionProps;
	private FractionType fractionType;
	private float barOffset;

	public FractionLayout(Fraction props, Metrics textRender,
			ColorScheme renderContext, int level, MathKind parentKind) {
		super(textRender, renderContext, level, parentKind);
		this.fractionProps = props;
		// The type is read only when the element has props; otherwise it stays null, no branch
		// below matches, and nothing is sized or stroked.
		if (fractionProps.getProps() != null){
			fractionType = (FractionType) fractionProps.getType().getValue();
		}
				
		if (this.fractionProps.getNumerator() != null && fractionProps.getNumerator().model != null ) {
			Box numLayout = new Composite(this.fractionProps.getNumerator().model,
					this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(numLayout);
		}

		if (this.fractionProps.getDenominator() != null && fractionProps.getDenominator().model != null) {
			Box denLayout = new Composite(this.fractionProps.getDenominator().model,
					this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(denLayout);
		}
		

		// Both children must exist before this call, since child 0 is read as the numerator and
		// child 1 as the denominator.
		this.layout();
	}

	@Override
	public void measureChildren() {
		
		if (fractionProps.getProps() != null && fractionProps.getProps().base != null) {
			applyTextStyle(this.fractionProps.getProps().base,
					this.styleContext, this.level, this.mathStyle);
		}
		
		Box numLayout = this.getChild(0);
		Box denLayout = this.getChild(1);

		numLayout.layout();
		denLayout.layout();
		
		if (FractionType.bar == fractionType || FractionType.noBar == fractionType) {
			float numWidth = numLayout.getWidth();
			float denWidth = denLayout.getWidth();
			
			this.width = numWidth > denWidth ? numWidth : denWidth;

			// unit is twice the font size. With font size 10, a numerator of ascent 8 and descent
			// 3 gives an ascent of 8 + 17.5 + 7 = 32.5 (descent 3 is under 7, so nothing is added)
			// and a barOffset of 32.5 - 13.5 = 19.
			float unit = this.textRenderer.getFontSize() + this.textRenderer.getFontSize();

			this.ascent = numLayout.getAscent() + 1.75f * this.textRenderer.getFontSize() + 0.35f * unit;
			if (0.35f * unit < numLayout.getDescent()) {
				this.ascent += numLayout.getDescent() - 0.35f * unit;
			}

			// The descent is the larger of the denominator's descent plus 1.4 units and its height
			// minus 0.75 units: descent 3 and height 11 with unit 20 give 31.
			this.descent = denLayout.getDescent() + 1.4f * unit;
			if (denLayout.getHeight() > this.descent - 0.75f * unit) {
				this.descent = denLayout.getHeight() - 0.75f * unit;
			}
			this.height = this.ascent + this.descent;
			this.barOffset = this.ascent - 1.35f * this.textRenderer.getFontSize();
		}
		else if (FractionType.lin == fractionType) {
			float numWidth = numLayout.getWidth();
			float denWidth = denLayout.getWidth();
			// The parts sit side by side with a gap of 2.45 font sizes for the slash, and the box
			// takes the larger ascent and the larger descent of the two.
			this.width = numWidth + 2.45f * this.textRenderer.getFontSize() + denWidth;
			this.ascent = (numLayout.getAscent() > denLayout.getAscent()) ? numLayout.getAscent() : denLayout.getAscent();
			this.descent = (numLayout.getDescent() > denLayout.getDescent()) ? numLayout.getDescent() : denLayout.getDescent();
			this.height = this.ascent + this.descent;
		} 
		else if ( FractionType.skw == fractionType ) {
			float numWidth = numLayout.getWidth();
			float denWidth = denLayout.getWidth();
			
			this.width = numWidth + 3.0f / 4.0f * this.textRenderer.getFontSize() + denWidth;
			this.height = numLayout.getHeight() + denLayout.getHeight();
			// The baseline sits 0.75 font sizes below the numerator's bottom.
			this.ascent = numLayout.getHeight() + 0.75f * this.textRenderer.getFontSize();
			this.descent = this.height - this.ascent;
		}
	}

	@Override
	public void arrangeChildren() {
		
		if (fractionProps.getProps() != null && fractionProps.getProps().base != null) {
			applyTextStyle(this.fractionProps.getProps().base,
					this.styleContext, this.level, this.mathStyle);
		}
		
		Box numLayout = this.getChild(0);
		Box denLayout = this.getChild(1);
		
		if (FractionType.bar == fractionType || FractionType.noBar == fractionType) {
			// Both parts are centred in the box width (width 30 and a numerator 20 wide give x 5),
			// and the denominator's bottom meets the box bottom.
			numLayout.setX(((width - numLayout.getWidth()) / 2.0f));
			denLayout.setX(((width - denLayout.getWidth()) / 2.0f));
			numLayout.setY(this.y);
			denLayout.setY(this.y + height - denLayout.getHeight());
		} 
		else if (FractionType.lin == fractionType) {
			numLayout.setX(this.x);
			denLayout.setX(this.x + numLayout.getWidth() + 2.45f * this.textRenderer.getFontSize());
			float numHeight = numLayout.getHeight();
			float denHeight = denLayout.getHeight();
			
			// When the heights differ, the shorter part moves down by the box ascent minus its own
			// ascent so that both share a baseline.
			if (numHeight == denHeight) {
				numLayout.setY(this.y);
				denLayout.setY(this.y);
			} else if (numHeight < denHeight) {
				denLayout.setY(this.y);
				numLayout.setY(ascent - numLayout.getAscent());
			} else if (numHeight > denHeight) {
				numLayout.setY(this.y);
				denLayout.setY(ascent- denLayout.getAscent());
			}
		} 
		else if (FractionType.skw == fractionType) {
			numLayout.setX(this.x);
			denLayout.setX(this.x + numLayout.getWidth() + 3.0f / 4.0f * textRenderer.getFontSize());
			numLayout.setY(this.y);
			// The denominator starts 1.9 font sizes above the numerator's bottom, so the two parts
			// overlap vertically.
			denLayout.setY((this.y) + numLayout.getHeight() - 1.9f * this.textRenderer.getFontSize());
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		Box numLayout = this.getChild(0);
		Box denLayout = this.getChild(1);
		
		numLayout.draw(numLayout.x + x, numLayout.y + y, canvas);
		denLayout.draw(denLayout.x + x, denLayout.y + y, canvas);
		
		// The fraction's style is applied to the metrics and the paint after the children are
		// drawn and before its own stroke.
		if (fractionProps.getProps() != null && fractionProps.getProps().base != null) {
			applyTextStyle(this.fractionProps.getProps().base,
					this.styleContext, this.level, this.mathStyle);
			applyPaint(this.fractionProps.getProps().base,
					this.styleContext, this.level, this.mathStyle);
		}
		
		if (FractionType.bar == fractionType || FractionType.noBar == fractionType ) {
			if (FractionType.bar == fractionType) {
				canvas.drawLine(x, y + barOffset, x + this.width, y + barOffset, this.paint);
			}
		}
		else if ( FractionType.lin == fractionType ) {
			float width = 2.45f * this.textRenderer.getFontSize();
			float hNum = numLayout.getHeight();
			float hDen = denLayout.getHeight();
			float h = hNum > hDen ? hNum : hDen;
			
			// If the taller part is one to 1.1 line heights tall, the slash crosses the gap from
			// the numerator's bottom-right corner up to its top; otherwise it spans two line
			// heights centred one font size above the baseline.
			if( this.textRenderer.getLineHeight() <= h && h <= 1.1f*this.textRenderer.getLineHeight()) {			
					canvas.drawLine(numLayout.x + x + numLayout.getWidth(), numLayout.y +
							y + numLayout.getHeight(),
							numLayout.x + x + numLayout.getWidth() + width,
							y + numLayout.y,
							this.paint);
			}
			else {			
				canvas.drawLine(numLayout.x + x + numLayout.getWidth(),
						ascent + y - this.textRenderer.getFontSize() + this.textRenderer.getLineHeight(),
						numLayout.x + x + numLayout.getWidth() + width,
						ascent + y - this.textRenderer.getFontSize() - this.textRenderer.getLineHeight(),
						this.paint);
			}
		}
		else if ( FractionType.skw == fractionType ) {
			float hNum = numLayout.getHeight();
			float hDen = denLayout.getHeight();
			float h = hNum > hDen ? hNum : hDen;
			
			// The same height test applies: the narrow case spans 0.9 line heights and overhangs
			// the gap by 0.45 font sizes on each side, and the other case spans two line heights
			// with a full font size of overhang.
			if( this.textRenderer.getLineHeight() <= h && h <= 1.1f * this.textRenderer.getLineHeight()) {
					canvas.drawLine(numLayout.x + x + numLayout.getWidth() -  0.45f * this.textRenderer.getFontSize(),
							ascent + y - this.textRenderer.getFontSize() + 0.45f * this.textRenderer.getLineHeight(),
							numLayout.x + x + numLayout.getWidth() + 3.0f/4.0f * this.textRenderer.getFontSize() + 0.45f * this.textRenderer.getFontSize(),
							ascent + y - this.textRenderer.getFontSize() - 0.45f * this.textRenderer.getLineHeight(),
							this.paint);
			}
			else {
				canvas.drawLine(numLayout.x + x + numLayout.getWidth() -  this.textRenderer.getFontSize(),
						ascent + y - this.textRenderer.getFontSize() + this.textRenderer.getLineHeight(),
						numLayout.x + x + numLayout.getWidth() + 3.0f/4.0f * this.textRenderer.getFontSize() + this.textRenderer.getFontSize(),
						ascent + y - this.textRenderer.getFontSize() - this.textRenderer.getLineHeight(),
						this.paint);
			}
		}
	}

}
