/*
 * Pairs a name with a geometry format; the no-argument constructor leaves both null.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.property2.GeometryProperties;

public final class NamedProp {
	public String name;
	public GeometryProperties format;

	public NamedProp() {
	}

	public NamedProp(String aname, GeometryProperties aformat) {
		name = aname;
		format = aformat;
	}
}
