/*
 * Generic handler for elements where only the val attribute matters. The caller supplies the
 * element name, and val is stored in a TableStyle that is reported from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ValElement extends ControlHandler {

	public interface Listener {

		public void accept(TableStyle props);

	}

	private TableStyle model;

	private Listener listener;



	/**
	 * name serves as both the base-class element name and the model value, so one class handles
	 * any such element.
	 */
	public ValElement (Listener listener, String name) {
		super(name);

		this.listener = listener;
		model = new TableStyle();
		model.setValue(name);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(namespaceURI, atts, document);

		// attribute names carry the prefix of the current namespace
		String p = document.findNamespaceById(-1).prefix;

		String val;

		// val is stored in style as raw text. If val is absent, style stays unset, yet the
		// listener is still called.
		val = atts.getValue(p + "val");
		if(val != null) model.style = val;

		listener.accept(model);
	}

}
