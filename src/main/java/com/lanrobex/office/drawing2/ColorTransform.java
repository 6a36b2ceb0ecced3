/*
 * Node with name and modValue strings; ColorDefinition files it as tint, shade or alpha by
 * modValue, which must be non-null there.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ColorTransform extends Attribute {
	@Nonnull
	public String name;
	public String modValue;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
