package com.lanrobex.office.powerpoint.render;

import com.lanrobex.office.powerpoint.tablecontainer.TextSource;

public abstract class TextRenderer {

	/** Source model for this text layout. */
	TextSource source;
	
	/**
	 * The source is kept as given and shared with subclasses in the same package.
	 */
	public TextRenderer(TextSource source) {
		this.source = source;
	}
	
}
