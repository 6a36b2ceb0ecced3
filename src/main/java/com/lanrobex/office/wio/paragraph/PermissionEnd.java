/*
 * Handles a permEnd element at its start tag, copying its id and displacedByCustomXml attributes
 * as strings into one Language2 node named permEnd and passing that node to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class PermissionEnd extends ControlHandler {
    private Language2 properties;
    
    public interface PermissionEndListener {
        
        void accept(Language2 properties);
    }

    /**
     * Listener
     */
    private PermissionEndListener listener;
    
    public PermissionEnd(PermissionEndListener listener) {
        super("permEnd");
        this.listener = listener;
        this.properties = new Language2();
        this.properties.setName("permEnd");
    }

	@Override
	public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
        // Attributes are found under the prefix of namespace id -1 joined to each local name. id
        // goes to latin and displacedByCustomXml to eastAsia, and an absent one leaves its field
        // unchanged.
        String ns = handler.findNamespaceById(-1).prefix;
        String id = attributes.getValue(ns + "id");
        if (id != null) {
            properties.latin = id;
        }
        String displacedByCustomXml = attributes.getValue(ns + "displacedByCustomXml");
        if (displacedByCustomXml != null) {
            properties.eastAsia = displacedByCustomXml;
        }
        listener.accept(properties);
	}
}
