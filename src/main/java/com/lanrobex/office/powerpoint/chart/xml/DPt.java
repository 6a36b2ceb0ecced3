/*
 * Parses one dPt element. createChild builds a typed node for each known child name, stores it in
 * the matching field and returns it, and throws RuntimeException for anything else. No attributes
 * are read. Every child is single-valued, so a repeated element replaces the earlier node.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DPt extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("idx".equals(ns)) {
			// idx and explosion both become UnsignedInt nodes but land in separate fields, with
			// idx stored as index.
			node = this.index = new UnsignedInt();
		} else if ("invertIfNegative".equals(ns)) {
			node = this.invertIfNegative = new BooleanValue();
		} else if ("marker".equals(ns)) {
			node = this.marker = new Marker();
		} else if ("bubble3D".equals(ns)) {
			node = this.bubble3D = new BooleanValue();
		} else if ("explosion".equals(ns)) {
			node = this.explosion = new UnsignedInt();
		} else if ("spPr".equals(ns)) {
			node = this.shapeProperties = new ShapeProperties();
		} else if ("pictureOptions".equals(ns)) {
			node = this.pictureOptions = new PictureOptions();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_DPt' sholdn't have child element '" + ns + "'!");
		}
		return node;
	}

	/**
	 * Stays null until an idx child is seen.
	 */
	public UnsignedInt	   index;
	public BooleanValue invertIfNegative;
	public Marker			marker;
	public BooleanValue		bubble3D;
	public UnsignedInt	 explosion;
	public ShapeProperties	  shapeProperties;
	public PictureOptions   pictureOptions;
	public ExtensionList		extLst;
}
