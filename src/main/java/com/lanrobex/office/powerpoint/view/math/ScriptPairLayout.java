/*
 * Builds the layout for a subscript-superscript element: each script that is present is wrapped in
 * a Composite child, subscript first, and the box lays itself out at construction. Sizing and
 * placement are inherited from Box, which also does the drawing.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.SubSup;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class ScriptPairLayout extends Box {

	private SubSup scriptProps;


	public ScriptPairLayout(SubSup props, Metrics textRender,
			ColorScheme renderContext, int level, MathKind parentKind) {
		super(textRender, renderContext, level, parentKind);
		this.scriptProps = props;

		// When both scripts exist, the subscript is child 0 and the superscript is child 1.
		if (this.scriptProps.getSub() != null && this.scriptProps.getSub().model != null ) {
			Box subLayout = new Composite(this.scriptProps.getSub().model,
					this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(subLayout);
		}

		if (this.scriptProps.getSup() != null && this.scriptProps.getSup().model != null)  {
			Box supLayout = new Composite(this.scriptProps.getSup().model,
					this.renderContext, this.styleContext, this.level, this.mathStyle);
			addChild(supLayout);
		}

		this.layout();
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}
	
}
