/*
 * Layers property sets that are tagged with non-decreasing offsets, and answers queries from nodes
 * 0 through current. append and truncate edit the tail, seekTo chooses current from a position,
 * and lookup, copy and copyTo read that active prefix, while diff reads every node.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.util.IntArraySearch;

public final class CompoundNode extends BasePropertySet {
	BasePropertySet[] nodes = new BasePropertySet[1];
	int[] offsets = new int[1];
	int count;
	/**
	 * Index of the last active node; it becomes -1 once truncate leaves no nodes.
	 */
	int current;

	public CompoundNode(BasePropertySet initial, int offset) {
		this.nodes[0] = initial;
		this.offsets[0] = offset;
		this.count = 1;
		this.current = 0;
	}

	public final void append(BasePropertySet more, int offset) {
		int max = this.count;
		// An offset below the last stored one is ignored, which keeps offsets sorted; the arrays
		// grow one slot at a time.
		if (max == 0 || this.offsets[max - 1] <= offset) {
			if (this.offsets.length < max + 1) {
				int[] grow = new int[max + 1];
				BasePropertySet[] grownNodes = new BasePropertySet[max + 1];
				System.arraycopy(this.offsets, 0, grow, 0, this.count);
				System.arraycopy(this.nodes, 0, grownNodes, 0, this.count);
				this.offsets = grow;
				this.nodes = grownNodes;
			}
			this.nodes[max] = more;
			this.offsets[max] = offset;
			++this.count;
			return;
		}
	}

	public final void truncate(int offset) {
		int index = IntArraySearch.search(this.offsets, offset, 0, this.count);
		int trim;
		for (trim = index; trim < this.count; ++trim) {
			this.nodes[trim] = null;
		}
		this.count = index;
		if (this.current >= this.count) {
			this.current = this.count - 1;
		}
	}

	@Override
	public final BasePropertySet copy() {
		PropertyMap props;
		try {
			props = new PropertyMap();
			// With no nodes an empty map is returned; if a node's copy throws, the trace is
			// printed and null is returned.
			if (this.count > 0) {
				for (int i = 0; i <= this.current; ++i) {
					this.nodes[i].copyTo(props);
				}
				return props;
			}
		} catch (Exception e) {
			e.printStackTrace();
			props = null;
		}
		return props;
	}

	@Override
	public final void copyTo(PropertyMap out) {
		for (int i = 0; i <= this.current; ++i) {
			this.nodes[i].copyTo(out);
		}
	}

	@Override
	public final PropertyValue lookup(int type) {
		if (this.count == 0) {
			return null;
		}
		// Walks back from current, so the latest node that defines the type wins.
		for (int i = this.current; i >= 0; --i) {
			PropertyValue value;
			if ((value = this.nodes[i].lookup(type)) == null)
				continue;
			return value;
		}
		return null;
	}

	// Moves to the last node whose offset is not past the given position.
	final void seekTo(int pos) {
		int where = IntArraySearch.search(this.offsets, pos, 0, this.count);
		if (where == this.count || this.offsets[where] > pos) {
			--where;
		}
		// Among nodes sharing offset pos, this ends on the last of them. Example: offsets 0, 5, 5,
		// 9 and pos 5 give current 2.
		while (where < this.count - 1) {
			if (this.offsets[where + 1] != pos)
				break;
			++where;
		}
		this.current = where;
	}

	@Override
	public final String toString() {
		return this.copy().toString();
	}

	@Override
	public final PropertyMap diff(PropertyMap baseline) {
		PropertyMap merged = new PropertyMap();
		if (this.count > 0) {
			// Unlike copy, this merges all count nodes, ignoring current, before diffing against
			// baseline.
			for (int i = 0; i < this.count; ++i) {
				this.nodes[i].copyTo(merged);
			}
			return merged.diff(baseline);
		}
		return merged;
	}
}
