/*
 * Node describing a range with label, key, kind, target and note strings and BigInteger index,
 * offsets, length and ordinal; addChild keeps every child and the last BlockNode in block.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RangeNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public RangeNode() {
		this.children = new LinkedList<Attribute>();
	}

	public final void addChild(Attribute child) {
		children.add(child);
		if (BlockNode.class.isInstance(child)) {
			this.block = (BlockNode) child;
		}
	}

	@Nullable
    public String label;
	@Nullable
    public BigInteger index;
	@Nullable
    public String key;
	@Nullable
    public String kind;
	@Nullable
    public String target;
	/**
	 * All four numbers are Nullable BigIntegers, so each may be absent on its own and none can
	 * overflow.
	 */
	@Nullable
    public BigInteger startOffset;
	@Nullable
    public BigInteger endOffset;
	@Nullable
    public BigInteger length;
	@Nullable
    public String note;
	@Nullable
    public BigInteger ordinal;

	public BlockNode block;
}
