/*
 * Single readiness query that BaseLoader declares through implements and leaves to subclasses.
 */
package com.lanrobex.office.wio.shapes;

public interface Loadable {
	boolean isReady();
}
