package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.SizeValue;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;

/**
 * Sets a new scale on the style and writes the resulting spacing and size properties to the single
 * anchor character.
 */
public final class ChangeLineSpacing extends UndoableOperation {

	private int scaleX;
	private int scaleY;
	private CompositeCommand snapshot;
	private int start;
	private RunInfo style;

	/**
	 * The style is dereferenced here, so a null style fails at construction rather than in
	 * canApply.
	 */
	public ChangeLineSpacing(RunInfo style, int scaleX, int scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.style = style;
		start = style.getStart();
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// Both width and size must already be set on the style before it can be rescaled.
		return layout.contains(start) && style != null
				&& style.isPicture() && style.isSizeSet();
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		TextDocument run = layout.getSection();
		stream.beginCommand();
		// The run's own size is set too, before its picture index is read.
		style.setSize(scaleX, scaleY);
		int pictureIndex = style.getPictureIndex();
		PropertyMap props = new PropertyMap();
		props.put(121, IntProperty.valueOf(pictureIndex));
		// The scale values are converted from pixels to EMU before being stored as the size value.
		int lineX = UnitConverter.pixelsToEmu(scaleX);
		int lineY = UnitConverter.pixelsToEmu(scaleY);
		props.put(122, new SizeValue(lineX, lineY));
		run.setPropertiesInRange(start, 1, props);
		snapshot = stream.endCommand();
		// One anchor character is affected: length 1 and end 1.
		range = new Span(start, 1, 1);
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
