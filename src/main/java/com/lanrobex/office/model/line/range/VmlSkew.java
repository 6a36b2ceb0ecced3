/*
 * A raw string holder for o:skew attributes, where matrix, offset and origin are kept unparsed.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

/**
 * The VML skew element (o:skew) with its attributes as read. Attributes that are absent stay null.
 */
public class VmlSkew extends Attribute {

	public String extension;
	public String id;
	public String matrix;
	public String offset;
	public String on;
	public String origin;
}
