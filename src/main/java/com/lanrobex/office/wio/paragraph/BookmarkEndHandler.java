/*
 * Parses a bookmark-end style element whose name the caller supplies: on the start tag it copies
 * "id" and "displacedByCustomXml" into one RangeMarker and hands that marker to the callback.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class BookmarkEndHandler extends ControlHandler {

    public interface BookmarkEndCallback {
        void accept(RangeMarker bookmarkEnd);
    }

    private BookmarkEndCallback listener;
    private RangeMarker bookmarkEnd;

    /**
     * localName is used both as the element name this handler is registered for and as the name
     * stored on the marker.
     */
    public BookmarkEndHandler(BookmarkEndCallback listener, String localName) {
        super(localName);
        this.listener = listener;
        bookmarkEnd = new RangeMarker();
        bookmarkEnd.setElementName(localName);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // Only attributes carrying the namespace prefix found under id -1 are read, and an absent
        // attribute leaves the marker's earlier value untouched.
        String id = attributes.getValue(uri + "id");
        if (id != null) {
            bookmarkEnd.val = id;
        }
        String displacedByCustomXml = attributes.getValue(uri + "displacedByCustomXml");
        if (displacedByCustomXml != null) {
            bookmarkEnd.id = displacedByCustomXml;
        }

        listener.accept(bookmarkEnd);
    }

}
