/*
 * Single-method contract: refresh takes no arguments and returns nothing.
 */
package com.lanrobex.office.word.fill;

public interface Refreshable
{
	public void refresh();
}
