package com.lanrobex.office.wio.docmodel.style.preset;

import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;

/**
 * <code>Default Paragraph Font</code>. This preset char style is hidden.
 * 
 */
public final class DefaultParagraphFont extends CharacterStyle {
	/**
	 * Preset "Default Paragraph Font". It is flagged custom and hidden, so the style is set up
	 * here rather than taken from a document.
	 */
	public DefaultParagraphFont() {
		custom = true;
		name = "Default Paragraph Font";
		setHiddenFlag(true);
		setFontSize(1);
	}
}
