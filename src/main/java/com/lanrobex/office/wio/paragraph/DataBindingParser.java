/*
 * Fills a DataBinding from three attributes and reports it to the sink from startElement. The
 * listener therefore gets it when the element starts, not when it ends.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.DataBinding;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Reads the attributes of a {@code dataBinding} element and passes them to
 * the listener as soon as the element starts.
 */
public final class DataBindingParser extends ControlHandler {

	public interface DataBindingSink {
		void accept(DataBinding model);
	}

	private DataBindingSink listener;
	private DataBinding model;

	public DataBindingParser(DataBindingSink listener) {
		super("dataBinding");
		this.listener = listener;
		this.model = new DataBinding();
		model.setValue("dataBinding");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// Lookups use the prefix of the namespace under id -1. prefixMappings goes to alias, xpath
		// to tagName, and storeItemID to title.
		String prefix = handler.findNamespaceById(-1).prefix;
		String tmp = attributes.getValue(prefix + "prefixMappings");
		if (tmp != null) {
			model.alias = tmp;
		}
		tmp = attributes.getValue(prefix + "xpath");
		if (tmp != null) {
			model.tagName = tmp;
		}
		tmp = attributes.getValue(prefix + "storeItemID");
		if (tmp != null) {
			model.title = tmp;
		}
		// Called whether or not any attribute was present; a missing attribute leaves its field
		// unchanged.
		listener.accept(model);
	}
}
