/*
 * Collects child nodes in order and keeps typed shortcuts to the latest NameElement,
 * NumberFormatElement, AliasElement and NumberRestartElement among them. Readers can then reach
 * each one without scanning the list. The shortcut fields are public, start null, and only
 * addChild sets them here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Mutable top node with no locking. Its four typed fields stay null until matching children are
 * added.
 */
@NotThreadSafe
public class EndnotePropertiesElement extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public EndnotePropertiesElement() {
		this.children = new LinkedList<Attribute>();
	}

	/**
	 * The checks are an else-if chain, so a child fills at most one field, the first type it
	 * matches. Reordering the checks changes which field a child that fits several types goes to.
	 * A later child of the same type overwrites the field, but every child always stays in
	 * children.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		// Example: adding a NumberFormatElement, then a NameElement, then a second
		// NumberFormatElement leaves settings on the second one and document on the NameElement.
		// All three stay in children in that order. A null child matches no branch and is only
		// listed.
		if (NameElement.class.isInstance(child)) {
			this.document = (NameElement) child;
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

	public NameElement document;
	public NumberFormatElement settings;
	public AliasElement keyed;
	public NumberRestartElement layout;
}
