/*
 * Wraps one optional type string assigned by callers. The value is not checked against any fixed
 * set, so any text is accepted.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The type may be null; children is never filled by code in this class.
 */
@NotThreadSafe
public class SectionTypeElement extends Attribute {

	@Nullable
	public String type;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

}
