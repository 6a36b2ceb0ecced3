package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;

/**
 * This class contains the defaults values for all style properties defined in the {@link Style Style} class.
 * 
 * @see Style
 */
public final class DefaultStyleProperties extends PropertyMap {

	/**
	 * The shared default style property values.
	 */
	public final static DefaultStyleProperties DEFAULTS = new DefaultStyleProperties ();

	// The property ids are the ones set by the setters of Style.
	static {
		DEFAULTS.put (1200, BooleanValue.FALSE);
		// Font size is the only non-boolean default. All flags default to false.
		DEFAULTS.put (1201, IntProperty.valueOf (99));
		DEFAULTS.put (1202, BooleanValue.FALSE);
		DEFAULTS.put (1203, BooleanValue.FALSE);
		DEFAULTS.put (1204, BooleanValue.FALSE);
		DEFAULTS.put (1205, BooleanValue.FALSE);
		DEFAULTS.put (1206, BooleanValue.FALSE);
		DEFAULTS.put (1207, BooleanValue.FALSE);
	}
}
