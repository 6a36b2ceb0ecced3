/*
 * Bare node with only a private child list, which the constructor creates empty; it adds nothing
 * else.
 */
package com.lanrobex.office.model.line.reference;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ListNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ListNode() {
		this.children = new LinkedList<Attribute>();
	}

}
