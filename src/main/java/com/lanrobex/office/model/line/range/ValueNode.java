/*
 * Node holding optional content plus an ext string; both are public fields that stay null until a
 * reader assigns them, beside an empty child list.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ValueNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ValueNode() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String content;

	// Attributes the VML readers store.
	public String ext;
}
