/*
 * Builds the node for a display-math paragraph while XML is read: findChild creates one node per
 * child element and links it to this object. The properties child goes into one field, and each
 * equation goes into a list in document order. Any other child name, or a name in another
 * namespace, throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MathParagraph extends XmlElementNode {
	
	public OMathParaPr oMathParaPr;
	public List<Math> oMaths = new ArrayList<Math>();

	public MathParagraph() {
	}

	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		XmlElementNode subelement;
        // A second properties element replaces the first one, so only the last one is kept.
        if ("oMathParaPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.oMathParaPr = new OMathParaPr();
        	subelement = this.oMathParaPr;
        } else if ("oMath".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Math();
            this.oMaths.add((Math)subelement);
        }  else {
            // This is reached for unknown names and for known names outside the Office Math
            // namespace, and the exception stops the parse.
            throw new RuntimeException("Element 'CT_OMathPara' sholdn't have child element '"+name+"'!");
        }
        return subelement;
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
