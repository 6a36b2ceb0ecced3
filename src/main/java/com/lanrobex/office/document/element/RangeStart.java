/*
 * Holds a range start's attributes as strings: name, target, text and kind are marked required,
 * and id, author and date optional. All of them start null because the annotations are not
 * enforced at runtime.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RangeStart extends Attribute {
	@Nonnull
	public String name;
	@Nullable
	public String id;
	@Nullable
	public String author;
	@Nullable
	public String date;
	@Nonnull
	public String target;
	@Nonnull
	public String text;
	@Nonnull
	public String kind;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
