/*
 * Element node whose addChild keeps children in order and files LiteralValue, TableStyle and
 * AliasElement children into typed fields, each later match replacing the earlier one.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ConditionNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public ConditionNode() {
		this.children = new LinkedList<Attribute>();
	}

	public final void addChild(Attribute child) {
		children.add(child);
		if (LiteralValue.class.isInstance(child)) {
			this.literal = (LiteralValue) child;
		}
		else if (TableStyle.class.isInstance(child)) {
			TableStyle node = (TableStyle) child;
			// A TableStyle is sorted by its value: "default2" and "format" fill their fields, any
			// other value stays only in the list, and a null value throws NullPointerException.
			if (node.value.equals("default2")) {
				this.defaultItem = node;
			}
			else if (node.value.equals("format")) {
				this.formatItem = node;
			}
		}
		else if (AliasElement.class.isInstance(child)) {
			this.keyed = (AliasElement) child;
		}
	}

	public LiteralValue literal;
	public TableStyle defaultItem;
	public AliasElement keyed;
	public TableStyle formatItem;
}
