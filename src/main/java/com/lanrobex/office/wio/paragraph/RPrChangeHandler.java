/*
 * Parses an rPrChange element into a RunPropertiesChange. The id, author and date attributes are
 * copied in startElement. A nested rPr is parsed by RPrChangeRunPropsHandler, and its
 * PreviousRunProperties result is appended through accept. In finish the complete node goes to the
 * RPrChangeListener. The order is attributes, then children, then delivery.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.PreviousRunProperties;
import com.lanrobex.office.document.element.RunPropertiesChange;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class RPrChangeHandler extends TypedElement implements RPrChangeRunPropsHandler.RunPropertiesSink {
	private RunPropertiesChange rPrChange;
	private RPrChangeListener listener;

	public RPrChangeHandler(RPrChangeListener listener) {
		super("rPrChange");
		this.listener = listener;

		this.rPrChange = new RunPropertiesChange();
		rPrChange.setName("rPrChange");
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlHandler) throws UnexpectedElementException {
		super.finish(xmlHandler);
		// Runs after super.finish, so the node already holds the attributes and every nested rPr.
		listener.onRPrChange(rPrChange);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);

		// attribute names are qualified with this namespace prefix
		String namespace = xmlHandler.findNamespaceById(-1).prefix;
		String value;

		// Each of the three attributes is optional; a missing one leaves its field untouched and
		// is not an error.
		value = attrs.getValue(namespace + "id");
		if (value != null) {
			rPrChange.id = value;
		}

		value = attrs.getValue(namespace + "author");
		if (value != null) {
			rPrChange.author = value;
		}

		value = attrs.getValue(namespace + "date");
		if (value != null) {
			rPrChange.date = value;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler xmlHandler, String uri, Attributes attrs)
			throws SAXException {
		String localNameStr = getLocalName(uri, xmlHandler);
		if ("rPr".equals(localNameStr)) {
			// Uses RPrChangeRunPropsHandler rather than RPrHandler, so the nested properties
			// arrive as a PreviousRunProperties through accept below, not as RunProperties2.
			startChild(new RPrChangeRunPropsHandler(this), xmlHandler, uri, attrs);
		} else {
			// unknown child: skip it
			xmlHandler.enterSkipMode();
		}
	}

	@Override
	public final void accept(PreviousRunProperties previous) {
		// If several rPr children appear, each one is appended in order.
		rPrChange.addChild(previous);
	}

	public interface RPrChangeListener {
		void onRPrChange(RunPropertiesChange rPrChange);
	}

}
