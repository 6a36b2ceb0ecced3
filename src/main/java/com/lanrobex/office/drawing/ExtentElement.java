/*
 * Reads the required cx and cy attributes of an extent element and reports them to its listener as
 * width and height.
 */
package com.lanrobex.office.drawing;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;

import org.xml.sax.Attributes;

public final class ExtentElement extends ControlHandler {
	
	public interface ExtentListener {
		void setExtent(int width, int height);
	}

	protected ExtentListener listener;

	public ExtentElement(ExtentListener listenerIn) {
		super(-1001, "extent");
		listener = listenerIn;
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		final String cxValue = attributes.getValue("cx");
		final String cyValue = attributes.getValue("cy");
		// Missing either attribute throws before the listener is called, so a partial size is
		// never reported.
		if (cxValue == null || cyValue == null) {
			throw new UnexpectedElementException();
		}
		// Each value is parsed by IntAttribute and passed on as a plain int.
		IntAttribute cxAttribute = new IntAttribute();
		cxAttribute.parse(cxValue);
		IntAttribute cyAttribute = new IntAttribute();
		cyAttribute.parse(cyValue);
		listener.setExtent(cxAttribute.getValue().intValue(),
				cyAttribute.getValue().intValue());
	}
}
