/*
 * Preset paragraph style whose character properties come from
 * Heading1CharStyle.createHeadingCharProperties and whose paragraph properties hold two integer
 * entries, 480 and 0. The given index is stored both as the style index and as paragraphIndex.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;

/**
 * <code>heading 1</code>
 * 
 */
public final class Heading1ParagraphStyle extends ParagraphStyle {
	public Heading1ParagraphStyle(int index_) {
		name = "heading 1";
		setProperty(1207, BooleanValue.TRUE);
		setFontSize(9);
		setIndex(index_);
		paragraphIndex = index_;
		characterProperties = Heading1CharStyle.createHeadingCharProperties();

		ParagraphDefaults paraProps = new ParagraphDefaults();
		paraProps.put(203, IntProperty
				.valueOf(480));
		paraProps.put(204, IntProperty
				.valueOf(0));
		paragraphProperties = paraProps;
	}
}
