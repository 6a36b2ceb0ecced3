/*
 * Applies list formatting to whole paragraphs between start and end. canApply validates and widens
 * the bounds in place, so it must run before apply. apply builds a list template, a cell property
 * set and a paragraph property set, then walks the range paragraph by paragraph inside one
 * recorded command.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ListTemplates;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.ParagraphLayout;
import com.lanrobex.office.word.layout.ParagraphReader;

public class ListToggle extends UndoableOperation {
	
	private int start;
	private int end;
	private boolean numbered;

	ListToggle() {
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		if (start > end || !textRange.coversBounds(start, end)) {
			return false;
		} else if (BoundaryCheck.crossesBoundary(start, end, textRange)) {
			// Unlike the out-of-range case, this rejection also sets position to 14.
			this.position = 14;
			return false;
		}
		// cover at least one character
		end = Math.max(start + 1, end);
		textRange.adjustSelection(new com.lanrobex.office.word.image.TextRange(start, end));
		// round to full paragraphs
		com.lanrobex.office.word.layout.cache.ParagraphLayout fc = textRange.getCharacterAt(start);
		com.lanrobex.office.word.layout.cache.ParagraphLayout lc = textRange.getCharacterAt(end - 1);
		if (fc == null || lc == null) {
			return false;
		}
		// Widens the bounds to paragraph edges: if start 7 lies in a paragraph spanning 5 to 12,
		// start becomes 5.
		start = fc.getStart();
		end = lc.getEnd();

		return true;
	}
	
	// STATE
	private CompositeCommand mark;

	@Override
	public final void apply(ParagraphReader layout) {
		TextDocument section = layout.getSection();
		DocumentStream doc = layout.document;
		ParagraphProps mpPrevious = new ParagraphProps();
		mpPrevious.load(doc, section, start);
		// The template argument is 0 for a numbered list and 1 otherwise; its id is nested in the
		// cell set under 800, and that set's id goes into the paragraph set under 209.
		int listId = doc.addPropertySet(ListTemplates.create(numbered ? 0 : 1));
		CellDefaults cell = new CellDefaults();
		cell.put(800, IntProperty.valueOf(listId));
		int cellId = doc.addPropertySet(cell);
		ParagraphDefaults paragraph = new ParagraphDefaults();
		paragraph.put(209, IntProperty.valueOf(cellId));
		paragraph.put(200, IntProperty.ZERO);
		paragraph.put(202, IntProperty.ZERO);
		doc.beginCommand();
		for (int p = start; p < end;) {
			ParagraphLayout pcd = layout.getParagraphFormat(p);
			int next = pcd.getEnd();
			int span = next - p;
			// Paragraphs with an outline level have their numbering removed instead of receiving
			// the new properties; p always jumps to the paragraph end, so the loop stops at end.
			if (pcd.hasOutlineLevel()) {
				section.removeNumbering(p, span);

			} else {
				section.setTableProperties(p, span, paragraph);
			}
			p = next;
		}
		mark = doc.endCommand();

		final int count = end - start;
		range = new Span(start, count, count);
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}

    @Override
    protected final String describe() {
    	return String.format("%d %d %d %b", 1, start, end, numbered);
    }
	
}
