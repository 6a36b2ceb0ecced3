/*
 * Holds indentation attributes as raw strings, with no parsing or unit conversion. The @Nonnull
 * and @Nullable marks only document intent, so every field starts null until set. ParagraphSection
 * keeps an instance in its spacing slot.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Indent extends Attribute{

	@Nullable
	public String left;
	@Nonnull
	public String start;
	@Nullable
	public String right;
	@Nullable
	public String end;
	@Nullable
	public String firstLine;
	@Nonnull
	public String hanging;
	@Nullable
	public String children;
	@Nonnull
	private List<Attribute> childNodes = new LinkedList<Attribute>();
}
