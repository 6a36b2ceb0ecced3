/*
 * Declares a single getter, getLayout, returning a LockProperty.
 */
package com.lanrobex.office.wio.docmodel.geometry;

public interface LayoutProvider {
	public LockProperty getLayout();
}
