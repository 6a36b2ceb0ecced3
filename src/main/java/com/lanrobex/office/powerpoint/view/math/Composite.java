/*
 * Turns one math sequence into a horizontal run of child layout boxes. For each model node it
 * picks the box class that lays out that kind of element, and builds every child with this box's
 * own metrics, colour scheme, level and kind. All the work happens in the constructor: it reads
 * the shared rendering state after the base constructor has run, adds the children in model order,
 * then calls the inherited layout once, so sizes are known before any draw.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathSequence;
import com.lanrobex.office.powerpoint.math.element.Accent;
import com.lanrobex.office.powerpoint.math.element.Bar;
import com.lanrobex.office.powerpoint.math.element.BorderBox;
import com.lanrobex.office.powerpoint.math.element.BoxElement;
import com.lanrobex.office.powerpoint.math.element.Delimiter;
import com.lanrobex.office.powerpoint.math.element.EqArray;
import com.lanrobex.office.powerpoint.math.element.Equation;
import com.lanrobex.office.powerpoint.math.element.Fraction;
import com.lanrobex.office.powerpoint.math.element.GroupChar;
import com.lanrobex.office.powerpoint.math.element.Integral;
import com.lanrobex.office.powerpoint.math.element.Limit;
import com.lanrobex.office.powerpoint.math.element.Phantom;
import com.lanrobex.office.powerpoint.math.element.PreSubSup;
import com.lanrobex.office.powerpoint.math.element.Root;
import com.lanrobex.office.powerpoint.math.element.Scripts;
import com.lanrobex.office.powerpoint.math.element.ScriptsPre;
import com.lanrobex.office.powerpoint.math.element.SubSup;
import com.lanrobex.office.powerpoint.math.element.SubSupPair;
import com.lanrobex.office.powerpoint.math.element.UpperLimit;
import com.lanrobex.office.powerpoint.math.element.ElementWrapper;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Layout box for a math sequence, with one child box per supported node type.
 */
public final class Composite extends Box {

	// ============================================================================================
	// Attribute
	// ============================================================================================
	
	/**
	 * The model.
	 */
	private MathSequence model;
	
	// ============================================================================================
	// Constructor
	// ============================================================================================
	
	/**
	 * Constructor.
	 */
	public Composite(MathSequence model, 
			Metrics metrics, 
			ColorScheme colourScheme, 
			int level,
			MathKind mathKind) {
		// The base constructor must run first, because the four fields copied just below are read
		// only after it returns.
		super(metrics, colourScheme, level, mathKind);
		
		this.model = model;
		
		// Every child gets exactly these four values, so building a nested element here does not
		// change its level or kind; any shrinking for scripts or limits must happen inside the
		// child box itself.
		final Metrics localMetrics = this.renderContext;
		final int localLevel = this.level;
		final ColorScheme localColors = this.styleContext;
		final MathKind localMathKind = this.mathStyle;
		
		// Child(ren)
		for (MathNode node : this.model.nodes) {
			// Only the first isInstance test that matches decides the child box. If one model type
			// extends another, reordering these branches changes which box is built. A node that
			// matches none of the tests gets no child at all and takes no space in the layout.
			if (Accent.class.isInstance(node)) {
				addChild(new AccentBox((Accent)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Bar.class.isInstance(node)) {
				addChild(new BarBox((Bar)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (BoxElement.class.isInstance(node)) {
				
				addChild(new PlainBox((BoxElement)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (BorderBox.class.isInstance(node)) {
				addChild(new BorderedBox((BorderBox)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Delimiter.class.isInstance(node)) {
				addChild(new Fence((Delimiter)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (EqArray.class.isInstance(node)) {
				addChild(new Row((EqArray)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Fraction.class.isInstance(node)) {
				
				addChild(new FractionLayout((Fraction)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (SubSup.class.isInstance(node)) {
				
				addChild(new ScriptPairLayout((SubSup)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (GroupChar.class.isInstance(node)) {
				
				addChild(new GroupCharLayout((GroupChar)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (SubSupPair.class.isInstance(node)) {
				
				addChild(new UpperLowerLimitLayout((SubSupPair)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (PreSubSup.class.isInstance(node)) {
				
				addChild(new UpperLimitLayout((PreSubSup)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Equation.class.isInstance(node)) {
				
				// Equation nodes are laid out by MathMatrix, not by Row; Row handles EqArray in
				// the branch above.
				addChild(new MathMatrix((Equation)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Integral.class.isInstance(node)) {
				
				addChild(new ScriptBox((Integral)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Phantom.class.isInstance(node)) {
				
				addChild(new EmptyBox((Phantom)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Root.class.isInstance(node)) {
				
				addChild(new RadicalBox((Root)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (ScriptsPre.class.isInstance(node)) {
				
				addChild(new SubSupStackBox((ScriptsPre)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Limit.class.isInstance(node)) {
				
				addChild(new SubBox((Limit)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (Scripts.class.isInstance(node)) {
				
				addChild(new SubSupBox((Scripts)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (UpperLimit.class.isInstance(node)) {
				
				addChild(new SupBox((UpperLimit)node, localMetrics, localColors, localLevel, localMathKind));
			} else if (ElementWrapper.class.isInstance(node)) {
				
				// ElementWrapper is tested last, so a node that also matches an earlier type is
				// laid out by that earlier box instead of as text.
				addChild(new TextBox((ElementWrapper)node, localMetrics, localColors, localLevel, localMathKind));
			}
		}
		
		// Layout runs once, after the loop, so it covers every child added above; a child added
		// after construction would not be part of this measurement.
		super.layout();
	}

	// ============================================================================================
	// Box Implementation
	// ============================================================================================
	
	@Override
	public final void draw(float x, float y, Canvas canvas) {
		// This box adds no glyphs of its own; all of its output comes from the base class drawing
		// the children.
		super.draw(x, y, canvas);
	}
	
}
