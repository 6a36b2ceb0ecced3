package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.SubSup;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Builds a subscript and a superscript as children of one box. Measuring and drawing are left to
 * Box.
 */
public final class ScriptPairLayout extends Box {

	private SubSup scriptProps;


	public ScriptPairLayout(SubSup props, Metrics textRender,
			ColorScheme renderContext, int mathStyle, MathKind parentKind) {
		super(textRender, renderContext, mathStyle, parentKind);
		this.scriptProps = props;

		// Child order is sub then sup. A part with null content is skipped, which shifts the later
		// index down.
		if (this.scriptProps.getSub() != null && this.scriptProps.getSub().content != null ) {
			Box subLayout = new Composite(this.scriptProps.getSub().content,
					this.renderContext, this.styleContext, this.mathStyle, this.mathKind);
			addChild(subLayout);
		}

		if (this.scriptProps.getSup() != null && this.scriptProps.getSup().content != null)  {
			Box supLayout = new Composite(this.scriptProps.getSup().content,
					this.renderContext, this.styleContext, this.mathStyle, this.mathKind);
			addChild(supLayout);
		}

		// Runs after both children are attached.
		this.layout();
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}
	
}
