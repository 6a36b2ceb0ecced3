/*
 * Collects a style matrix: an optional name attribute and four lists for fill, line, effect and
 * background fill styles. readAttributes reads the name. createChild maps each list element to a
 * new node, stores it and returns it, and any other name throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class StyleMatrix extends XmlElementNode {
	
	public String name;
	public FillStyleList fillStyleList;
	public LineStyleList lnStyleList;
	public EffectStyleList effectStyleList;
	public BackgroundFillStyleList bgFillStyleList;
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
				
		String tmp = attrs.getValue("name");
		// The null check keeps a missing name from reaching new String, which would throw
		// NullPointerException. In that case name stays null.
		if(tmp!=null){
			name=new String(tmp);
		}		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		if ("fillStyleLst".equals(localName)) {
			fillStyleList = new FillStyleList();
			childNode = fillStyleList;
		} else if("lnStyleLst".equals(localName)) {
			lnStyleList = new LineStyleList();
			childNode = lnStyleList;
		} else if("effectStyleLst".equals(localName)) {
			effectStyleList = new EffectStyleList();
			childNode = effectStyleList;
		}else if("bgFillStyleLst".equals(localName)) {
			bgFillStyleList = new BackgroundFillStyleList();
			childNode = bgFillStyleList;
		} else {
			throw new RuntimeException("Element 'CT_StyleMatrix' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
