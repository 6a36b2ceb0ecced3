/*
 * Element node holding a name and content, both marked Nonnull but not checked at runtime, so each
 * stays null until assigned.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class PropertyPair extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public PropertyPair() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String name;
	@Nonnull
    public String content;

}
