/*
 * Preset paragraph style marked custom, with one boolean property, key 1207, set to true.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;

/**
 * Normal Paragraph Style.
 * 
 */
public final class NormalParagraphStyle extends ParagraphStyle {
	public NormalParagraphStyle() {
		custom = true;
		name = "Normal";
		setProperty(1207, BooleanValue.TRUE);
	}
}
