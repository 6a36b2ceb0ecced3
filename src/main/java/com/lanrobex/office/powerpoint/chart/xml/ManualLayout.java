/*
 * Holds a manual layout parsed from XML: a target, four mode nodes, four double positions and
 * extensions. createChild maps each child name to a new node in its own field and returns it for
 * the caller to fill. The element itself has no attributes.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ManualLayout extends XmlElementNode {

	public LayoutTarget layoutTarget;
	/**
	 * The four mode fields share the LayoutMode type, which defaults to factor once created. They
	 * stay null when their child is absent.
	 */
	public LayoutMode xMode;
	public LayoutMode yMode;
	public LayoutMode wMode;
	public LayoutMode hMode;
	public DoubleValue xPos;
	public DoubleValue yPos;
	public DoubleValue width;
	public DoubleValue height;
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// A repeated child replaces the earlier node in its field.
		if ("layoutTarget".equals(qName)) {
			this.layoutTarget = new LayoutTarget();
			return layoutTarget;
		} else if ("xMode".equals(qName)) {
			this.xMode = new LayoutMode();
			return xMode;
		} else if ("yMode".equals(qName)) {
			this.yMode = new LayoutMode();
			return yMode;
		} else if ("wMode".equals(qName)) {
			this.wMode = new LayoutMode();
			return wMode;
		} else if ("hMode".equals(qName)) {
			this.hMode = new LayoutMode();
			return hMode;
		} else if ("x".equals(qName)) {
			this.xPos = new DoubleValue();
			return xPos;
		} else if ("y".equals(qName)) {
			this.yPos = new DoubleValue();
			return yPos;
		} else if ("w".equals(qName)) {
			this.width = new DoubleValue();
			return width;
		} else if ("h".equals(qName)) {
			this.height = new DoubleValue();
			return height;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			throw new RuntimeException(
					"Element 'CT_ManualLayout' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
