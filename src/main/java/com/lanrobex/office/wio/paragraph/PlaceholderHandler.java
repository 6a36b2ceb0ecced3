/*
 * Builds a StyleRef named "placeholder" from a placeholder element. Its only recognised child is
 * docPart, which ValElement parses and returns through accept(TableStyle) to be appended. Other
 * children are skipped. The finished node is passed to the PlaceholderListener in finish, after
 * every child has been appended.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.StyleRef;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class PlaceholderHandler extends TypedElement implements ValElement.Listener {
	private StyleRef placeholder;
	private PlaceholderListener listener;

	public PlaceholderHandler(PlaceholderListener listener) {
		super("placeholder");
		this.listener = listener;

		this.placeholder = new StyleRef();
		placeholder.setName("placeholder");
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlHandler) throws UnexpectedElementException {
		super.finish(xmlHandler);
		// Delivered after super.finish, once all docPart children have been added.
		listener.onPlaceholder(placeholder);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler xmlHandler, String uri, Attributes attrs)
			throws SAXException {
		String localNameStr = getLocalName(uri, xmlHandler);
		if ("docPart".equals(localNameStr)) {
			// The "docPart" name is passed to the generic ValElement so it can tell which element
			// it is reading; its result comes back through accept below.
			startChild(new ValElement(this, "docPart"), xmlHandler, uri, attrs);
		} else {
			// unknown child: skip it
			xmlHandler.enterSkipMode();
		}
	}

	@Override
	public final void accept(TableStyle docPart) {
		// Every docPart callback appends a new child, so two docPart elements give two children in
		// document order.
		placeholder.addChild(docPart);
	}

	public interface PlaceholderListener {
		void onPlaceholder(StyleRef placeholder);
	}

}
