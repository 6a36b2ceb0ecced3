/*
 * Node with only a private linked list of children; ColorDefinition keeps one added as a child in
 * modifiers.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ColorModifiers extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
