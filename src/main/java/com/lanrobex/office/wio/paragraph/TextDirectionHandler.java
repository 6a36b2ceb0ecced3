/*
 * Copies the val of a "textDirection" element into a TextDirectionElement and delivers it from
 * startElement, so the listener receives it on the opening tag without waiting for finish.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TextDirectionElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the val attribute of a "textDirection" element into a TextDirectionElement.
 */
public final class TextDirectionHandler extends ControlHandler {

	public interface TextDirectionListener {
		public void accept(TextDirectionElement dir);
	}

	private TextDirectionElement direction;
	private TextDirectionListener listener;

	public TextDirectionHandler(TextDirectionListener listener) {
		super("textDirection");
		this.listener = listener;
		direction = new TextDirectionElement();
		direction.setName("textDirection");
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		super.startElement(qName, atts, docHandler);
		
		// The val lookup uses the qualified name built from the prefix for namespace id -1.
		String w = docHandler.findNamespaceById(-1).prefix;
		String val_w = w + "val";
		
		String value = atts.getValue(val_w);
		if (value != null) {
			direction.value = value;
		}
		// Called whether or not val was found; a missing attribute leaves value untouched.
		listener.accept(direction);
	}
}
