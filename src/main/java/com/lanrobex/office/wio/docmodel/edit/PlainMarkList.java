/*
 * Mark list that keeps the base insert and remove behaviour unchanged.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.wio.docmodel.copy.CompoundNode;

public final class PlainMarkList extends SortedMarkList<CompoundNode> {
	public PlainMarkList(int start, int length) {
		super(start, length);
	}
}
