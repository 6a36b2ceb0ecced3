/*
 * Parses an errBars element. createChild creates the node for each known child name, assigns it to
 * its field and returns it, so a repeated child overwrites the earlier one. Any other name throws
 * RuntimeException, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ErrBars extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("errDir".equals(ns)) {
			node = this.errDir = new ErrDir();
		} else if ("errBarType".equals(ns)) {
			node = this.errBarType = new ErrBarType();
		} else if ("errValType".equals(ns)) {
			node = this.errValType = new ErrValType();
		} else if ("noEndCap".equals(ns)) {
			node = this.noEndCap = new BooleanValue();
		} else if ("plus".equals(ns)) {
			// plus and minus both use NumDataSource and are told apart only by their field.
			node = this.plus = new NumDataSource();
		} else if ("minus".equals(ns)) {
			node = this.minus = new NumDataSource();
		} else if ("val".equals(ns)) {
			// The val child becomes a DoubleValue, so it must carry a parseable val attribute.
			node = this.val = new DoubleValue();
		} else if ("spPr".equals(ns)) {
			node = this.shapeProperties = new ShapeProperties();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_ErrBars' sholdn't have child element '" + ns + "'!");
		}

		return node;
	}

	/**
	 * Fields of absent children stay null.
	 */
	public ErrDir				errDir;
	public ErrBarType				 errBarType;
	public ErrValType			 errValType ;
	public BooleanValue			noEndCap ;
	public NumDataSource		plus ;
	public NumDataSource		minus ;
	public DoubleValue			val ;
	public ShapeProperties			 shapeProperties;
	public ExtensionList		extLst;
}
