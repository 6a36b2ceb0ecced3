/*
 * Flips a positioned shape that is anchored at one character, horizontally or vertically depending
 * on the Flip's type, and sets its offset along the flipped axis. The constructor fixes the anchor
 * position from the RunInfo. canApply checks that the anchor lies in the layout and carries a
 * shape. apply looks up the shape by its index, toggles its flip flags and offset, and then
 * rewrites property 139 on the anchor character with that same index. All of this happens inside
 * one recorded command.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.office.word.overlay.Flip;

public final class FlipShape extends UndoableOperation {
	private long offsetX;
	private long offsetY;
	private boolean flipH = false;
	private boolean flipV = false;
	private CompositeCommand snapshot;
	private long layoutWidth;
	private long layoutHeight;
	private int start;
	private RunInfo style;
	private Flip flip;

	public FlipShape(RunInfo style, Flip flip, long offsetX, long offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.style = style;
		start = style.getStart();
		this.flip = flip;
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// The anchor must lie inside the current layout and be a shape, because apply fetches the
		// shape through the anchor's shape index.
		return layout.contains(start) && style != null
				&& style.isShape();
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream docStream = layout.document;
		docStream.beginCommand();
		int imgKey = style.getShapeIndex();
		PositionedShape shape = docStream.getShape(imgKey);
		layoutWidth = shape.getLayoutWidth();
		layoutHeight = shape.getLayoutHeight();
		// At most one flag becomes true, since the type is compared against two distinct values.
		// Any other type leaves both flags false, which keeps the shape's current flip state and
		// changes no offset.
		flipH = flip.mFlipType == Flip.FlipType.HORIZONTAL_FLIP;
		flipV = flip.mFlipType == Flip.FlipType.VERTICAL_FLIP;

		applyFlip(shape);
		TextDocument textRun = layout.getSection();
		TextDefaults props = new TextDefaults();
		// Rewrites property 139 on the single anchor character with the index used for the lookup,
		// within the same command as the shape change.
		props.put(139, IntProperty.valueOf(imgKey));
		textRun.setPropertiesInRange(start, 1, props);
		snapshot = docStream.endCommand();
		// One anchor character is touched, and the character count is unchanged.
		range = new Span(start, 1, 1);
	}

	private void applyFlip(PositionedShape shape) {
		// Both offsets are read before the flags change, and their unit types decide how offsetX
		// and offsetY are scaled.
		WidthValue left = shape.getPositionInfo().getOffsetX();
		WidthValue top = shape.getPositionInfo().getOffsetY();

		// flipping an already flipped shape again clears the flag
		shape.applyEffect(
				BooleanValue.of(shape.isFlipH() != this.flipH));
		shape.clearEffect(
				BooleanValue.of(shape.isFlipV() != this.flipV));

		// Only the offset on the flipped axis is set, scaled into the unit type of the current
		// offset; a horizontal flip leaves the vertical offset as it was.
		if (flipH)
			shape.applyStyle(WidthValue.create(left.getType(),
					UnitConverter.scaleByUnit(left.getType(), offsetX)));
		else if (flipV)
			shape.clearStyle(WidthValue.create(top.getType(),
					UnitConverter.scaleByUnit(top.getType(), offsetY)));
	}

	@Override
	protected final String describe() {
		return String.format("%d %d", 1, start);
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}
}
