/*
 * A named part that holds a text string set after construction.
 */
package com.lanrobex.office.powerpoint.extract;

public final class HyperlinkPart extends Part<String> {
	private String text;

	public HyperlinkPart(PartName name) {
		super(name);
	}

	public void setText(String text) {
		this.text = text;
	}
}
