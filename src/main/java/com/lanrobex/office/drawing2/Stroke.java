/*
 * Node whose index defaults to 0 and whose hidden and locked2 flags default to false, since the
 * Boolean converter accepts only "true" or "1"; Fill files it into shapeProps.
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
public class Stroke extends Attribute {
	@Nullable
	public Integer index = Converter.INTEGER.convert("0");
	@Nullable
	public Boolean hidden = Converter.BOOLEAN.convert("false");
	@Nullable
	public Boolean locked2 = Converter.BOOLEAN.convert("false");
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
