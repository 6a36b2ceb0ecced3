package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RubyContainer extends Attribute {

	/**
	 * Filled only by addChild, so it stays a subset of children.
	 */
	public List<Color2> items = new ArrayList<Color2>();

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * Every child goes into children; only Color2 children are also listed in items, in arrival
	 * order.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (Color2.class.isInstance(child)) {
			items.add((Color2) child);
		} 
	}

}
