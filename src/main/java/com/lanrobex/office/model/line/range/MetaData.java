/*
 * Node with optional name, content, unit and format strings plus idSrc; BlockNode.addChild keeps
 * the latest MetaData child in its meta field. All five start null.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class MetaData extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public MetaData() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String name;
	@Nullable
    public String content;
	@Nullable
    public String unit;
	@Nullable
    public String format;


	// Attributes the VML readers store.
	public String idSrc;
}
