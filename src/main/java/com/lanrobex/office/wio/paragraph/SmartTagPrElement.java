/*
 * Collects the attr children of smartTagPr through AttributeHandler callbacks into one
 * SmartTagPropertiesElement. finish reports that model to a Listener, and other child names are
 * skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlAttribute;
import com.lanrobex.office.document.element.SmartTagPropertiesElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses smartTagPr, collecting each attr child into a SmartTagPropertiesElement that is handed to the
 * listener when the element closes.
 */
public final class SmartTagPrElement extends TypedElement implements AttributeHandler.AttributeCallback {

	/**
	 * Implemented by SmartTagElement, which adds the reported properties to its container as a
	 * child.
	 */
	public interface Listener {

		public void accept(SmartTagPropertiesElement props);

	}

	private SmartTagPropertiesElement model;

	private Listener listener;



	@Override
	protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
		super.finish(document);

		listener.accept(model);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		// Reads no attributes; all content comes from attr children.
		super.startElement(namespaceURI, atts, document);
	}

	/**
	 * listener must not be null, since finish calls it unchecked.
	 */
	public SmartTagPrElement (Listener listener) {
		super("smartTagPr");

		this.listener = listener;
		model = new SmartTagPropertiesElement();
		model.setValue("smartTagPr");
	}

	@Override
	public final void handleChild(XmlDocumentHandler document, String namespaceURI, Attributes atts) throws SAXException {
		String localName = getLocalName(namespaceURI, document);
		if ("attr".equals(localName)) {
			startChild(new AttributeHandler(this), document, namespaceURI, atts);
		} else {
			document.enterSkipMode();
		}
	}

	/**
	 * Each attr result is appended in report order. With no attr children, the model is still
	 * reported, just with nothing added.
	 */
	@Override
	public final void accept(CustomXmlAttribute child) {
		model.addChild(child);
	}

}
