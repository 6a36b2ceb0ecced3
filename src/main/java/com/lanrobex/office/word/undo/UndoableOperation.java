/*
 * Base type for document edits. Subclasses check and prepare their fields in canApply, perform the
 * edit in apply, and produce a log line through describe. apply in most subclasses sets range to
 * the affected Span. By default operations are undoable and mergeable.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.ParagraphReader;

public abstract class UndoableOperation {
	/**
	 * Set by subclasses; TextDeletion sets it to 14 when a range crosses a table cell.
	 */
	public int position;
	public Span range;

	public boolean isUndoable() {
		return true;
	}

	public boolean isMergeable() {
		return true;
	}

	public abstract boolean canApply(ParagraphReader layout,
			TextRange textLayout);

	public abstract void apply(ParagraphReader layout);

	protected abstract String describe() ;


	/**
	 * Records where an edit happened: start, the characters removed (length) and the count after
	 * the edit (end). A deletion of 4 characters at 10 gives Span(10, 4, 0).
	 */
	public static final class Span {
		public Span parent = null;
		public boolean modified = false;
		public final int end;
		public final int length;
		public final int start;

		Span(int start, int length, int end) {
			this.start = start;
			this.length = length;
			this.end = end;
		}
	}
}
