/*
 * Preset character style using the given index, whose character properties hold just a color value
 * and an integer value of 1.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;

/**
 * <code>Hyperlink</code>.
 */
public final class HyperlinkCharStyle extends CharacterStyle {
	public HyperlinkCharStyle(int index_) {
		name = "Hyperlink";
		setIndex(index_);
		TextDefaults props = new TextDefaults();
		props.put(108, new ColorValue(0xff0000ff));
		props.put(106, IntProperty.valueOf(1));
		characterProperties = props;
	}
}
