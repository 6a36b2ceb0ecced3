/*
 * Element node with one text string; SheetNode.addChild keeps the most recent TitleNode it
 * receives in its title field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TitleNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public TitleNode() {
		this.children = new LinkedList<Attribute>();
	}

	@Nonnull
    public String text;

}
