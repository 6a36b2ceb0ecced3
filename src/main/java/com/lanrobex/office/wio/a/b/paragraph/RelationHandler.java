/*
 * Reports a relationship reference on an element. The type attribute, read with the prefix
 * registered under namespace id -1, and the id attribute, read with the prefix under id -200, go
 * to the listener together.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class RelationHandler extends ControlHandler {
	
	public interface RelationListener {
		void onRelation(String relationType, String relationId);
	}
	
	protected WeakReference<RelationListener> listener;

	public RelationHandler(String elementName, RelationListener listener) {
		super(elementName);
		if (listener != null) {
			this.listener = new WeakReference<RelationListener>(listener);
		}
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		RelationListener l = listener.get();
		String prefix = handler.findNamespaceById(-1).prefix;
		String type = attributes.getValue(prefix + "type");
		prefix = handler.findNamespaceById(-200).prefix;
		String id = attributes.getValue(prefix + "id");
		// Both attributes must be present; if either is missing, the element is ignored without a
		// callback.
		if (type != null && id != null) {
			l.onRelation(type, id);
		}
	}
}
