/*
 * Node with an optional name whose addChild records every child in order and keeps the last
 * MetaData child in meta; RangeNode stores its latest BlockNode child the same way.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class BlockNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public BlockNode() {
		this.children = new LinkedList<Attribute>();
	}

	public final void addChild(Attribute child) {
		children.add(child);
		if (MetaData.class.isInstance(child)) {
			this.meta = (MetaData) child;
		}
	}

	@Nullable
    public String name;

	public MetaData meta;
}
