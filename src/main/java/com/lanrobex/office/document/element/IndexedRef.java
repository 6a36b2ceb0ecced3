/*
 * Element node with an optional name and a BigInteger index of unbounded size; the Nonnull mark is
 * not checked at runtime, so index is null until set.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class IndexedRef extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public IndexedRef() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String name;
	@Nonnull
    public BigInteger index;

}
