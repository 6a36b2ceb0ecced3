/*
 * Abstract run-property resolver whose subclasses report whether a run is empty.
 */
package com.lanrobex.office.wio.docmodel.base;

public abstract class BaseRunProperties extends BaseResolver {
	public abstract boolean isEmpty();
}
