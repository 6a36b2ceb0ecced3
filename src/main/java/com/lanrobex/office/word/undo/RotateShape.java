/*
 * For each paragraph touched by a range, shifts the level of paragraphs that have an outline level
 * and sets property 200 on the others from their start indent. canApply widens the range and snaps
 * it to layout block bounds. apply runs the paragraph loop through rotate inside one recorded
 * command and records the span.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.fill.LayoutBlock;
import com.lanrobex.office.word.layout.ParagraphLayout;
import com.lanrobex.office.word.layout.ParagraphReader;

public class RotateShape extends UndoableOperation {

	private int start;
	private int end;

	RotateShape() {
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// A collapsed range becomes one character so that the caret's paragraph is included.
		end = Math.max(start + 1, end);
		textLayout.adjustSelection(new com.lanrobex.office.word.image.TextRange(start, end));
		LayoutBlock mark1 = textLayout.getCharacterAt(start);
		LayoutBlock mark2 = textLayout.getCharacterAt(end - 1);
		if (mark1 == null || mark2 == null) {
			return false;
		}
		start = mark1.getStart();
		end = mark2.getEnd();
		return true;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		// apply always passes false, so in rotate the step is +1 and the base value is 360.
		rotate(layout, false);
	}

	private void rotate(ParagraphReader layout, boolean m_flip) {
		DocumentStream stream = layout.document;
		stream.beginCommand();
		TextDocument run = layout.getSection();
		int charEnd;
		// Each step moves to the end of the paragraph that holds charStart.
		for (int charStart = start; charStart < end; charStart = charEnd) {
			ParagraphLayout paragraph = layout.getParagraphFormat(charStart);
			charEnd = paragraph.getEnd();
			int charCount = charEnd - charStart;
			// Paragraphs with an outline level are adjusted by one step only when isCellInRange
			// allows it. A skipped paragraph still runs the loop update charStart = charEnd, so
			// continue cannot loop forever.
			if (paragraph.hasOutlineLevel()) {
				int step = m_flip ? -1 : 1;
				if (!run.isCellInRange(charStart, charEnd, step)) {
					continue;
				}
				run.adjustIndent(charStart, charCount, step);
			} else {
				// The value is 360 plus the start indent converted from pixels to twips; with
				// m_flip false, an indent that converts to 720 twips stores 1080.
				int angle = (m_flip ? -360 : 360)
						+ UnitConverter.pixelsToTwips(paragraph
								.getStartIndent());
				ParagraphDefaults props = new ParagraphDefaults();
				props.put(200, IntProperty.valueOf(angle));
				run.setTableProperties(charStart, charCount, props);
			}
		}
		stream.endCommand();
		int length = end - start;
		// Length is the same before and after, because no characters are added or removed.
		range = new Span(start, length, length);
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}

	@Override
	protected final String describe() {
		return String.format("%d %d %d", 1, start, end);
	}
}
