/*
 * The no-argument constructor marks an automatic color with no model via setFlag(true); the other
 * keeps a ColorValue with setFlag(false), and isAuto reports that flag.
 */
package com.lanrobex.office.wio.style.color;

import com.lanrobex.office.property.FlagProperty;
import com.lanrobex.office.wio.docmodel.base.ColorValue;

public final class DocStyleHolder extends FlagProperty {
	protected ColorValue model;

	public DocStyleHolder() {
		setFlag(true);
	}

	public DocStyleHolder(ColorValue model) {
		this.model = model;
		setFlag(false);
	}

	public final boolean isAuto() {
		return flag;
	}

	public final ColorValue getColor() {
		return model;
	}
}
