/*
 * Keeps the font names and theme font references of a fonts element as raw strings. Every
 * attribute is optional, so each field is null unless its attribute is present. The element
 * accepts no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_Fonts complex type.
 * </p>
 */
public final class Fonts extends XmlElementNode {
    /**
     * Raw attribute text, with no check against a set of allowed values.
     */
    public String hint;
    public String ascii;
    public String hAnsi;
    public String eastAsia;
    public String cs;
    /**
     * Theme references are held separately from the explicit font names.
     */
    public String asciiTheme;
    public String hAnsiTheme;
    public String eastAsiaTheme;
    public String csTheme;
    
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // Each lookup uses the WordprocessingML namespace URI, so unprefixed attributes are not
        // found. For example, an element with only w:ascii="Arial" sets ascii to "Arial" and
        // leaves the other eight fields null.
        String fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"hint");
        // The null check keeps an absent attribute from reaching new String(null), which would
        // throw a NullPointerException.
        if (fontsStr != null)
			hint = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"ascii");
        if (fontsStr != null)
			ascii = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"hAnsi");
        if (fontsStr != null)
			hAnsi = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"eastAsia");
        if (fontsStr != null)
			eastAsia = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"cs");
        if (fontsStr != null)
			cs = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"asciiTheme");
        if (fontsStr != null)
			asciiTheme = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"hAnsiTheme");
        if (fontsStr != null)
			hAnsiTheme = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"eastAsiaTheme");
        if (fontsStr != null)
			eastAsiaTheme = new String(fontsStr);
        fontsStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"cstheme");
        if (fontsStr != null)
			csTheme = new String(fontsStr);
    }

    /**
     * Any child element throws a RuntimeException naming the child.
     */
    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'CT_Fonts' sholdn't have child element '" + localName + "'!");
    }
}
