/*
 * Holds one val string set by callers. The endnote and footnote property nodes expose the most
 * recently added instance through their layout field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Not thread-safe; val is marked non-null but is never set here.
 */
@NotThreadSafe
public class NumberRestartElement extends Attribute {
	@Nonnull
	public String val;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
