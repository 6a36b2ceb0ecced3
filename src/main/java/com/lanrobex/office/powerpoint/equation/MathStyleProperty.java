/*
 * Holds the string value of a math property element, read from its val attribute. The element can
 * have no children: findChild throws for any name.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MathStyleProperty extends XmlElementNode {
	
	public String value;

	public MathStyleProperty() {
	}

	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		String val = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (val != null) {
		    // If val is absent, value keeps what it had before, which is null on a new node. The
		    // text is not checked or parsed here.
		    this.value = new String(val);
		}
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_OnOff' sholdn't have child element '"+name+"'!");
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
