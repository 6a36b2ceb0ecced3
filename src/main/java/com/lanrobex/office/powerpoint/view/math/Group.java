/*
 * Lays out a math paragraph as one Composite child per sequence it holds, built in order with this
 * box's own metrics, colour scheme, level and kind. The constructor lays out once after every
 * child is added. Measuring, arranging and drawing are all left to the base class.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.MathParagraph;
import com.lanrobex.office.powerpoint.math.MathSequence;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Layout box holding one child per sequence of a math paragraph.
 */
public final class Group extends Box  {

	// ============================================================================================
	// Attribute
	// ============================================================================================
	
	/**
	 * The model.
	 */
	private MathParagraph model;

	// ============================================================================================
	// Constructor
	// ============================================================================================
	
	/**
	 * Constructor.
	 */
	public Group(MathParagraph model, 
			Metrics metrics, 
			ColorScheme colourScheme, 
			int level,
			MathKind mathKind) {
		super(metrics, colourScheme, level, mathKind);
		this.model = model;
		// Child(ren)
		for (MathSequence run : this.model.runs ) {
			addChild(new Composite(
					run, 
					this.renderContext,
					this.styleContext,
					this.level,
					this.mathStyle));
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

}
