/*
 * Handles a ptab element at its start tag, copying its three optional attributes as unparsed
 * strings into one PositionalTabElement node and then passing that node to the listener given at
 * construction.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.PositionalTabElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the ptab attributes into a PositionalTabElement node. The values are stored in fields named for
 * bookmarks: alignment goes to bookmarkId, relativeTo to bookmarkName, and leader to bookmarkType.
 */
public final class PositionalTab extends ControlHandler {
    /**
     * Built once in the constructor and handed to the listener by reference, so a second
     * startElement call on this handler would reuse and overwrite the same node.
     */
    private PositionalTabElement properties;
    
    public interface PositionalTabListener {
        
        void accept(PositionalTabElement properties);
    }

    /**
     * Listener
     */
    private PositionalTabListener listener;
    
    public PositionalTab(PositionalTabListener listener) {
        super("ptab");
        this.listener = listener;
        this.properties = new PositionalTabElement();
        this.properties.setName("ptab");
    }
    
    @Override
    public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(uri, attributes, handler);
        // Each attribute is looked up by the prefix of namespace id -1 joined directly to its
        // local name; missing ones read as null and are skipped.
        String ns = handler.findNamespaceById(-1).prefix;
        String alignment = attributes.getValue(ns + "alignment");
        if (alignment != null) {
            properties.bookmarkId = alignment;
        }
        String relativeTo = attributes.getValue(ns + "relativeTo");
        if (relativeTo != null) {
            properties.bookmarkName = relativeTo;
        }
        String leader = attributes.getValue(ns + "leader");
        if (leader != null) {
            properties.bookmarkType = leader;
        }
        listener.accept(properties);
    }
}
