/*
 * Reads a revision-marking element's attributes. id and author are required, and date is optional
 * and parsed into a Date. No child elements are allowed.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TrackChange
 */
public final class TrackChange extends XmlElementNode {
    public BigInteger revisionId;

    public String author;

    public Date date;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "id";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        // id must be present and a plain decimal that fits in a long: a missing id makes
        // Long.parseLong(null) throw NumberFormatException, and "12" gives 12.
        this.revisionId = BigInteger.valueOf(Long.parseLong(value));

        localName = "author";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        // author has no null check either, so a missing author throws NullPointerException after
        // revisionId is already set.
        this.author = new String(value);

        localName = "date";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            // Conversion is left to DateTimeType.parseDateTime; date stays null when the attribute
            // is absent.
            this.date = DateTimeType.parseDateTime(value);
        }

    }

    @Override
    public final XmlElementNode createChild(String qName) {
        throw new RuntimeException("Element 'CT_TrackChange' sholdn't have child element '"
                + qName + "'!");
    }
}
