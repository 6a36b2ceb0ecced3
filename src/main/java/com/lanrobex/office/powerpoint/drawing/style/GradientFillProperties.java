/*
 * Reads the optional flip and rotWithShape attributes. createChild makes nodes for the stop list,
 * linear shade, path gradient and tile rectangle children, storing each in its own field. Other
 * child names throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GradientFillProperties
 * 
 */
public final class GradientFillProperties extends XmlElementNode {

	public String flip;
	public boolean rotateWithShape;
	public GradientStopList gsList;
	public LinearShadeProperties lin;
	public PathGradient path;
	public TileRect tileRect;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String val;
		if ((val = atts.getValue("flip")) != null) {
			// flip stays null when the attribute is absent and is kept as raw text.
			this.flip = new String(val);
		}
		if ((val = atts.getValue("rotWithShape")) != null) {
			// Both true and 1 count as true, and parseBoolean ignores case, so TRUE is also true.
			// 0, false or any other text gives false, and the field stays false when the attribute
			// is absent.
			this.rotateWithShape = Boolean.parseBoolean(val) || "1".equals(val);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// The element name gsLst fills the field gsList; a repeated child replaces the earlier
		// node.
		if ("gsLst".equals(name)) {
			this.gsList = new GradientStopList();
			child = this.gsList;
		} else if ("lin".equals(name)) {
			this.lin = new LinearShadeProperties();
			child = this.lin;
		} else if ("path".equals(name)) {
			this.path = new PathGradient();
			child = this.path;
		} else if ("tileRect".equals(name)) {
			this.tileRect = new TileRect();
			child = this.tileRect;
		} else {
			throw new RuntimeException(
					"Element 'CT_GradientFillProperties' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
