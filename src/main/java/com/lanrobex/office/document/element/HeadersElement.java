/*
 * Node that records all children in order and also keeps a typed list of the TableStyle ones, so
 * callers can iterate styles without type checks. Example: adding TableStyle A, another node B,
 * then TableStyle C gives children [A, B, C] and items [A, C].
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Mutable node with no locking. The items list keeps only TableStyle children, in the order they
 * were added.
 */
@NotThreadSafe
public class HeadersElement extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public HeadersElement() {
		this.children = new LinkedList<Attribute>();
	}

	/**
	 * Every child is kept in children, but only TableStyle children also go into items, so items
	 * can be shorter.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (TableStyle.class.isInstance(child)) {
			this.items.add((TableStyle) child);
		}
	}

	public List<TableStyle> items = new ArrayList<TableStyle>();
}
