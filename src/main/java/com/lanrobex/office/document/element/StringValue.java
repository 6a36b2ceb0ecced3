/*
 * Element node holding one content string marked Nonnull; as the mark is not enforced, content is
 * null until a reader assigns it.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class StringValue extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public StringValue() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String content;

}
