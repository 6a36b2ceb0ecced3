/*
 * One public String per o:lock attribute, kept as read. Flags such as aspectRatio or rotation are
 * not turned into booleans here.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

/**
 * The VML lock element (o:lock) with its attributes as read. Attributes that are absent stay null.
 */
public class VmlLock extends Attribute {

	public String adjustHandles;
	public String aspectRatio;
	public String cropping;
	public String ext;
	public String grouping;
	public String position;
	public String rotation;
	public String selection;
	public String shapeType;
	public String text;
	public String ungrouping;
	public String vertices;
}
