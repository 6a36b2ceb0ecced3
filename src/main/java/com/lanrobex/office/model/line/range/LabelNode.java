/*
 * Node holding one label string marked Nonnull; since the mark is not checked at runtime, label is
 * null until assigned.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class LabelNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public LabelNode() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String label;
}
