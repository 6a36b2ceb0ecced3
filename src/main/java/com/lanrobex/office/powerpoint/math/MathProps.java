/*
 * Holds a geometry format and a map of property values keyed by name for one math element.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

import java.util.HashMap;
import java.util.Map;

public final class MathProps {
	public GeometryProperties base;

	/**
	 * Element getters read this map through MathNode.getProp. Calling putProp with an existing
	 * name replaces the earlier value.
	 */
	public Map<String, PropertyValue> props = new HashMap<String, PropertyValue>();

	public final void putProp(String name, PropertyValue prop) {
		props.put(name, prop);
	}

	public final void setFormat(GeometryProperties aformat) {
		base = aformat;
	}
}
