/*
 * Element node holding the text of a literal; ConditionNode keeps the last such child it receives
 * in its literal field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class LiteralValue extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public LiteralValue() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String text;

}
