/*
 * Reads a style-matrix reference: an idx attribute plus an optional color child of six possible
 * kinds. readAttributes parses idx. createChild stores each recognized color element in its own
 * field and returns it, and throws for any other name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FillReference extends XmlElementNode {

	public long index;
	

	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public  SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
			 
		// idx is required. When it is absent, getValue gives null and Long.parseLong throws
		// NumberFormatException. "2" becomes 2, while "" or "abc" also throw.
		index=Long.parseLong(attrs.getValue("idx"));	
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		if ("scrgbClr".equals(localName)) {
			scrgbClr = new ScRgbColor();
			childNode = scrgbClr;
		} else if("srgbClr".equals(localName)) {
			srgbClr = new SRgbColor();
			childNode = srgbClr;
		} else if("hslClr".equals(localName)) {
			hslClr = new HslColor();
			childNode = hslClr;
		}else if("sysClr".equals(localName)) {
			sysClr = new SysColor();
			childNode = sysClr;
		}else if("schemeClr".equals(localName)) {
			schemeClr = new SchemeColor();
			childNode = schemeClr;
		}else if("prstClr".equals(localName)) {
			prstClr = new PresetColor();
			childNode = prstClr;
		} else {
			throw new RuntimeException("Element 'CT_StyleMatrixReference' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
