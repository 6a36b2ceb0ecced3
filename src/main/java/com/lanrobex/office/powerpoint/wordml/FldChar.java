/*
 * Reads a field-character element. The required fldCharType attribute and the optional fldLock and
 * dirty attributes are kept as raw strings. createChild creates, stores and returns a node for
 * each of the three recognised children, which later calls then fill.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_FldChar complex type.
 * </p>
 */
public final class FldChar extends XmlElementNode {
    public String charType;
    /**
     * Raw attribute text, not converted to a boolean; null when absent.
     */
    public String lock;
    public String dirty;
    public TextValue fieldData;
    public FormData ffData;
    public TrackChangeNumbering numberingChange;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // Attributes are looked up in the WordprocessingML namespace. fldCharType is required,
        // because new String(null) throws a NullPointerException.
        String fldCharTypeStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"fldCharType");
        charType = new String(fldCharTypeStr);
        fldCharTypeStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"fldLock");
        // fldLock and dirty are optional and stay null when absent.
        if (fldCharTypeStr != null)
			lock = new String(fldCharTypeStr);
        fldCharTypeStr = attributes.getValue(
                		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                		"dirty");
        if (fldCharTypeStr != null)
			dirty = new String(fldCharTypeStr);
    }

    /**
     * fldData is stored in fieldData. A repeated child replaces the earlier node, and any other
     * name throws a RuntimeException.
     */
    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;

        if ("fldData".equals(localName)) {
            fieldData = new TextValue();
            child = fieldData;
        } else if ("ffData".equals(localName)) {
            ffData = new FormData();
            child = ffData;
        } else if ("numberingChange".equals(localName)) {
            numberingChange = new TrackChangeNumbering();
            child = numberingChange;
        } else {
            throw new RuntimeException("Element 'CT_FldChar' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
