/*
 * Holds a name string, annotated non-null, next to a private, initially empty list of child
 * attributes.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class DocPartGallery extends Attribute {

	@Nonnull
	public String name;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

}
