package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Reads the {@code val} attribute of an element with the given name and
 * passes it to the listener as soon as the element starts.
 */
public final class ValueAttributeParser extends ControlHandler {

	public interface ValueAttributeSink {
		void accept(Alias2 model);
	}

	private ValueAttributeSink listener;
	private Alias2 model;

	/**
	 * The element name is a parameter, so one class serves every val-only element and tags the
	 * model with that name.
	 */
	public ValueAttributeParser(ValueAttributeSink listener, String name) {
		super(name);
		this.listener = listener;
		this.model = new Alias2();
		model.setValue(name);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		String prefix = handler.findNamespaceById(-1).prefix;
		// If val is absent, the model is still delivered with its alias left unset.
		String tmp = attributes.getValue(prefix + "val");
		if (tmp != null) {
			model.alias = tmp;
		}
		// Delivered at element start since all data is in the attribute.
		listener.accept(model);
	}
}
