/*
 * Bare node with only a private child list, created empty by the constructor; it adds no fields or
 * methods beyond Attribute.
 */
package com.lanrobex.office.model.line.extension;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ElementList extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ElementList() {
		this.children = new LinkedList<Attribute>();
	}

}
