/*
 * Parses a group shape element into its non-visual properties, group properties, extension list
 * and an ordered list of member nodes. createChild decides by local name. The three property
 * children are stored in their own fields and returned at once. Every drawable child is created,
 * appended to shapes and then returned. A nested grpSp becomes another ShapeTree, so nesting in
 * the XML becomes nesting in this tree.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.parser.xml.shapes.AlternateContent;
import com.lanrobex.office.powerpoint.parser.xml.shapes.ContentPartHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GroupShape: the shape tree of a slide (spTree) and each nested group (grpSp). The shapes,
 * groups, frames, connectors, pictures, content parts and alternate contents are kept in
 * document order, which is their drawing order.
 */
public final class ShapeTree extends XmlElementNode {
	public GroupShapeNonVisual nonVisualProperties;
	public GroupShapeProperties groupShapeProperties;
	/**
	 * Only drawable children land here; nvGrpSpPr, grpSpPr and extLst never do, because they
	 * return before the add.
	 */
	public List<XmlElementNode> shapes = new ArrayList<XmlElementNode>();
	public ExtensionListContainer extensionList;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("nvGrpSpPr".equals(name)) {
			return nonVisualProperties = new GroupShapeNonVisual();
		} else if ("grpSpPr".equals(name)) {
			return groupShapeProperties = new GroupShapeProperties();
		} else if ("extLst".equals(name)) {
			return extensionList = new ExtensionListContainer();
		} else if ("sp".equals(name)) {
			child = new Shape();
		} else if ("grpSp".equals(name)) {
			child = new ShapeTree();
		} else if ("graphicFrame".equals(name)) {
			child = new GraphicFrame();
		} else if ("cxnSp".equals(name)) {
			child = new Connector();
		} else if ("pic".equals(name)) {
			child = new Picture();
		} else if ("contentPart".equals(name)) {
			child = new ContentPartHandler();
		} else if ("AlternateContent".equals(name)) {
			child = new AlternateContent();
		} else {
			// Unknown names throw, so nothing is silently left out of the member list.
			throw new RuntimeException("Element 'CT_GroupShape' sholdn't have child element '" + name + "'!");
		}
		shapes.add(child);
		return child;
	}
}
