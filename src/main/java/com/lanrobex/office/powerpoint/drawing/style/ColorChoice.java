/*
 * Records which of six color kinds a color-choice element holds, each in its own field.
 * readAttributes reads nothing. createChild maps each recognized child name to a new node, stores
 * it in the matching field and returns it, and throws a RuntimeException for an unknown name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorChoice extends XmlElementNode{
	

	public ScRgbColor scrgbColor;
	public SRgbColor srgbColor;
	public HslColor hslColor;
	public  SysColor sysColor;
	public SchemeColor schemeColor;
	public PresetColor prstColor;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
				

	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// Only the field for the name seen is set, and the rest stay null. A repeated name
		// replaces the earlier node rather than keeping both.
		if ("scrgbClr".equals(localName)) {
			scrgbColor = new ScRgbColor();
			childNode = scrgbColor;
		} else if("srgbClr".equals(localName)) {
			srgbColor = new SRgbColor();
			childNode = srgbColor;
		} else if("hslClr".equals(localName)) {
			hslColor = new HslColor();
			childNode = hslColor;
		}else if("sysClr".equals(localName)) {
			sysColor = new SysColor();
			childNode = sysColor;
		}else if("schemeClr".equals(localName)) {
			schemeColor = new SchemeColor();
			childNode = schemeColor;
		}else if("prstClr".equals(localName)) {
			prstColor = new PresetColor();
			childNode = prstColor;
		} else {
			throw new RuntimeException("Element 'CT_AlphaInverseEffect' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}

}
