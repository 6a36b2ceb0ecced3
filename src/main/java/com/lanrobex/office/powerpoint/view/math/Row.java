/*
 * Stacks the rows of an equation array top to bottom, one Composite per row, and measures and
 * places them itself. measureChildren lays out each row first and only then derives this box's
 * size. arrangeChildren then puts each row directly under the one above, using the row heights
 * from that pass.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.element.EqArray;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Layout box stacking its children vertically.
 */
public final class Row extends Box {

	// ============================================================================================
	// Attribute
	// ============================================================================================
	
	/**
	 * The model(equation array).
	 */
	private EqArray model;

	// ============================================================================================
	// Constructor
	// ============================================================================================
	
	/**
	 * Constructor.
	 */
	public Row(EqArray model, 
			Metrics metrics, 
			ColorScheme colourScheme, 
			int level,
			MathKind mathKind) {
		super(metrics, colourScheme, level, mathKind);
		this.model = model;
		// Child(ren)
		for (MathPart i : model.getBases()) {
			// A part with a null model gets no row and no space in the stack.
			if (i.model != null) {
				addChild(new Composite(
						i.model, 
						this.renderContext, 
						this.styleContext, 
						this.level, 
						this.mathStyle));
			}
		}
		
		super.layout();
	}
	
	// ============================================================================================
	// Box Implementation
	// ============================================================================================

	@Override
	public final void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
	}
	
	@Override
	public final void measureChildren() {
		// The width is the widest row and the height is the sum of all row heights; rows are not
		// spaced apart.
		for (int i = 0, n = this.children.size(); i != n; i++) {
			Box child = getChild(i);
			child.layout();
			if (width < child.getWidth()) {
				width = child.getWidth();
			}
			height += child.getHeight();
		}
		// Style from the properties
		if (model.getProps() != null && model.getProps().base != null) {
			applyTextStyle(model.getProps().base, styleContext, level, mathStyle);
		}
		
		// Descent is chosen so that the stack's vertical middle sits 0.85em above the baseline.
		// With two rows 20 high and em=10, height=40, descent=20-8.5=11.5 and ascent=28.5. A stack
		// shorter than 1.7em gets a negative descent.
		descent = height/2 - textRenderer.getFontSize()*0.85f;
		ascent = height - descent;
	}
	
	@Override
	public final void arrangeChildren() {
		// Rows start at this box's own y and each row's top is the previous row's bottom; every
		// row is left-aligned at this box's x.
		float y = this.y;
		// Arrange
		for (int i = 0, n = this.children.size(); i != n; i++) {
			Box child = getChild(i);
			child.setX(x);
			child.setY(y);
			y += child.getHeight();
		}
	}

}
