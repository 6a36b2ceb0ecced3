/*
 * Records a change to run formatting. readAttributes takes the required id and author and an
 * optional date, and createChild allows one kind of child, rPr, read as RunPropertiesOriginal.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunPropertiesChange extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String val;
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // A missing id throws NumberFormatException from Long.parseLong; for example "7" gives
        // BigInteger 7.
        this.id = BigInteger.valueOf(Long.parseLong(val));
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
        // author is required. When it is absent, the String copy throws NullPointerException.
        this.author = new String(val);
        // date is the only optional attribute here and stays null when absent. Otherwise
        // DateTimeType.parseDateTime turns the text into the stored Date.
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
        if (val != null)
            this.date = DateTimeType.parseDateTime(val);
    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        // A repeated rPr replaces the earlier runProperties.
        if ("rPr".equals(name)) {
            runProperties = new RunPropertiesOriginal();
            child = runProperties;
        } else {
            throw new RuntimeException("Element 'CT_RPrChange' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    public BigInteger id;
    public String author;
    public Date date;
    public RunPropertiesOriginal runProperties;
}
