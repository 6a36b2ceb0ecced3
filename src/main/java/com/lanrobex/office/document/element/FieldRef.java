/*
 * Pairs an optional name with optional content; ContentContainer.addChild collects instances of
 * this type into its fields list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class FieldRef extends Attribute {

	@Nullable
	public String name;
	@Nullable
	public String content;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

}
