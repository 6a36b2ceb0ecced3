/*
 * Preset list style marked custom and hidden, with font size 99.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.styles.ListStyle;

/**
 * <code>No List</code>
 * 
 */
public final class NoListStyle extends ListStyle {
	public NoListStyle() {
		name = "No List";
		setHiddenFlag(true);
		setFontSize(99);
		custom = true;
	}
}
