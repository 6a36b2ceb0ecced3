/*
 * Base for ARGB color transforms, where clone delegates to copy so each subclass decides how it is
 * duplicated.
 */
package com.lanrobex.office.wio.docmodel.color.transform;

public abstract class ColorTransform implements Cloneable {
	public abstract int transform(int argb);

	public abstract ColorTransform copy() throws CloneNotSupportedException;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

}
