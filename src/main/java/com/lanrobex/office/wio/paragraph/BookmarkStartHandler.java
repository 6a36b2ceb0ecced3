/*
 * Parses a bookmark-start element whose name the caller supplies, copying up to seven attributes
 * as text into one RangeStart and passing it to the callback as soon as the start tag is read. The
 * RangeStart is created once per handler, so repeated calls report the same object.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class BookmarkStartHandler extends ControlHandler {

    public interface BookmarkStartCallback {
        void accept(RangeStart bookmarkStart);
    }

    private BookmarkStartCallback listener;
    private RangeStart bookmarkStart;

    public BookmarkStartHandler(BookmarkStartCallback listener, String localName) {
        super(localName);
        this.listener = listener;
        bookmarkStart = new RangeStart();
        bookmarkStart.setElementName(localName);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // "id" lands in name and "name" lands in target further down, so code reading the
        // RangeStart must look up each value by the field chosen here, not by the attribute's
        // name.
        String id = attributes.getValue(uri + "id");
        if (id != null) {
            bookmarkStart.name = id;
        }
        String displacedByCustomXml = attributes.getValue(uri + "displacedByCustomXml");
        if (displacedByCustomXml != null) {
            bookmarkStart.id = displacedByCustomXml;
        }
        String colFirst = attributes.getValue(uri + "colFirst");
        if (colFirst != null) {
            bookmarkStart.author = colFirst;
        }
        String colLast = attributes.getValue(uri + "colLast");
        if (colLast != null) {
            bookmarkStart.date = colLast;
        }
        String name = attributes.getValue(uri + "name");
        if (name != null) {
            bookmarkStart.target = name;
        }
        String author = attributes.getValue(uri + "author");
        if (author != null) {
            bookmarkStart.text = author;
        }
        String date = attributes.getValue(uri + "date");
        if (date != null) {
            bookmarkStart.kind = date;
        }

        // The callback runs before any child content or the end tag is seen; fields not present on
        // this tag keep whatever a previous call stored.
        listener.accept(bookmarkStart);
    }

}
