package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.HeaderFooterRef;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Handler for a section "type" element. Its val attribute is stored in a HeaderFooterRef and
 * reported as soon as the start tag is seen.
 */
public final class SectionTypeHandler extends ControlHandler {
	
	private HeaderFooterRef props;
	
	public interface TypeCallback {
		void acceptType(HeaderFooterRef props);
	}
	private TypeCallback callback;

	public SectionTypeHandler(TypeCallback callback) {
		super("type");
		this.callback = callback;
		this.props = new HeaderFooterRef();
		this.props.setName("type");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// If val is missing, the callback still fires, with value left at whatever HeaderFooterRef
		// starts with.
		value = attributes.getValue(prefix + "val");
		if (value != null) {
			props.value = value;
		}
		callback.acceptType(props);
	}
}
