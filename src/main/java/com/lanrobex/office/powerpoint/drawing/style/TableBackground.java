/*
 * Holds a table background as direct properties or as references. fill holds FillProperties and
 * effect holds EffectProperties, while fillRef and effectRef both reuse FillReference with its idx
 * and color. Unknown child names throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableBackground extends XmlElementNode {
	public FillProperties fill;
	public FillReference fillRef;
	public EffectProperties effect;
	public FillReference effectRef;
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {


	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// Each name fills only its own field, so a background given only by references leaves fill
		// and effect null.
		if ("fill".equals(localName)) {
			fill = new FillProperties();
			childNode = fill;
		} else if("fillRef".equals(localName)) {
			fillRef = new FillReference();
			childNode = fillRef;
		} else if("effect".equals(localName)) {
			effect = new EffectProperties();
			childNode = effect;
		}else if("effectRef".equals(localName)) {
			effectRef = new FillReference();
			childNode = effectRef;
		}else {
			throw new RuntimeException("Element 'CT_TableBackgroundStyle' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
