package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.word.layout.PositionedShape;

/**
 * <p> The interface for receive text element.
 */
public interface TextProvider {
	/**
	 * Get the {@link PositionedShape} instance
	 * @return
	 * 	The position shape
	 */
	public PositionedShape getText();
}
