package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Also serves as the type of lnRef and effectRef in ShapeStyle and TableBackground. At most six
 * color fields are set, each by its own child element.
 */
public final class FillReference extends XmlElementNode {

	public long index;
	

	public ScRgbColor scrgbColor;
	public SRgbColor srgbColor;
	public HslColor hslColor;
	public  SysColor sysColor;
	public SchemeColor schemeColor;
	public PresetColor prstColor;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
			 
		// idx is required. A missing attribute passes null to Long.parseLong, which throws
		// NumberFormatException.
		index=Long.parseLong(attrs.getValue("idx"));	
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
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
			throw new RuntimeException("Element 'CT_StyleMatrixReference' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
