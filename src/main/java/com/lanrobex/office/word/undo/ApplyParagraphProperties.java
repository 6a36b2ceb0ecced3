/*
 * Applies paragraph-level properties from a PropertyIdTable to every paragraph touched by a
 * character range. canApply first widens the range to at least one character. It then snaps the
 * range outward to the bounds of the layout blocks at its first and last characters. apply walks
 * the range paragraph by paragraph inside one recorded command, so the whole change becomes a
 * single CompositeCommand.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.fill.LayoutBlock;
import com.lanrobex.office.word.image.PropertyIdTable;
import com.lanrobex.office.word.layout.ParagraphLayout;
import com.lanrobex.office.word.layout.ParagraphReader;

public class ApplyParagraphProperties extends UndoableOperation {

	private int start;
	private int end;
	private PropertyIdTable propertyTable;
	private CompositeCommand snapshot;

	ApplyParagraphProperties() {
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// Forces at least one character so that a collapsed caret still selects its paragraph; for
		// example, start 7 and end 7 become start 7 and end 8.
		end = Math.max(start + 1, end);
		textLayout.adjustSelection(new com.lanrobex.office.word.image.TextRange(start, end));
		LayoutBlock mark1 = textLayout.getCharacterAt(start);
		LayoutBlock mark2 = textLayout.getCharacterAt(end - 1);
		// If either end of the range has no block in the layout, the operation is refused; start
		// and end keep the values they had after widening.
		if (mark1 == null || mark2 == null) {
			return false;
		}
		start = mark1.getStart();
		end = mark2.getEnd();
		return true;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		BasePropertySet props = this.propertyTable.getProps();
		TextDocument run = layout.getSection();
		DocumentStream stream = layout.document;
		stream.beginCommand();
		int charEnd;
		// Each step jumps to the end of the paragraph that holds charStart, so a range touching
		// parts of three paragraphs makes three setTableProperties calls. The loop stops once
		// charEnd reaches or passes end.
		for (int charStart = start; charStart < end; charStart = charEnd) {
			ParagraphLayout paragraph = layout.getParagraphFormat(charStart);
			charEnd = paragraph.getEnd();
			int charCount = charEnd - charStart;
			run.setTableProperties(charStart, charCount, props);
		}
		snapshot = stream.endCommand();
		int length = end - start;
		// The length appears twice because paragraph formatting removes and adds no characters.
		range = new Span(start, length, length);
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}

	@Override
	protected final String describe() {
		return String.format("%d", 1);
	}
}
