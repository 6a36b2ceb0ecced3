/*
 * Pairs a val string with an optional id, both set directly by callers. The endnote and footnote
 * property nodes keep the latest instance added to them.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Not thread-safe; val is marked non-null, while id may be null.
 */
@NotThreadSafe
public class NumberFormatElement extends Attribute {
	@Nonnull
	public String val;
	@Nullable
	public String id;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
