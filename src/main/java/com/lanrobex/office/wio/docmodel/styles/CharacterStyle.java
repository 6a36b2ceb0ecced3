/*
 * Extends Style with a character index and a character property set, both public and also settable
 * through the setters. getStyleType reports 1 for this kind of style. writeTo first lets the base
 * class rewrite its own data through the IndexRemapper. It then maps the character index unless
 * that index is -1, and hands the property set to the remapper.
 */
package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.IndexRemapper;

/**
 * This class stores the definition of a character-style.
 */
public class CharacterStyle extends Style {
	/**
	 * The style's character index.
	 */
	public int characterIndex;

	/**
	 * The style's character properties.
	 */
	public BasePropertySet characterProperties;

	public final int getCharacterIndex () {
		return characterIndex;
	}

	public final BasePropertySet getCharacterProperties () {
		return characterProperties;
	}

	@Override
	public int getStyleType () {
		return 1;
	}

	/**
	 * Sets this style's character properties.
	 * 
	 * @param characterProperties
	 */
	public final void setCharacterProperties (BasePropertySet characterProperties) {
		this.characterProperties = characterProperties;
	}

	public CharacterStyle () {
		// -1 marks the index as unset, and writeTo skips remapping it.
		characterIndex = -1;
	}

	@Override
	public void writeTo (IndexRemapper remapper) {
		// The base index is remapped first, then this class's own index and properties.
		super.writeTo (remapper);
		final int characterIndex = this.characterIndex;
		if (characterIndex != -1) {
			// The character index is remapped through mapFont, the same way as the style index.
			this.characterIndex = remapper.mapFont (characterIndex);
		}
		// The property set is passed as it is, even if it was never set and is still null.
		remapper.remapProperties (characterProperties);
	}

	/**
	 * Sets the style's character index.
	 * 
	 * @param characterIndex
	 */
	public final void setCharacterIndex (int characterIndex) {
		this.characterIndex = characterIndex;
	}
}
