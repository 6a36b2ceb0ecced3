/*
 * Marks the end of a subpath in a command list and carries no data.
 */
package com.lanrobex.office.word.geometry;

public final class CloseCommand extends PathCommand {

	@Override
	public String toString() {
		return "CloseCommand []";
	}
	
}
