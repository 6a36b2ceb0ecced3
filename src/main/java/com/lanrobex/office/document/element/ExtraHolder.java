/*
 * Collects an element's children in arrival order, gathers every FieldRef child into the public
 * items list, and carries an optional label string.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ExtraHolder extends Attribute {

	@Nullable
	public String label;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	
	public List<FieldRef> items = new ArrayList<FieldRef>();
	
	// Keeps every child; FieldRef children are also collected in items.
	public final void register(Attribute element) {
		children.add(element);
		// A null element fails isInstance, so it is stored in children but never added to items.
		if(FieldRef.class.isInstance(element)) {
			items.add((FieldRef) element);
		}
	}
}
