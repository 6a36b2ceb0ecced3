/*
 * An undoable edit that resizes a picture run. The constructor records the run and its start
 * offset. canApply checks that the offset lies in the reader's range and that the run is a picture
 * with a size. apply then, inside one document command, updates the run's size, writes the picture
 * index and the EMU size as properties on the single character at that offset, and keeps the
 * command from endCommand together with the affected span.
 */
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
 * Sets a new size on the picture run and writes its picture index and size properties to the single
 * anchor character.
 */
public final class PictureResize extends UndoableOperation {

	private int width;
	private int height;
	/**
	 * Set by apply from endCommand; it stays null until apply has run.
	 */
	private CompositeCommand snapshot;
	/**
	 * Document offset of the run, captured once at construction.
	 */
	private int start;
	private RunInfo style;

	/**
	 * The style is dereferenced here, so a null style fails at construction rather than in
	 * canApply.
	 */
	public PictureResize(RunInfo style, int width, int height) {
		this.width = width;
		this.height = height;
		this.style = style;
		start = style.getStart();
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// The run must be a picture whose size is already set before it can be resized.
		return layout.contains(start) && style != null
				&& style.isPicture() && style.isSizeSet();
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		TextDocument run = layout.getSection();
		// beginCommand and endCommand bracket every change below, so the edits are grouped into
		// the one command stored in snapshot.
		stream.beginCommand();
		// The run's own size is set too, before its picture index is read.
		style.setSize(width, height);
		int pictureIndex = style.getPictureIndex();
		PropertyMap props = new PropertyMap();
		props.put(121, IntProperty.valueOf(pictureIndex));
		// The width and height are converted from pixels to EMU before being stored as the size value.
		int widthEmu = UnitConverter.pixelsToEmu(width);
		int heightEmu = UnitConverter.pixelsToEmu(height);
		props.put(122, new SizeValue(widthEmu, heightEmu));
		run.setPropertiesInRange(start, 1, props);
		snapshot = stream.endCommand();
		// One anchor character is affected: length 1 and end 1.
		range = new Span(start, 1, 1);
	}

	@Override
	protected final String describe() {
		// The text is the affected length 1 followed by the start offset, for example "1 42" for a
		// picture at offset 42.
		return String.format("%d %d", 1, start);
	}

	@Override
	public final boolean isMergeable() {
		// Always false, so no resize is ever reported as mergeable.
		return false;
	}
}
