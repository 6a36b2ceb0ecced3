/*
 * Node holding a nullable kind string that starts as "sib" and a private child list; Fill files a
 * Caption child into its caption field.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Caption extends Attribute {
	@Nullable
	public String kind = Converter.STRING.convert("sib");
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
