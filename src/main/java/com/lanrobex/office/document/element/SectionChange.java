/*
 * Carries author and date strings annotated non-null, an optional revisionId, and a single
 * SectionSnapshot slot that addChild fills; a later snapshot child replaces an earlier one.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SectionChange extends Attribute {

	public SectionSnapshot snapshot;

	@Nonnull
	public String author;

	@Nonnull
	public String date;

	@Nullable
	public String revisionId;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public final void addChild(Attribute child) {
		children.add(child);
		if (SectionSnapshot.class.isInstance(child)) {
			snapshot = (SectionSnapshot) child;
		} 
	}

}
