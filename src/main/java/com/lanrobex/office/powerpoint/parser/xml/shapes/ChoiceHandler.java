/*
 * Builds the children of a Choice branch. It stores the Requires attribute and keeps style in its
 * own field. It lists sp shapes and namespace-checked contentPart nodes together in children, in
 * document order. Unknown children get a throwaway XmlElement that nothing keeps, so they are read
 * and dropped instead of failing the parse. createChild forwards to findChild with a null
 * namespace.
 */
package com.lanrobex.office.powerpoint.parser.xml.shapes;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.chart.xml.Style;
import com.lanrobex.office.powerpoint.presentation.Shape;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChoiceHandler extends XmlElementNode {
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();
	public String requires;
	public Style style;



	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String requires = attrs.getValue("Requires");

		// An absent Requires attribute gives null, and the String copy then throws
		// NullPointerException.
		this.requires = new String(requires);

	}

	@Override
	public final XmlElementNode findChild(String namespaceUri,
			String localName) {
		// style and sp are matched on local name alone, so their namespace is not checked.
		if ("style".equals(localName)) {
			style = new Style();
			return style;
		}
		if ("sp".equals(localName)) {
			Shape shape = new Shape();
			children.add(shape);
			return shape;
		}
		// contentPart is taken only when safeEquals matches the namespace against the
		// PresentationML main URI; otherwise it falls through to the throwaway element.
		if ("contentPart".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/presentationml/2006/main",
						namespaceUri)) {
			ContentPartHandler handler = new ContentPartHandler();
			children.add(handler);
			return handler;
		}
		return new XmlElement();
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// The namespace passed is null, so whether a contentPart child is kept on this path
		// depends on how safeEquals treats null.
		return findChild(null, name);
	}

}
