/*
 * Reads the val attribute of an "effect" element into a TableValue and passes it to the listener
 * as soon as the opening tag is seen. No finish is overridden, so delivery happens in
 * startElement, before any content of the element.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableValue;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class EffectHandler extends ControlHandler {

	public interface EffectListener {
		public void accept(TableValue effect);
	}

	private TableValue effect;
	private EffectListener listener;

	public EffectHandler(EffectListener listener) {
		super("effect");
		this.listener = listener;
		effect = new TableValue();
		effect.setName("effect");
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		super.startElement(qName, atts, docHandler);
		
		// The val attribute is looked up by its qualified name, built from the prefix the document
		// handler reports for namespace id -1.
		String w = docHandler.findNamespaceById(-1).prefix;
		String val_w = w + "val";
		
		String value = atts.getValue(val_w);
		if (value != null) {
			effect.value = value;
		}
		// Delivered even when val is absent, in which case value keeps the TableValue's initial
		// state.
		listener.accept(effect);
	}
}
