/*
 * Holds an optional fill string and a private child list; ParagraphGroup keeps the last Shading
 * child it receives in paragraphProperties.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Shading extends Attribute{
	@Nullable
	public String fill;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
