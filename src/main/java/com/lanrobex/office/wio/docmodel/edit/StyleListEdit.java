/*
 * Command that appends one property set to the document's list of property sets and, on undo,
 * removes the last entry. Undo assumes the appended set is still last, so anything appended after
 * this redo must be undone first.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public final class StyleListEdit extends Command {

	private TextDocument document = null;
	private BasePropertySet style = null;

	public StyleListEdit(TextDocument document, BasePropertySet style) {
		if ((document == null) || (style == null)) {
			return;
		}
		this.document = document;
		this.style = style;
	}

	@Override
	public final void dispose() {
		this.document = null;
		this.style = null;
	}

	@Override
	public final void redo() {
		this.document.getDocument().propertySets.add(this.style);
	}

	@Override
	public final void undo() {
		DocumentStream document = this.document.getDocument();
		int size = document.propertySets.size();
		document.propertySets.remove(size - 1);
	}
}
