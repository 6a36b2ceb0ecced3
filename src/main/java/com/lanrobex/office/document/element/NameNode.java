/*
 * Element node with a single name string; the Nonnull mark is not enforced at runtime, so name is
 * null until assigned.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class NameNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public NameNode() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String name;

}
