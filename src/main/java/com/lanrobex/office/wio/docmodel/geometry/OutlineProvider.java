package com.lanrobex.office.wio.docmodel.geometry;

/**
 * <p> The interface for receive outline element.
 */
public interface OutlineProvider {

	/**
	 * Get the line describe
	 * @return
	 * 		The line for the shape
	 */
	public LineProperty getOutline();
}
