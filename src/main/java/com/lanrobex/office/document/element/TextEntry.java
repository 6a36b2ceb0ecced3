/*
 * Element node with required text and an optional label; the Nonnull mark on text is not enforced,
 * so it is null until assigned.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TextEntry extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public TextEntry() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String text;
	@Nullable
    public String label;

}
