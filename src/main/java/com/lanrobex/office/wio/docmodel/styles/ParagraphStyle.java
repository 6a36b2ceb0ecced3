package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.IndexRemapper;

/**
 * This class stores the definition of a paragraph-style.
 */
public class ParagraphStyle extends CharacterStyle {
	/**
	 * The style's paragraph index.
	 */
	public int paragraphIndex;

	/**
	 * The style's paragraph properties.
	 */
	public BasePropertySet paragraphProperties;

	public final int getParagraphIndex () {
		return paragraphIndex;
	}

	public final BasePropertySet getParagraphProperties () {
		return paragraphProperties;
	}

	@Override
	public final int getStyleType () {
		// Overrides the type 1 set by CharacterStyle. StyleSheet uses this type to record the
		// style as the default paragraph style.
		return 0;
	}

	@Override
	public final void writeTo (IndexRemapper remapper) {
		// Remaps the style index and character data first, then the paragraph index and
		// properties.
		super.writeTo (remapper);
		final int paragraphIndex = this.paragraphIndex;
		if (paragraphIndex != -1) {
			this.paragraphIndex = remapper.mapFont (paragraphIndex);
		}
		remapper.remapProperties (paragraphProperties);
	}

	/**
	 * Sets the paragraph index of this <code>ParagraphStyle</code>.
	 * 
	 * @param paragraphIndex
	 */
	public final void setParagraphIndex (int paragraphIndex) {
		this.paragraphIndex = paragraphIndex;
	}

	/**
	 * Sets the paragraph properties of this <code>ParagraphStyle</code>.
	 * 
	 * @param paragraphProperties
	 */
	public final void setParagraphProperties (BasePropertySet paragraphProperties) {
		this.paragraphProperties = paragraphProperties;
	}

	public ParagraphStyle () {
		// -1 marks the paragraph index as unset, and writeTo skips it.
		paragraphIndex = -1;
	}

}
