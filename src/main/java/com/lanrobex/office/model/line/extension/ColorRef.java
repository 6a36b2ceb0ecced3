/*
 * Node holding optional content, an arbitrary-size BigInteger number and a separate unit string;
 * every field, including type, starts null until a reader assigns it.
 */
package com.lanrobex.office.model.line.extension;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ColorRef extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ColorRef() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String content;
	@Nullable
    public BigInteger number;
	@Nullable
    public String unit;


	// Attributes the VML readers store.
	public String type;
}
