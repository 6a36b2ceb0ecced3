/*
 * Holds an optional val string, null until assigned, and a private per-instance list of child
 * attributes; access is unsynchronised.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Language extends Attribute {

	@Nullable
	public String val;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
