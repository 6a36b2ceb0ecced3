/*
 * Lays out a base with a smaller limit expression centred above it. The constructor wraps the
 * element's sub model as the base and its sup model as the limit, in that order, and lays out.
 * measureChildren sizes the box to the wider child and stacks the limit's full height above the
 * base, and arrangeChildren centres the narrower child under or over the wider one.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.PreSubSup;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class UpperLimitLayout extends Box {
	
	private PreSubSup stackProps ;

	public UpperLimitLayout(PreSubSup props, Metrics textRender,
			ColorScheme renderContext, int level, MathKind parentKind) {
		super(textRender, renderContext, level, parentKind);
		this.stackProps = props;
		
		if (this.stackProps.getSub() != null && this.stackProps.getSub().model != null ){
			Box baseLayout = new Composite(this.stackProps.getSub().model, this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(baseLayout);
		}
		
		if (this.stackProps.getSup() != null && this.stackProps.getSub().model != null ){
			// the limit moves one script level down, which also changes this box's own style level
			Box upperLayout = new Composite(this.stackProps.getSup().model, this.renderContext, this.styleContext, ++this.level, MathKind.Lim);
			addChild(upperLayout);
		}
		
		this.layout();
	}

	@Override
	public void measureChildren() {
		Box baseLayout = this.getChild(0);
		Box upperLayout = this.getChild(1);
		
		baseLayout.layout();
		upperLayout.layout();
		
		float baseWidth = baseLayout.getWidth();
		float upperWidth = upperLayout.getWidth();
		float upperHeight = upperLayout.getHeight();
		
		// The box's own style is applied only after both children have been laid out.
		if ( this.stackProps.getProps() != null && this.stackProps.getProps().base != null) {
			applyTextStyle(this.stackProps.getProps().base, this.styleContext, this.level, this.mathStyle);
		}
		
		float barHeight = this.textRenderer.getFontSize();
		if ( baseWidth >= upperWidth) {
			this.width = baseWidth;
			// The baseline stays the base's, and the ascent adds the limit's whole height: a limit
			// 12 tall over a base ascent of 10 gives an ascent of 22. Both width cases give the
			// same vertical size.
			this.ascent =  upperHeight + baseLayout.getAscent();
			this.descent = baseLayout.getDescent();
			this.height = this. ascent + this.descent ;

		}
		else if (baseWidth < upperWidth) {
			this.width = upperWidth;
			this.ascent = upperHeight + baseLayout.getAscent();
			this.descent = baseLayout.getDescent();
			this.height = this. ascent + this.descent ;
		}
	}

	@Override
	public void arrangeChildren() {
		Box baseLayout = this.getChild(0);
		Box upperLayout = this.getChild(1);
		
		float baseWidth = baseLayout.getWidth();
		float upperWidth = upperLayout.getWidth();
		
		if ( baseWidth >= upperWidth) {
			baseLayout.setX(x);
			// The base's top lands at the ascent minus its own ascent, which equals the limit's
			// height, so it sits directly beneath the limit; a base 40 wide under a limit 20 wide
			// puts the limit at x plus 10.
			baseLayout.setY(ascent - baseLayout.getAscent());
			upperLayout.setX(x + baseWidth / 2 -  upperWidth / 2);
			upperLayout.setY(y);
		}
		else {			if (baseWidth < upperWidth) {
				upperLayout.setX(x);
				upperLayout.setY(y);
				baseLayout.setX(x + upperWidth / 2 -  baseWidth / 2);
				baseLayout.setY(ascent - baseLayout.getAscent());
			}
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		
		Box baseLayout = this.getChild(0);
		Box upperLayout = this.getChild(1);
		
		baseLayout.draw(baseLayout.x + x, baseLayout.y + y, canvas);
		upperLayout.draw(upperLayout.x + x, upperLayout.y + y, canvas);
	}
	
	
}
