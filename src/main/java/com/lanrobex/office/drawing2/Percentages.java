/*
 * Node with four nullable percentage strings, each defaulting to the literal text "0%" kept
 * unparsed, since the string converter returns its input unchanged; children go in a private list.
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
public class Percentages extends Attribute {
	@Nullable
	public String firstPercent = Converter.STRING.convert("0%");
	@Nullable
	public String secondPercent = Converter.STRING.convert("0%");
	@Nullable
	public String thirdPercent = Converter.STRING.convert("0%");
	@Nullable
	public String fourthPercent = Converter.STRING.convert("0%");
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
