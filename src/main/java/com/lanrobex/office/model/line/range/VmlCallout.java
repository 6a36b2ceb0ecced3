/*
 * A field-per-attribute holder for an o:callout element. Every value is kept as the raw attribute
 * string, and numbers and on/off flags are not parsed here.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

/**
 * The VML callout element (o:callout) with its attributes as read. Attributes that are absent stay
 * null.
 */
public class VmlCallout extends Attribute {

	public String accentBar;
	public String angle;
	public String distance;
	public String drop;
	public String dropAuto;
	public String gap;
	public String length;
	public String lengthSpecified;
	public String minusX;
	public String minusY;
	public String on;
	public String textBorder;
	public String type;
	public String ext;
}
