/*
 * Collects the text of a math run: readAttributes keeps the xml:space attribute, and setText, from
 * the TextHandler interface, accumulates character data into text.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Text extends XmlElementNode implements TextHandler {
    public String space;
    public String text;
    
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        
        {
            // Uses the XML namespace, so only the prefixed xml:space attribute is seen. The field
            // stays null when the attribute is absent.
            String t = attr.getValue("http://www.w3.org/XML/1998/namespace", "space");
            if (t != null) {
                this.space = new String(t);
            }
        }
    }
    
    @Override
    public final XmlElementNode findChild(String uri, String name) {
        throw new RuntimeException("Element 'CT_Text' sholdn't have child element '" + name + "'!");
    }
    
    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }
    
    /**
     * Each call appends to what is already stored, so data delivered in pieces is joined. For
     * example, calls with "ab" then "c" leave text as "abc".
     */
    @Override
    public final void setText(String content) {
        this.text = ((this.text != null) ? new StringBuilder(String.valueOf(this.text)).append(content).toString() : content);
    }
    
}
