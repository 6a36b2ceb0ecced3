/*
 * Command that inserts one paragraph mark at an index of the paragraph tree and removes it on
 * undo, each time reporting an attribute change over the paragraph around that index. The public
 * fields are set by the caller before redo.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public final class ParagraphMarkEdit extends Command {
	public int index;
	public TextDocument document;
	public CompoundNode mark;
	
	@Override
	public final void dispose() {
		this.document = null;
		this.mark = null;
	}

	@Override
	public final void redo() {
		// The bounds are read before the insert, so the whole paragraph that held the index is
		// reported; e.g. marks at 9 and 30 give start 10 and length 21.
		int start = this.document.paragraphTree.previousOffset(this.index) + 1;
		int end = this.document.paragraphTree.nextOffset(this.index) + 1;
		this.document.paragraphTree.insert(this.mark, this.index);
		this.document.notifyAttributesChanged(start, end - start);
	}

	@Override
	public final void undo() {
		this.document.paragraphTree.collapseRange(this.index, this.index + 1);
		// After the collapse the bounds are read again, so the merged paragraph is reported.
		int start = this.document.paragraphTree.previousOffset(this.index) + 1;
		int end = this.document.paragraphTree.nextOffset(this.index) + 1;
		this.document.notifyAttributesChanged(start, end - start);
	}
}
