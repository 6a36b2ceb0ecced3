/*
 * Gathers the children of customXmlPr into a ContentHolder tagged "customXmlPr". Placeholder and
 * attr children get handlers with this object as their callback, and their results come back
 * through the two accept methods. finish then passes the holder to the sink once the element ends.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlAttribute;
import com.lanrobex.office.document.element.ContentHolder;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects the children of a {@code customXmlPr} element and hands the
 * result to the listener when the element ends.
 */
public final class CustomXmlPrParser
	extends TypedElement
	implements AttributeHandler.AttributeCallback, ValElement.Listener {

	/**
	 * Implemented by both customXml parsers, which receive the finished holder through
	 * accept(ContentHolder).
	 */
	public interface CustomXmlPrSink {
		void accept(ContentHolder holder);
	}

	private CustomXmlPrSink listener;
	private ContentHolder properties;

	public CustomXmlPrParser(CustomXmlPrSink listener) {
		super("customXmlPr");
		this.listener = listener;
		this.properties = new ContentHolder();
		this.properties.setValue("customXmlPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		listener.accept(properties);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		// No attributes are read here; the content comes only from child elements.
		super.startElement(uri, attributes, handler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String uri,
			Attributes attributes) throws SAXException {
		String name = getLocalName(uri, handler);
		if ("placeholder".equals(name)) {
			startChild(new ValElement(this, "placeholder"), handler, uri, attributes);
		}
		else if ("attr".equals(name)) {
			// Passes the namespace uri, as the other branches do.
			startChild(new AttributeHandler(this), handler, uri, attributes);
		}
		else {
			// Other children are skipped and never reach the holder.
			handler.enterSkipMode();
		}
	}

	@Override
	public final void accept(TableStyle model) {
		properties.addChild(model);
	}

	@Override
	public final void accept(CustomXmlAttribute model) {
		properties.addChild(model);
	}
}
