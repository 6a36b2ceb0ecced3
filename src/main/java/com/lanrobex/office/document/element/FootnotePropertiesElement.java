/*
 * Appends every child to children and also exposes the latest KeyValue, NumberFormatElement,
 * AliasElement or NumberRestartElement child through a public field. Each field stays null until
 * such a child arrives.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Mutable node with no locking. It uses the same four-way dispatch as EndnotePropertiesElement, but with KeyValue
 * in first place.
 */
@NotThreadSafe
public class FootnotePropertiesElement extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public FootnotePropertiesElement() {
		this.children = new LinkedList<Attribute>();
	}

	/**
	 * Each child fills at most one field, by the first type it matches, and the last child of a
	 * type wins. Every child is still kept in children.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		// isInstance is false for null, so a null child is listed in children but sets no field. A
		// subclass instance takes the branch of the first parent type it matches.
		if (KeyValue.class.isInstance(child)) {
			this.keyValue = (KeyValue) child;
		}
		else if (NumberFormatElement.class.isInstance(child)) {
			this.settings = (NumberFormatElement) child;
		}
		else if (AliasElement.class.isInstance(child)) {
			this.keyed = (AliasElement) child;
		}
		else if (NumberRestartElement.class.isInstance(child)) {
			this.layout = (NumberRestartElement) child;
		}
	}

	public KeyValue keyValue;
	public NumberFormatElement settings;
	public AliasElement keyed;
	public NumberRestartElement layout;
}
