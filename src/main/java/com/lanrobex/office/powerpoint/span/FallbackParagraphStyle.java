/*
 * Resolves properties from a GeometryProperties source, asking GeometryProperties.GEOMETRY_DEFAULT
 * for any id the source lacks.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

public final class FallbackParagraphStyle extends SpanPropertiesGetterBase {

    private GeometryProperties source;

    private SpanPropertiesGetterBase fallback;

	public FallbackParagraphStyle(GeometryProperties source) {
		this.source = source;
		this.fallback = GeometryProperties.GEOMETRY_DEFAULT;
	}

	/**
	 * The default is consulted only when the source returns null, and a null from the default is
	 * returned as is.
	 */
	@Override
	protected final PropertyValue findProperty(int id) {
		PropertyValue val = source.getProperty(id);
		if (val == null) {
			val = fallback.findProperty(id);
		}

		return val;
	}
}
