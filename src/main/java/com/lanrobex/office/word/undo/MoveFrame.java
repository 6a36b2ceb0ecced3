/*
 * Moves a positioned shape that is anchored at one character to new horizontal and vertical
 * offsets. The constructor records the anchor position from the RunInfo. canApply confirms that
 * the anchor lies in the layout and is a shape. apply fetches the shape, sets both offsets and
 * rewrites the anchor's property 139. All of this sits between beginCommand and endCommand, so the
 * change is recorded as one CompositeCommand.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.PositionedShape;

public final class MoveFrame extends UndoableOperation {

	private long offsetX;
	private long offsetY;
	private CompositeCommand snapshot;
	private long layoutWidth;
	private long layoutHeight;
	private int start;
	private RunInfo style;

	public MoveFrame(RunInfo style, long offsetX, long offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.style = style;
		start = style.getStart();
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// apply dereferences style and its shape index, so this check must hold before apply is
		// called.
		return layout.contains(start) && style != null
				&& style.isShape();
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream docStream = layout.document;
		docStream.beginCommand();
		// The shape is looked up by the value returned from getShapeIndex; the same value is
		// written back as property 139 on the anchor character.
		int imgKey = style.getShapeIndex();
		PositionedShape shape = docStream.getShape(imgKey);
		layoutWidth = shape.getLayoutWidth();
		layoutHeight = shape.getLayoutHeight();
		// Offsets are changed before the anchor property is written, and both changes fall inside
		// the same open command.
		shiftBounds(shape);
		TextDocument textRun = layout.getSection();
		TextDefaults props = new TextDefaults();
		props.put(139, IntProperty.valueOf(imgKey));
		textRun.setPropertiesInRange(start, 1, props);
		snapshot = docStream.endCommand();
		// One anchor character is touched, and the character count is unchanged.
		range = new Span(start, 1, 1);
	}

	private void shiftBounds(PositionedShape shape) {
		// Each new offset keeps the unit type of the current one. offsetX and offsetY are scaled
		// into that unit by UnitConverter.scaleByUnit.
		WidthValue left = shape.getPositionInfo().getOffsetX();
		WidthValue top = shape.getPositionInfo().getOffsetY();
		left = WidthValue.create(left.getType(),
				UnitConverter.scaleByUnit(left.getType(), offsetX));
		top = WidthValue.create(top.getType(),
				UnitConverter.scaleByUnit(top.getType(), offsetY));
		// applyStyle receives the horizontal offset and clearStyle the vertical one, so every move
		// sets both axes.
		shape.applyStyle(left);
		shape.clearStyle(top);
	}

	@Override
	protected final String describe() {
		// Only the anchor position is logged; the offsets are not part of the description.
		return String.format("%d %d", 1, start);
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}
}
