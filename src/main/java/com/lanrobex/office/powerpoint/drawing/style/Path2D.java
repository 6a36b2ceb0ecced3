package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Path Data
 * 
 * This complex type specifies a series of path commands which define how to
 * draw a path.
 */
public final class Path2D extends XmlElementNode {
	/**
	 * Every attribute is optional; absent ones keep the defaults below (width and height 0, fill
	 * "norm", stroke and extrusionOk true).
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		// w and h are parsed as long; non-numeric text throws NumberFormatException.
		if ((value = attrs.getValue("w")) != null)
			width = Long.parseLong(value);
		if ((value = attrs.getValue("h")) != null)
			height = Long.parseLong(value);
		if ((value = attrs.getValue("fill")) != null)
			fill = new String(value);
		// "true" in any letter case or "1" gives true; "0" or "false" turns stroking off.
		if ((value = attrs.getValue("stroke")) != null)
			stroke = Boolean.parseBoolean(value) || "1".equals(value);

		if ((value = attrs.getValue("extrusionOk")) != null)
			extrusionOk = Boolean.parseBoolean(value) || "1".equals(value);
	}

	/**
	 * All six command kinds go into one list, so their document order, which defines the path, is
	 * preserved.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode command;

		if ("close".equals(name)) {
			command = new Path2DClose();
			pathCommands.add(command);
			return command;
		} else if ("moveTo".equals(name)) {
			command = new Path2DMoveTo();
			pathCommands.add(command);
			return command;
		} else if ("lnTo".equals(name)) {
			command = new Path2DLineTo();
			pathCommands.add(command);
			return command;
		} else if ("arcTo".equals(name)) {
			command = new Path2DArcTo();
			pathCommands.add(command);
			return command;
		} else if ("quadBezTo".equals(name)) {
			command = new Path2DQuadBezierTo();
			pathCommands.add(command);
			return command;
		} else if ("cubicBezTo".equals(name)) {
			command = new Path2DCubicBezierTo();
			pathCommands.add(command);
			return command;
		}

		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_Path2D' sholdn't have child element '" + name
						+ "'!");
	}

	/**
	 * Commands are held as XmlElementNode, so users must test each element's concrete class. The
	 * list is empty for a path with no commands.
	 */
	public List<XmlElementNode> pathCommands = new ArrayList<XmlElementNode>();
	/**
	 * Path Width
	 * 
	 * This attribute specifies the width for the coordinate space of this
	 * path. This value is used when the path is resized since its patght and
	 * width scale appropriately based on the size of the path when generation
	 * of the path occurred.
	 * 
	 * If this is a shape with fixed (non-editable) points, then this shall
	 * default to the width of the bounding box, otherwise it shall default to
	 * zero.
	 */
	public long width = 0;

	/**
	 * Path Height
	 * 
	 * This attribute specifies the height for the coordinate space of this
	 * path. This value is used when the path is resized since its patght and
	 * width scale appropriately based on the size of the path when generation
	 * of the path occurred.
	 * 
	 * If this is a shape with fixed (non-editable) points, then this shall
	 * default to the height of the bounding box, otherwise it shall default
	 * to zero.
	 */
	public long height = 0;

	/**
	 * Path Fill Mode
	 * 
	 * This attribute specifies the fill mode for this path. This controls
	 * whether or not the shape that the path forms has a fill applied to it
	 * or not independent of what color or type of fill is actually applied.
	 */
	public String fill = "norm";

	/**
	 * Stroke Path
	 * 
	 * This attribute specifies whether or not this path shall be stroked when
	 * rendered.
	 */
	public boolean stroke = true;

	/**
	 * Extruded Path
	 * 
	 * This attribute specifies whether or not this path shall act as a basis
	 * for an extruded 3D shape when rendered.
	 */
	public boolean extrusionOk = true;
}
