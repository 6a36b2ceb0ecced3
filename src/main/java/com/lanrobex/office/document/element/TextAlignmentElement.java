/*
 * Leaf node whose one public field, tag, carries the alignment value as text; callers assign tag
 * directly after construction, since the constructor leaves it null.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Leaf node carrying a single tag string that is marked non-null.
 */
@NotThreadSafe
public class TextAlignmentElement extends Attribute {
	@Nonnull
	public String tag;



	/**
	 * Constructs a {@link TextAlignmentElement} node.
	 */
	public TextAlignmentElement() {

	}

	/**
	 * No method in this class adds to this list.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
