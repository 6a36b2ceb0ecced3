/*
 * Handles a pgNumType element by reading its start attribute and reporting it to a
 * PageNumTypeListener as an int.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class PageNumTypeParser extends ControlHandler {
	public static abstract interface PageNumTypeListener {
		abstract public void setStartPage(int paramInt);
	}

	protected PageNumTypeListener listener;

	public PageNumTypeParser(PageNumTypeListener listener) {
		super("pgNumType");
		this.listener = listener;
	}

	@Override
	public final void startElement(String paramString,
			Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		// Unlike the margin and size parsers, the lookup goes through the inherited getAttribute
		// helper instead of building a prefixed name by hand.
		paramString = getAttribute(paramAttributes, "start",
				paramXmlDocumentHandler);
		// With no start attribute the listener gets no call, and the IntAttribute is created only
		// when there is text to parse.
		if (paramString != null) {
			IntAttribute localIntAttribute = new IntAttribute();
			localIntAttribute.parse(paramString);
			this.listener.setStartPage(
					localIntAttribute.getValue().intValue());
		}
	}
}
