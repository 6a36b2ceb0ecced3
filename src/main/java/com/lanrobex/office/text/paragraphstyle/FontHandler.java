/*
 * Reads a font element's typeface and pitchFamily attributes when the element starts, hands both
 * to a FontListener, and then lets normal element processing continue.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class FontHandler extends ControlHandler {

	FontListener listener;

	public interface FontListener {

		public void setTypeface(String typeface, String pitchFamily);

	}

	public FontHandler(FontListener listener) {
		super(-1000, null);
		this.listener = listener;
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs,
    		XmlDocumentHandler reader) throws UnexpectedElementException {
		getLocalName(namespaceURI, reader);
		
		final String typeface = getAttribute(attrs, "typeface", reader);
		final String pitchFamily = getAttribute(attrs, "pitchFamily", reader);
		getAttribute(attrs, "charset", reader);

		// Both values are passed on as read, without a null check; charset is read but not
		// forwarded, and the listener is called once per element.
		this.listener.setTypeface(typeface, pitchFamily);
		
		super.startElement(namespaceURI, attrs, reader);
	}
}
