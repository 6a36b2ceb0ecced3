/*
 * Holds a start and an end number plus name and kind strings, all public and assigned directly. No
 * code checks that start is at most end or that either one is set.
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
 * Not thread-safe; start and end are BigInteger, so they have no fixed width limit.
 */
@NotThreadSafe
public class LineNumberTypeElement extends Attribute {

	@Nullable
	public BigInteger start;

	@Nullable
	public BigInteger end;

	@Nullable
	public String name;

	@Nullable
	public String kind;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
