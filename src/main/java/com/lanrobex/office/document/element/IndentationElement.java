/*
 * Stores six named values, each as a text form and a separate BigInteger form. Nothing ties a pair
 * together: setting key does not set keyValue. The two can therefore disagree, or one can be null
 * while the other is set, and a reader must choose which form to use.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Not thread-safe; each String field has a BigInteger companion, and either may be null.
 */
@NotThreadSafe
public class IndentationElement extends Attribute{

	@Nullable
	public String key;
	@Nullable
	public BigInteger keyValue;

	@Nullable
	public String label;
	@Nullable
	public BigInteger labelValue;
	
	@Nullable
	public String unit;
	@Nullable
	public BigInteger unitValue;
	
	@Nullable
	public String source;
	@Nullable
	public BigInteger sourceValue;
	
	@Nullable
	public String format;
	@Nullable
	public BigInteger formatValue;
	
	@Nullable
	public String mode;
	@Nullable
	public BigInteger modeValue;
	
	/**
	 * Private and never filled in this class.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
