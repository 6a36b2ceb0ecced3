package com.lanrobex.office.wio.docmodel.geometry;

/**
 * <p> The interface for receive shape element.
 */
public interface ShapeProvider {
	/**
	 * Get the {@link TransformProperty} instance
	 * @return
	 *  The transform of the shape
	 */
	public TransformProperty getShape();
}
