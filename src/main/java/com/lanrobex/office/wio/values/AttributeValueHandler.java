package com.lanrobex.office.wio.values;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class will handle an element of the form <tag w:val="VALUE"/>. Subclasses can then handle the value depending on the format.
 */
public class AttributeValueHandler extends ContentElement {

	public AttributeValueHandler(String tag) {
		super(tag);
	}

	/**
	 * The base implementation ignores the value. Subclasses receive null when no attribute was
	 * present.
	 */
	protected void handleValue(String value) throws UnexpectedElementException {
	}

	/**
	 * Only the first attribute is examined. When attributes are present it must resolve to "val"
	 * or an UnexpectedElementException is thrown, and any further attributes are never read.
	 */
	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(uri, atts, reader);
		// An element with no attributes is still reported, with a null value.
		if (atts.getLength() == 0) {
			handleValue(null);
		} else {
			String qName = atts.getQName(0);
			qName = getLocalName(qName, reader);
			if (qName.compareTo("val") != 0) {
				throw new UnexpectedElementException();
			}
			handleValue(atts.getValue(0));
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler reader, String uri, Attributes atts) throws SAXException {
		// child elements are ignored
	}
}
