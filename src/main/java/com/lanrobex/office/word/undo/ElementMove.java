/*
 * Moves one element of a section from fromIndex to toIndex as an undoable step. canApply checks
 * the indices against the selection and the layout. apply first inserts a copy at the target
 * through the subclass's insertAt, then deletes the original through removeAt, and finally records
 * the changed span. Subclasses decide what is inserted.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;

public abstract class ElementMove extends UndoableOperation {
	
	protected int fromIndex;
	protected int toIndex;
	protected RunInfo source;

	public ElementMove(RunInfo source, int fromIndex, int toIndex) {
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
		this.source = source;
	}

	@Override
	public boolean canApply(ParagraphReader layout, TextRange textRange) {
		if (fromIndex == toIndex)
			return false;
		else {
			// s is the end of a one-character span after fromIndex; if that equals the range end
			// it steps back, e.g. fromIndex 4 with end 5 gives s 4.
			int s = fromIndex + 1;
			if (s == textRange.getEnd())
				s--;
			return textRange.coversBounds(fromIndex, s) && layout.coversBounds(toIndex, s);
		}
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream doc = layout.document;

		// 1.: insert the element at its new location
		insertAt(toIndex, layout);
		// 2.: delete the element at its old location
		int delW = this.fromIndex;
		// if the element was inserted before its old location, the old location has shifted by one
		if (toIndex < this.fromIndex)
			delW++;
		// Example: moving from 5 to 2 inserts at 2, which pushes the original to 6, so index 6 is
		// deleted.
		removeAt(delW, layout);

		// 3.: mark the changed range
		if (layout.getParagraphFormat(fromIndex).getStart() == layout.getParagraphFormat(toIndex).getStart()) {

			// Both indices share a paragraph start, so one span from the lower index covers the
			// whole change.
			range = new Span(Math.min(fromIndex, toIndex), 1, 1);
		} else if (toIndex < fromIndex) {
			// Moving backwards marks the insertion at toIndex and, as a modified parent, the
			// deletion at the shifted old index fromIndex + 1.
			range = new Span(toIndex, 0, 1);
			range.parent = new Span(fromIndex + 1, 1, 0);
			range.modified = true;
		} else {
			// Moving forwards marks the deletion at fromIndex and the insertion at toIndex - 1,
			// the target after the deletion shifts it down by one.
			range = new Span(fromIndex, 1, 0);
			Span a = new Span(toIndex - 1, 0, 1);
			a.modified = true;
			range.parent = a;
		}
	}
	
	protected abstract void insertAt(int pos, ParagraphReader layout);

	protected void removeAt(int where, ParagraphReader layout) {
		TextDocument section = layout.getSection();
        section.deleteText(where, 1);
    }

	@Override
	public final boolean isUndoable() {
		return toIndex != fromIndex;
	}
	
    @Override
    protected final String describe() {
    	return String.format("%d %d %d", 1, fromIndex, toIndex);
    }

}
