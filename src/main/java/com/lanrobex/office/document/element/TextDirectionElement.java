/*
 * Leaf node carrying one text string, assigned by callers after construction since the constructor
 * sets nothing; no addChild is defined, so the children list stays empty.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Leaf node holding one text value. It is referenced as cellTag from the cell properties classes.
 */
@NotThreadSafe
public class TextDirectionElement extends Attribute {

	@Nonnull
	public String text;



	public TextDirectionElement() {

	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
