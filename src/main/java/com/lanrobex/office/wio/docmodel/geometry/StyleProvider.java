package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.word.geometry.property.GeometryProperty;

/**
 * <p> The interface for receive style element.
 */
public interface StyleProvider {
	/**
	 * Get the style
	 * @return the {@link GeometryProperty} instance
	 */
	public GeometryProperty getStyle();
}
