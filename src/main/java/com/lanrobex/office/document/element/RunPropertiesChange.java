/*
 * Records a run-property change with id, date and optional author strings, and keeps its children
 * in order while exposing the last PreviousRunProperties child added.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RunPropertiesChange extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	@Nonnull
	public String id;
	@Nonnull
	public String date;
	@Nullable
	public String author;
	public PreviousRunProperties previousProperties;

	public final void addChild(Attribute child) {
		children.add(child);
		// Any other child type is kept only in children.
		if (PreviousRunProperties.class.isInstance(child)) {
			previousProperties = (PreviousRunProperties) child;
		}
	}
}
