/*
 * Appends each child to children and keeps public shortcuts to the latest matching ones. Alias2
 * children are routed by their value: ilvl goes to levelProperty and numId goes to numIdProperty.
 * Style and RevisionMark children fill their own fields.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Not thread-safe; holds only the last child seen for each property.
 */
@NotThreadSafe
public class NumberingPropertiesElement extends Attribute {

	public Alias2 levelProperty;
	public Alias2 numIdProperty;
	public Style styleProperty;
	public RevisionMark rangeStartProperty;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public final void addChild(Attribute child) {
		children.add(child);

		// An Alias2 whose value is neither ilvl nor numId is kept only in children.
		if (Alias2.class.isInstance(child)) {
			Alias2 node = (Alias2) child;
			// Calls equals on the value, so a null value throws NullPointerException.
			if (node.value.equals("ilvl")) {
				levelProperty = node;
			} else if (node.value.equals("numId")) {
				numIdProperty = node;
			}
		} else if (Style.class.isInstance(child)) {
			styleProperty = (Style) child;
		} else if (RevisionMark.class.isInstance(child)) {
			// A later RevisionMark replaces an earlier one in this field.
			rangeStartProperty = (RevisionMark) child;
		}
	}
}
