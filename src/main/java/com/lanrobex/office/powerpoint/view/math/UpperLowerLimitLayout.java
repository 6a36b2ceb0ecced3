/*
 * Lays out a base with a smaller limit expression centred below it. The constructor wraps the base
 * model and then the sub model, in that order, and lays out. The box keeps the base's baseline,
 * adds the limit's whole height below it, and centres the narrower child over the wider one.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.SubSupPair;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class UpperLowerLimitLayout extends Box {

	private SubSupPair limitProps;

	public UpperLowerLimitLayout(SubSupPair props, Metrics textRender, ColorScheme renderContext, int level, MathKind parentKind) {
		super(textRender, renderContext, level, parentKind);
		this.limitProps = props;

		if (this.limitProps.getBase() != null && this.limitProps.getBase().model != null){
			Box baseLayout = new Composite(this.limitProps.getBase().model, this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(baseLayout);
		}

		
		if (this.limitProps.getSub() != null && this.limitProps.getSub().model != null) {
			// the limit moves one script level down, which also changes this box's own style level
			Box lowerLayout = new Composite(this.limitProps.getSub().model, this.renderContext, this.styleContext, ++this.level, MathKind.Lim);
			addChild(lowerLayout);
		}
		

		this.layout();
	}

	@Override
	public void measureChildren() {
		Box baseLayout = this.getChild(0);
		Box lowerLayout = this.getChild(1);
		
		baseLayout.layout();
		lowerLayout.layout();
		
		float baseWidth = baseLayout.getWidth();
		float lowerWidth = lowerLayout.getWidth();

		float lowerHeight = lowerLayout.getHeight();

		// The box's own style is applied only after both children have been laid out.
		if (this.limitProps.getProps() != null && this.limitProps.getProps().base != null) {
			applyTextStyle(this.limitProps.getProps().base, this.styleContext, this.level, this.mathStyle);
		}
		
		float barHeight = this.textRenderer.getFontSize();
		if (baseWidth >= lowerWidth) {
			this.width = baseWidth;
			// The height is the two heights summed and the ascent is the base's, so the descent
			// takes everything below the baseline: a base 14 tall with ascent 10 over a limit 8
			// tall gives height 22 and descent 12.
			this.ascent = baseLayout.getAscent();
			this.height = baseLayout.getHeight() + lowerLayout.getHeight();
			this.descent = this.height - this.ascent;
		} else if (baseWidth < lowerWidth) {
			this.width = lowerWidth;
			this.ascent = baseLayout.getAscent();
			this.height = baseLayout.getHeight() + lowerLayout.getHeight();
			this.descent = this.height - this.ascent;
		}
	}

	@Override
	public void arrangeChildren(){
		Box baseLayout = this.getChild(0);
		Box lowerLayout = this.getChild(1);
	
		float baseWidth = baseLayout.getWidth();
		float lowerWidth = lowerLayout.getWidth();
	
		if (baseWidth >= lowerWidth) {
			baseLayout.setX(x);
			baseLayout.setY(ascent - baseLayout.getAscent());
			lowerLayout.setX(x + baseWidth / 2 - lowerWidth / 2);
			// The limit's top is placed at the box height minus its own height, which equals the
			// base height, so it sits right under the base; a limit 25 wide under a base 15 wide
			// starts at x, with the base at x plus 5.
			lowerLayout.setY(height - lowerLayout.getHeight());
		} else if (baseWidth < lowerWidth) {
			lowerLayout.setX(x);
			lowerLayout.setY(height - lowerLayout.getHeight());
			baseLayout.setX(x + lowerWidth / 2 - baseWidth / 2);
			baseLayout.setY(ascent - baseLayout.getAscent());
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		Box baseLayout = this.getChild(0);
		Box lowerLayout = this.getChild(1);
		// Both children are drawn at their stored offsets plus the draw origin, and this box
		// strokes nothing of its own.
		baseLayout.draw(baseLayout.x + x, baseLayout.y + y, canvas);
		lowerLayout.draw(lowerLayout.x + x, lowerLayout.y + y, canvas);
		
	}

}
