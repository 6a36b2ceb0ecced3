/*
 * Turns a width element into a WidthValue and reports it together with the element's local name.
 * This lets one listener tell apart the several width elements it registered this handler for.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.docmodel.base.WidthValue;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class PreferredWidth extends ControlHandler {

	public interface WidthListener {
		void onWidth(WidthValue width, String operation);
	}
	
	protected WeakReference<WidthListener> listener;
	protected String key;
	
	public PreferredWidth(WidthListener listener) {
		super(null);
		if (listener != null) {
			this.listener = new WeakReference<WidthListener>(listener);
		}
	}

	public PreferredWidth(WidthListener listener, String elementName) {
		super(elementName);
		if (listener != null) {
			this.listener = new WeakReference<WidthListener>(listener);
		}
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		String prefix = handler.findNamespaceById(-1).prefix;
		key = getLocalName(uri, handler);
		String attr = attributes.getValue(prefix + "w");
		// A missing w attribute counts as 0; otherwise the text is parsed as an integer.
		int value = attr == null ? 0 : new IntAttribute(attr).getValue().intValue();
		String type = attributes.getValue(prefix + "type");
		// Without a type attribute nothing is reported, even if w is present. Type maps nil to 0,
		// pct to 1, dxa to 2, and auto or any other text to 3. For example, w="5000" type="pct"
		// gives WidthValue(1, 5000).
		if (type != null) {
			int typeId;
			if (type.compareTo("nil") == 0) {
				typeId = 0;
			} else if (type.compareTo("pct") == 0) {
				typeId = 1;
			} else if (type.compareTo("dxa") == 0) {
				typeId = 2;
			} else if (type.compareTo("auto") == 0) {
				typeId = 3;
			} else {
				typeId = 3;
			}
			WidthValue wv = new WidthValue(typeId, value);
			
			listener.get().onWidth(wv, key);
		}
	}	
}
