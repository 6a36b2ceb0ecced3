/*
 * Passes the text of each instrText element to the DocumentContext as instruction text.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.TextContentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

public final class InstrText extends TextContentHandler {

	public InstrText(DocumentContext document) {
		super("instrText");
		if (document != null) {
			this.document = new WeakReference<DocumentContext>(document);
		}
	}

	@Override
	protected final void onText(String text)
			throws UnexpectedElementException {
		// The text delivered by the base handler is forwarded as is to addInstructionText.
		this.document.get().addInstructionText(text);
	}
	
	protected WeakReference<DocumentContext> document;

}
