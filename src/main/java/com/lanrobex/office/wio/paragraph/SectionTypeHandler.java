/*
 * Reads the val attribute of a section type element into a SectionTypeElement. It reports the
 * element to its TypeCallback directly from startElement, so the callback fires as the start tag
 * is read and never waits for an end tag. The model's name is set to "type" in the constructor.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.SectionTypeElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Handler for a section "type" element. Its val attribute is stored in a SectionTypeElement and
 * reported as soon as the start tag is seen.
 */
public final class SectionTypeHandler extends ControlHandler {
	
	private SectionTypeElement props;
	
	public interface TypeCallback {
		void acceptType(SectionTypeElement props);
	}
	private TypeCallback callback;

	public SectionTypeHandler(TypeCallback callback) {
		super("type");
		this.callback = callback;
		// The model is created once per handler, so the callback always receives this same
		// instance.
		this.props = new SectionTypeElement();
		this.props.setName("type");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		// The attribute name is built from the prefix of the namespace looked up with id -1,
		// concatenated with "val". A mismatched prefix means getValue returns null.
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// If val is missing, the callback still fires, with value left at whatever SectionTypeElement
		// starts with.
		value = attributes.getValue(prefix + "val");
		if (value != null) {
			props.value = value;
		}
		// super.startElement runs before the attribute is read, and the callback fires only after
		// props.value has been set.
		callback.acceptType(props);
	}
}
