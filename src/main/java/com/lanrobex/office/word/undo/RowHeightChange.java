/*
 * Rotates a shape by delta as one recorded command. canApply needs the run's start to lie inside
 * the layout and the run to be a shape. apply reads the shape's current rotation, adds delta,
 * writes the result back, and then rewrites property 139 on the anchor character.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.geometry.Degree;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.PositionedShape;

public final class RowHeightChange extends UndoableOperation {

	private float startHeight, endHeight;
	private RunInfo target;
	private int targetId;
	private float delta;

	public RowHeightChange(RunInfo style, float delta) {
		this.target = style;
		// The run's start position is kept as the anchor character that canApply checks and apply
		// rewrites.
		this.targetId = style.getStart();
		this.delta = delta;
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		boolean containsPos = layout.contains(targetId);
		return containsPos && target != null && target.isShape();
	}
	
	// STATE
	private CompositeCommand undoMark;

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		stream.beginCommand();
		int shapeIndex = target.getShapeIndex();
		PositionedShape shape = layout.document.getShape(shapeIndex);
		// startHeight and endHeight hold rotation values, and both are recomputed on every apply.
		startHeight = shape.getRotation();
		endHeight = startHeight + delta;
		applyRotation(shape);
		
		TextDocument section = layout.getSection();
		final TextDefaults defaults = new TextDefaults();
		// Property 139 is rewritten on the single character at targetId with the same shape index that
		// selected the shape.
		defaults.put(139, IntProperty.valueOf(shapeIndex));
		section.setPropertiesInRange(targetId, 1, defaults);
		undoMark = stream.endCommand();
		
		range = new Span(targetId, 1, 1);
	}
	
	private void applyRotation(PositionedShape shape) {
		// endHeight is scaled by 60000 and rounded, e.g. 1.5 becomes 90000.
		shape.applyWrap(Degree.of((int) Math.round((double) (endHeight * 60000f))));
	}

    @Override
    protected final String describe() {
    	return String.format("%d %d", 1, targetId);
    }

	@Override
	public final boolean isMergeable() {
		return false;
	}

}
