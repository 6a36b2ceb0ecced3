/*
 * Command that inserts one mark into the section tree at an index and removes it on undo, each
 * time reporting an attribute change over the section around that index. The public fields are set
 * by the caller before redo.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public final class TableMarkEdit extends Command {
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
		// The bounds are measured before the insert, so the whole section that held the index is
		// reported.
		int start = this.document.sectionTree.previousOffset(this.index) + 1;
		int end = this.document.sectionTree.nextOffset(this.index) + 1;
		this.document.sectionTree.insert(this.mark, this.index);
		this.document.notifyAttributesChanged(start, end - start);
	}

	@Override
	public final void undo() {
		this.document.sectionTree.collapseRange(this.index, this.index + 1);
		// After the collapse the bounds are read again, so the merged section is reported.
		int start = this.document.sectionTree.previousOffset(this.index) + 1;
		int end = this.document.sectionTree.nextOffset(this.index) + 1;
		this.document.notifyAttributesChanged(start, end - start);
	}
}
