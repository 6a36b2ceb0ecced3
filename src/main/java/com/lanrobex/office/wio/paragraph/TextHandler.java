/*
 * Collects the character data of a text element, whose name the caller supplies, into a
 * TableAlias. startElement stores the xml:space attribute, onCharacters appends each chunk of
 * text, and finish passes the node to the listener. The listener therefore sees the full text only
 * after the closing tag.
 */
package com.lanrobex.office.wio.paragraph;

import java.nio.CharBuffer;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableAlias;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TextHandler extends ControlHandler {

	public interface TextListener {
		public void accept(TableAlias text);
	}

	private TableAlias textNode;

	private TextListener listener;

	/**
	 * The name serves both as the handled element name and as the node name, so one class can
	 * handle several text elements.
	 */
	public TextHandler(TextListener listener, String name) {
		super(name);
		this.listener = listener;
		textNode = new TableAlias();
		textNode.setName(name);
	}

	@Override
	protected final void finish(XmlDocumentHandler docHandler) throws UnexpectedElementException {
		super.finish(docHandler);
		listener.accept(textNode);
	}

	@Override
	public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(qName, attributes, handler);
		// falls back to the standard "xml:" prefix when the namespace is not declared
		String spacePrefix = handler.findNamespaceById(-11) != null ? handler.findNamespaceById(-11).prefix : "xml:";
		String spaceAttr = spacePrefix + "space";
		String space = attributes.getValue(spaceAttr);
		if (space != null) {
			// The space value is kept in the node's label field.
			textNode.label = space;
		}
	}

	/**
	 * Each call appends to the text, so content split across several calls is kept whole.
	 */
	@Override
	public final void onCharacters(char[] ch, int start, int length) throws UnexpectedElementException {
		// CharBuffer.wrap only views the slice; toString copies exactly length characters, so
		// later reuse of ch by the parser cannot change the stored text.
		final CharBuffer chars = CharBuffer.wrap(ch, start, length);
		String text = chars.toString();
		textNode.text = textNode.text == null ? text : textNode.text + text;
	}
}
