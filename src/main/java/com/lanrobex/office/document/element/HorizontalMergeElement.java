/*
 * Holds a single marker string assigned directly by callers. The constructor only creates the
 * empty child list, and no code here reads or checks the marker.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Mutable node with no locking. The marker may be null, and the children list is never filled by
 * this class.
 */
@NotThreadSafe
public class HorizontalMergeElement extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public HorizontalMergeElement() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String marker;

}
