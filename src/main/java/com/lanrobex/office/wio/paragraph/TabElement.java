/*
 * Reads one tab element's three attributes into a TabStopElement and reports it from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TabStopElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TabElement extends ControlHandler {

	/**
	 * Implemented by TabsElement, which gathers each reported stop into its TabStopsElement.
	 */
	public interface Listener {

		public void accept(TabStopElement props);

	}

	private TabStopElement model;

	private Listener listener;



	public TabElement (Listener listener) {
		super("tab");

		this.listener = listener;
		model = new TabStopElement();
		model.setValue("tab");
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(namespaceURI, atts, document);

		// attribute names carry the prefix of the current namespace
		String p = document.findNamespaceById(-1).prefix;

		String val;

		// val is stored in width, leader in widthType and pos in unit, all as text; pos="720" is
		// kept as the string "720", not a number.
		val = atts.getValue(p + "val");
		if(val != null) model.width = val;

		val = atts.getValue(p + "leader");
		if(val != null) model.widthType = val;

		val = atts.getValue(p + "pos");
		if(val != null) model.unit = val;

		// Reached even when no attribute was present, so the listener always gets a model for each
		// tab element.
		listener.accept(model);
	}

}
