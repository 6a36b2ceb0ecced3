/*
 * Carries one uri string kept exactly as given, with no parsing into a URI object, so malformed
 * text is stored without error.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * This class has no addChild, so nothing outside the class writes to children. Only uri is set
 * from outside.
 */
@NotThreadSafe
public class RubyAlignElement extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	@Nonnull
	public String uri;
}
