/*
 * Reads the attributes of a numbering revision element: a required id and author, an optional date
 * parsed into a Date, and an optional original string. Any child element throws.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TrackChangeNumbering
 */
public final class TrackChangeNumbering extends XmlElementNode {

    public BigInteger revisionId;
    public String author;
    public Date date;
    /**
     * Raw text of the original attribute, kept as given, or null when it is absent.
     */
    public String original;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "id";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        // A missing id makes Long.parseLong(null) throw NumberFormatException, and a non-decimal
        // id or one outside the long range does the same; "7" gives 7.
        this.revisionId = BigInteger.valueOf(Long.parseLong(value));

        localName = "author";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        // author is required: without it new String(null) throws NullPointerException, leaving
        // revisionId set but date and original unread.
        this.author = new String(value);

        localName = "date";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.date = DateTimeType.parseDateTime(value);
        }

        localName = "original";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.original = new String(value);
        }

    }

    @Override
    public final XmlElementNode createChild(String qName) {
        throw new RuntimeException("Element 'CT_TrackChangeNumbering' sholdn't have child element '"
                + qName + "'!");
    }
}
