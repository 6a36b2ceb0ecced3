/*
 * Element node whose addChild keeps all children in order, files AliasElement children by value
 * into result or defaultNode, and appends every TableStyle child to items.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public TableNode() {
		this.children = new LinkedList<Attribute>();
	}

	public final void addChild(Attribute child) {
		children.add(child);
		if (AliasElement.class.isInstance(child)) {
			AliasElement node = (AliasElement) child;
			// Only "result" and "default2" are kept; a later match replaces an earlier one, and
			// other values stay in the list alone.
			if (node.value.equals("result")) {
				this.result = node;
			}
			else if (node.value.equals("default2")) {
				this.defaultNode = node;
			}
		}
		else if (TableStyle.class.isInstance(child)) {
			this.items.add((TableStyle) child);
		}
	}

	public AliasElement result;
	public AliasElement defaultNode;
	public List<TableStyle> items = new ArrayList<TableStyle>();
}
