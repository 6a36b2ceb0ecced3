/*
 * Node holding four optional strings, uri, prefix, version and source, each public and null until
 * set, next to a private child list that starts empty.
 */
package com.lanrobex.office.model.line.extension;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ExtensionInfo extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ExtensionInfo() {
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String uri;
	@Nullable
    public String prefix;
	@Nullable
    public String version;
	@Nullable
    public String source;

}
