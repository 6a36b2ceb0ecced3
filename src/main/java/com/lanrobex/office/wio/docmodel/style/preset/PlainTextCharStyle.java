/*
 * Preset character style with the given index, a bold flag and font size 99. Its character
 * properties come from createPlainTextProperties.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;

/**
 * <code>Plain Text Char</code>
 * 
 */
public final class PlainTextCharStyle extends CharacterStyle {
	public PlainTextCharStyle(int index_, StoryStructure story) {
		name = "Plain Text Char";
		setIndex(index_);
		setBoldFlag(true);
		setFontSize(99);
		characterProperties = createPlainTextProperties(story);
	}

	/**
	 * Creates the properties of Plain text char style.
	 * 
	 * @return Plain text char properties.
	 */
	public static TextDefaults createPlainTextProperties(StoryStructure story) {
		TextDefaults props = new TextDefaults();
		// The font entry stores whatever index the story reports for the font name. The story is
		// dereferenced, so it must not be null, and the index is fixed when the style is built.
		props.put(100, IntProperty.valueOf(story.indexOfName("Courier New")));
		props.put(107, IntProperty.valueOf(21));
		return props;
	}
}
