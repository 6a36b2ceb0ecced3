/*
 * Supplies the scale factors that a shape view applies to its children.
 */
package com.lanrobex.office.powerpoint.view;

public interface ViewCallback {
	double getChildScaleX();
	double getChildScaleY();
}
