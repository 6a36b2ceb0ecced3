/*
 * Adds list properties to a Style and reports style type 3. StyleSheet.recordStyle uses that type
 * to make a custom list style the sheet's default list style. When writing through an
 * IndexRemapper, the base index is remapped before the list properties.
 */
package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.IndexRemapper;

/**
 * This class stores the definition of a list-style.
 */
public class ListStyle extends Style {
	/**
	 * The style's list properties.
	 */
	public BasePropertySet listProperties;

	public final int getListId () {
		// Returns -1 when no list properties are set; otherwise reads property 209 with -1 as its
		// fallback.
		final int defaultValue = -1;
		if (listProperties != null) {
			return listProperties.getIntProperty (209, defaultValue);
		} else {
			return defaultValue;
		}
	}

	@Override
	public final int getStyleType () {
		return 3;
	}

	public final void setListProperties (BasePropertySet listProperties) {
		this.listProperties = listProperties;
	}

	@Override
	public final void writeTo (IndexRemapper remapper) {
		super.writeTo (remapper);
		remapper.remapProperties (listProperties);
	}
}
