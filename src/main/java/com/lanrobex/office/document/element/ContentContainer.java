/*
 * Holds an optional text string and an ordered list of child attributes, and copies each FieldRef
 * child into the public fields list so callers can reach them without filtering.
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
public class ContentContainer extends Attribute {

	@Nullable
	public String text;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public List<FieldRef> fields = new ArrayList<FieldRef>();
	

	public final void addChild(Attribute child) {
		children.add(child);
		if (FieldRef.class.isInstance(child)) {
			fields.add((FieldRef) child);
		} 
	}

}
