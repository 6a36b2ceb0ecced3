package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Supplies the fill for a shape.
 */
public interface FillProvider {
	
	/**
	 * Get the fill for the shape
	 * @return
	 * 		The {@link Fill} instance which define the fill for the shape
	 */
	public Fill getFill();
}
