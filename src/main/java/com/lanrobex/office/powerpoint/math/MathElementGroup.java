/*
 * Collects string values in the order they are added, plus one geometry format. addChar appends a
 * value and setFormat replaces the format.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.StringValue;

import java.util.ArrayList;
import java.util.List;

public final class MathElementGroup {
	public GeometryProperties base;

	/**
	 * Duplicates are kept, since each value is appended as given.
	 */
	public List<StringValue> values = new ArrayList<StringValue>();

	public final void addChar(StringValue c) {
		values.add(c);
	}

	public final void setFormat(GeometryProperties aformat) {
		base = aformat;
	}
}
