/*
 * Preset hidden paragraph style that shares PlainTextCharStyle's character property builder, so it
 * needs the same story to look up the font index. It adds three integer paragraph entries: 240, 0
 * and 0.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;

/**
 * <code>Plain Text</code>
 * 
 */
public final class PlainTextParagraphStyle extends ParagraphStyle {
	public PlainTextParagraphStyle(int index_, StoryStructure story) {
		name = "Plain Text";
		setHiddenFlag(true);
		setFontSize(99);
		setIndex(index_);
		setProperty(1207, BooleanValue.TRUE);
		characterProperties = PlainTextCharStyle.createPlainTextProperties(story);
		ParagraphDefaults paraProps = new ParagraphDefaults();
		paraProps.put(206, IntProperty
				.valueOf(240));
		paraProps.put(205, IntProperty
				.valueOf(0));
		paraProps.put(204, IntProperty
				.valueOf(0));
		paragraphProperties = paraProps;
	}
}
