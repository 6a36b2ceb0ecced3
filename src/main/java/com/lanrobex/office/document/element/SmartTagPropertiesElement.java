/*
 * Keeps all children in order and, through addChild, a typed list of the CustomXmlAttribute
 * children, so they can be read without casting. Example: adding attribute A, node B, then
 * attribute C gives children [A, B, C] and items [A, C].
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SmartTagPropertiesElement extends Attribute {

	/**
	 * Filled only by addChild, so it stays a subset of children.
	 */
	public List<CustomXmlAttribute> items = new ArrayList<CustomXmlAttribute>();

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * Every child goes into children; only CustomXmlAttribute children are also listed in items, in arrival
	 * order.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (CustomXmlAttribute.class.isInstance(child)) {
			items.add((CustomXmlAttribute) child);
		} 
	}

}
