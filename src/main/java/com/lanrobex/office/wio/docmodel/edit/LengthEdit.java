/*
 * Command that only reports an attribute change over a fixed range of the document. Redo and undo
 * send the same notification because neither alters any data.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public class LengthEdit extends Command {
	private int length;
	private TextDocument document;
	private int start;

	protected LengthEdit(TextDocument document, int start, int length) {
		this.document = document;
		this.start = start;
		this.length = length;
	}

	@Override
	public void dispose() {
		this.document = null;
	}

	@Override
	public final void redo() {
		this.document.notifyAttributesChanged(this.start, this.length);
	}

	@Override
	public final void undo() {
		redo();
	}
}
