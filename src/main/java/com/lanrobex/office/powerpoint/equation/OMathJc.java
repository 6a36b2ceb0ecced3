/*
 * Holds the justification value of a math paragraph as raw text, taken from its val attribute. Any
 * child element throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OMathJc extends XmlElementNode {
	
	public String value;
	
	public OMathJc() {
	}

	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		String val = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		// A missing val leaves value unchanged, null on a new node. The text is kept as given,
		// without checking.
		if (val != null) {
		    this.value = new String(val);
		}
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_OMathJc' sholdn't have child element '"+name+"'!");
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
