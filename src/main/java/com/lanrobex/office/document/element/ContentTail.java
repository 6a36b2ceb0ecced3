/*
 * Collects child attributes in arrival order and also copies each RunProperties2 child into the
 * public items list, in the same order it was passed to addChild.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ContentTail extends Attribute {

	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public List<RunProperties2> items = new ArrayList<RunProperties2>();
	

	public final void addChild(Attribute child) {
		children.add(child);
		if (RunProperties2.class.isInstance(child)) {
			items.add((RunProperties2) child);
		} 
	}

}
