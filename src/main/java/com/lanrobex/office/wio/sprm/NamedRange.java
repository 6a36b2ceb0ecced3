/*
 * Holds a named span given by start and end, with no behavior of its own.
 */
package com.lanrobex.office.wio.sprm;

public final class NamedRange {
	public int start;
	public int end;
	public String name;
}
