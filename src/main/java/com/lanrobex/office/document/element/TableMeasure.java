/*
 * Measurement node with optional type and width strings; the width is kept as text, and its
 * inherited value string is what parent nodes such as TableProperties2 compare to choose a field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableMeasure extends Attribute {

	@Nullable
	public String type;
	@Nullable
	public String width;

	/**
	 * Constructs a {@link TableMeasure} node.
	 */
	public TableMeasure() {

	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();

}
