/*
 * Element node with optional text; addChild stores every child in order and keeps the most recent
 * ParagraphGroup child in body, which stays null until one is added.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ContentNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ContentNode() {
		this.children = new LinkedList<Attribute>();
	}

	public final void addChild(Attribute child) {
		children.add(child);
		if (ParagraphGroup.class.isInstance(child)) {
			this.body = (ParagraphGroup) child;
		}
	}

	@Nullable
    public String text;

	public ParagraphGroup body;
}
