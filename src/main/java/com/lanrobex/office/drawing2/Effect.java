/*
 * Node whose fields start with defaults parsed from literal text: rawValue "0", minimum and
 * maximum 0 through Long.valueOf, and mode "warmMatte"; Fill files it into effectStyle.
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
public class Effect extends Attribute {
	@Nullable
	public String rawValue = Converter.STRING.convert("0");
	@Nullable
	public Long minimum = Converter.LONG.convert("0");
	@Nullable
	public Long maximum = Converter.LONG.convert("0");
	@Nullable
	public String mode = Converter.STRING.convert("warmMatte");
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
