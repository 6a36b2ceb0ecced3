/*
 * Bare node in the line model with only a private child list, which the constructor creates empty;
 * it declares no other members.
 */
package com.lanrobex.office.model.line.container;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ContainerNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ContainerNode() {
		this.children = new LinkedList<Attribute>();
	}
}
