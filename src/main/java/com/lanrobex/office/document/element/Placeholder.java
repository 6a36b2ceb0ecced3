/*
 * Holds three optional strings, each null until assigned, and a private per-instance child list;
 * the class defines no methods, so callers set the public fields directly.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Placeholder extends Attribute {

	@Nullable
	public String name;

	@Nullable
	public String val;

	@Nullable
	public String kind;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

}
