/*
 * Gathers the stops of a tabs element. Each tab child gets its own TabElement, which reports back
 * to this object. The stops accumulate in one TabStopsElement that finish passes to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.TabStopElement;
import com.lanrobex.office.document.element.TabStopsElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Collects the tab children of a tabs element into a TabStopsElement, in document order, and reports it
 * when the element closes.
 */
public final class TabsElement extends TypedElement implements TabElement.Listener {

	public interface Listener {

		public void accept(TabStopsElement props);

	}

	private TabStopsElement model;

	private Listener listener;



	@Override
	protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
		super.finish(document);

		listener.accept(model);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		// The tabs element itself carries no attributes that are read.
		super.startElement(namespaceURI, atts, document);
	}

	public TabsElement (Listener listener) {
		super("tabs");

		this.listener = listener;
		model = new TabStopsElement();
		model.setValue("tabs");
	}

	/**
	 * tab is the only recognised child. Anything else is given to enterSkipMode, so a tabs element
	 * with no tab children reports a model with nothing added.
	 */
	@Override
	public final void handleChild(XmlDocumentHandler document, String namespaceURI, Attributes atts) throws SAXException {
		String localName = getLocalName(namespaceURI, document);
		if ("tab".equals(localName)) {
			startChild(new TabElement(this), document, namespaceURI, atts);
		} else {
			document.enterSkipMode();
		}
	}

	/**
	 * Each stop is appended as its TabElement reports it.
	 */
	@Override
	public final void accept(TabStopElement child) {
		model.addChild(child);
	}

}
