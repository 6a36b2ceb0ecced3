/*
 * Node holding an optional name and content plus an annotation string; all three are public and
 * null until set, and the private child list starts empty.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class NamedPair extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public NamedPair() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String name;
	@Nullable
    public String content;


	// Attributes the VML readers store.
	public String annotation;
}
