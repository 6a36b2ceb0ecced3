/*
 * Collects the math content of a math zone inside a text run. Each oMathPara or oMath child
 * becomes a new node, which is appended to children and returned for the parser to fill. The list
 * therefore keeps document order and every repeat; any other child throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a14:m, a math zone inside a DrawingML text paragraph: its oMathPara and oMath children in
 * document order.
 */
public final class TextMath extends XmlElementNode {

	/** MathParagraph and Math nodes in document order. */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		XmlElementNode child;
		if ("oMathPara".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			child = new MathParagraph();
		} else if ("oMath".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			child = new Math();
		} else {
			throw new RuntimeException("Element 'CT_OfficeMath' sholdn't have child element '" + name + "'!");
		}
		// Appending rather than assigning keeps every occurrence, unlike the single-valued fields
		// in Nary.
		children.add(child);
		return child;
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Passes null as the namespace, so a match depends on how safeEquals treats null.
		return findChild(null, name);
	}
}
