/*
 * Forwards the character data of each t element to the content sink. The parser may deliver one
 * text node in several chunks, and each chunk becomes its own appendText call.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;

import java.lang.ref.WeakReference;

public final class TextHandler extends ControlHandler {

	protected WeakReference<ContentSink> contentRef;
	
	public TextHandler(ContentSink sink) {
		super("t");
		this.contentRef = new WeakReference<ContentSink>(sink);
	}

	@Override
	public void onCharacters(char[] ch, int start, int length) throws UnexpectedElementException {
		contentRef.get().appendText(ch, start, length);
	}
}
