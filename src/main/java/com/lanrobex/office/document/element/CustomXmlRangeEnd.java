/*
 * Data holder with a required val string and a private child list; the containers' addChild
 * methods file instances by comparing their value string.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CustomXmlRangeEnd extends Attribute {
	@Nonnull
	public String val;
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

}
