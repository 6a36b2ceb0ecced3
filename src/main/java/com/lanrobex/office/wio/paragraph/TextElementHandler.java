package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.SdtText;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Handler for a "text" element with no children. It reports its single SdtText to the callback
 * as soon as the start tag is read, not when the element ends.
 */
public final class TextElementHandler extends ControlHandler {
	
	private SdtText props;
	
	public interface TextCallback {
		void acceptText(SdtText props);
	}
	private TextCallback callback;

	public TextElementHandler(TextCallback callback) {
		super("text");
		this.callback = callback;
		this.props = new SdtText();
		this.props.setName("text");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		// The attribute is looked up under the prefix of namespace id -1, so an attribute written
		// with another prefix is not found and its field is left unset.
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		value = attributes.getValue(prefix + "multiLine");
		if (value != null) {
			props.text = value;
		}
		callback.acceptText(props);
	}
}
