/*
 * Command that inserts text into the document and keeps every mark structure in step. insertText
 * must run first: it inserts through the text store, keeps the returned inner edit, records the
 * range, and widens every tree and list by the inserted length before notifying. Redo replays the
 * inner edit and widens again; undo reverses the inner edit and deletes the same range from every
 * structure.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public class TextInsertEdit extends Command {
	protected boolean atEnd;
	public int length;
	protected int start;
	protected TextDocument document;
	public Command edit;

	private void clearMarks() {
		int start = this.start;
		int length = this.length;
		TextDocument document = this.document;
		document.paragraphTree.extendAt(start, length);
		document.sectionTree.extendAt(start, length);
		// When atEnd is set and text precedes the insert, the span tree is widened at start - 1
		// instead of start; undo deletes the matching shifted range.
		if ((this.atEnd) && (start > 0))
			document.spanTree.extendAt(start - 1, length);
		else {
			document.spanTree.extendAt(start, length);
		}
		// The table tree is addressed one position later than the text, matching the other table
		// tree calls.
		document.tableTree.extendAt(start + 1, length);
		document.spanProps.insertSpace(start, length);
		document.fieldList.insertSpace(start, length);
		document.rangeList.insertSpace(start, length);
		document.notifyInsert(start, length);
	}

	public final void insertText(int index, CharSequence text, boolean atEnd,
			TextDocument document) {
		this.document = document;
		// The edit returned by the text store is kept so redo and undo can replay or reverse the
		// character change.
		this.edit = document.text.insert(index, text, null);
		this.start = index;
		this.length = text.length();
		this.atEnd = atEnd;
		clearMarks();
	}

	@Override
	public void dispose() {
		this.document = null;
		this.edit = null;
	}

	@Override
	public void redo() {
		this.edit.redo();
		clearMarks();
	}

	@Override
	public void undo() {
		this.edit.undo();
		int start = this.start;
		int length = this.length;
		TextDocument document = this.document;
		// end is exclusive; e.g. start 4 and length 2 remove positions 4 and 5 from each tree.
		int end = start + length;
		document.paragraphTree.deleteRange(start, end);
		document.sectionTree.deleteRange(start, end);
		if ((this.atEnd) && (start > 0))
			document.spanTree.deleteRange(start - 1, end - 1);
		else {
			document.spanTree.deleteRange(start, end);
		}
		document.tableTree.deleteRange(start + 1, end + 1);
		document.spanProps.deleteRange(start, length);
		document.fieldList.deleteRange(start, length);
		document.rangeList.deleteRange(start, length);
		document.notifyDelete(start, length);
	}
}
