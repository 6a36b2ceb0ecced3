/*
 * Preset character style that sets its name, the given index, a bold flag and font size 9. Its
 * character properties come from createHeadingCharProperties, which Heading1ParagraphStyle also
 * calls.
 */
package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.NamedColor;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;

/**
 * <code>Heading 1 Char</code>
 * 
 */
public final class Heading1CharStyle extends CharacterStyle {
	public Heading1CharStyle(int index_) {
		name = "Heading 1 Char";
		setIndex(index_);
		setBoldFlag(true);
		setFontSize(9);
		characterProperties = createHeadingCharProperties();
	}

	/**
	 * Creates the character properties shared by the heading 1 paragraph and
	 * character styles.
	 * 
	 * @return Heading properties.
	 */
	public static TextDefaults createHeadingCharProperties() {
		// Each call builds a new TextDefaults, so the character and paragraph heading styles hold
		// separate maps with the same three entries: a boolean, a named color carrying the theme
		// name accent1, and an integer.
		TextDefaults props = new TextDefaults();
		props.put(105, BooleanValue.TRUE);
		props.put(108, new NamedColor(0xff365f91,
				"accent1", 191, 0));
		props.put(107, IntProperty.valueOf(28));
		return props;
	}
}
