/*
 * Holds the color of a solid fill, which arrives as one child of six possible color kinds.
 * readAttributes reads nothing. createChild stores each recognized color node in its matching
 * field and returns it, and throws a RuntimeException for any other name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SolidFillProperties extends XmlElementNode{
	
	
	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public  SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
				

	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// Field names follow the element names, so srgbClr lands in srgbClr. An unset kind stays
		// null, and a second element of the same kind replaces the first.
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
			throw new RuntimeException("Element 'CT_SolidColorFillProperties' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}

}
