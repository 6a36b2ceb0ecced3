/*
 * Preset hidden custom table style whose whole-table style is a border set with only its inside
 * shape style filled. That style holds five width values, all built with 2 as the first argument:
 * two with 108 and three with 0.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.styles.TableStyle;

/**
 * <code>Normal Table</code>
 * 
 */
public final class NormalTableStyle extends TableStyle {
	public NormalTableStyle() {
		name = "Normal Table";
		custom = true;
		setHiddenFlag(true);
		setFontSize(99);
		setProperty(1207, BooleanValue.TRUE);
		TableBorders border = new TableBorders();
		
		ShapeStyle inside = new ShapeStyle();
		border.inside = inside;
		inside.put(1002, new WidthValue(
				2, 0L));
		inside.put(1003, new WidthValue(
				2, 0L));
		inside.put(1005, new WidthValue(
				2, 108L));
		inside.put(1004, new WidthValue(
				2, 0L));
		inside.put(1006, new WidthValue(
				2, 108L));
		
		wholeTableStyle = border;
	}
}
