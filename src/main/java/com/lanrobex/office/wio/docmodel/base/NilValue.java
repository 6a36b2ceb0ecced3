/*
 * Integer property value with one shared instance, NIL, holding zero.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Integer value with nil.
 */
public final class NilValue extends IntProperty {
	public static final NilValue NIL = new NilValue(0);

	private NilValue(int value) {
		super(0);
	}
}
