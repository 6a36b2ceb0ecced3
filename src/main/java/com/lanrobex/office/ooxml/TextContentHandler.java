/*
 * Buffers all character data an element receives, which may come in several onCharacters calls,
 * and hands the joined string to the subclass's onText once, when finish runs. The calls must come
 * in the order startElement, onCharacters, finish, because the buffer only exists after
 * startElement has created it.
 */
package com.lanrobex.office.ooxml;

import org.xml.sax.Attributes;

/**
 * Collects the character data of an element and hands the full text to onText at the end.
 */
public abstract class TextContentHandler extends ControlHandler {
	protected StringBuilder text;

	public TextContentHandler(int namespaceID, String tagName) {
		super(namespaceID, tagName);
	}

	public TextContentHandler(String tagName) {
		super(tagName);
	}

	@Override
	public final void onCharacters(char[] ch, int start, int length) throws UnexpectedElementException {
		text.append(ch, start, length);
	}

	@Override
	protected final void finish(XmlDocumentHandler doc) throws UnexpectedElementException {
		// An element with no character data gives onText an empty string, not null.
		onText(text.toString());
	}

	protected abstract void onText(String text) throws UnexpectedElementException;

	@Override
	public final void startElement(String name, Attributes attributes, XmlDocumentHandler doc) throws UnexpectedElementException {
		// A new buffer is made for every element, so text never leaks from one occurrence to the
		// next.
		text = new StringBuilder();
		super.startElement(name, attributes, doc);
	}

}
