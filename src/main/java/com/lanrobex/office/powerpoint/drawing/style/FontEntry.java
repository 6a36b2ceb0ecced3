/*
 * Keeps one script and typeface pair read from attributes; the element takes no children, so
 * createChild throws for any name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FontEntry extends XmlElementNode{
	
		
	public String script;
	public String typeface;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
				
		// Both attributes are required, since new String(null) throws NullPointerException when
		// either one is missing.
		String tmp = attrs.getValue("script");
		script=new String(tmp);
		
		 tmp = attrs.getValue("typeface");
		typeface=new String(tmp);
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		
		throw new RuntimeException("Element 'CT_SupplementalFont' sholdn't have child element '" + localName + "'!");
	}

}
