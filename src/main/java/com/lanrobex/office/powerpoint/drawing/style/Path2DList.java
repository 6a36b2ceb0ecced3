package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape Extrusion Information
 * 
 * This element specifies the information needed to properly extrude a given
 * shape when 3-D effects and/or scenes are defined.
 */
public final class Path2DList extends XmlElementNode {
	/**
	 * No attributes are read for this element.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each path is appended, so all paths are kept in document order.
		if ("path".equals(name)) {
			Path2D path = new Path2D();
			paths.add(path);
			return path;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2DList' sholdn't have child element '" + name
						+ "'!");
	}

	/**
	 * Shape Extrusion Path
	 * 
	 * This element specifies the extrusion path to be used for the given
	 * shap. A shape which inherits from the given shape shall consider it
	 * includes such a path, and hence shall fill the back of the shape with
	 * the bounding box corresponding to this shape with an identical fill to
	 * the base point which is opposite of the most clockwise point on this
	 * shape.
	 */
	public List<Path2D> paths = new ArrayList<Path2D>();
}
