/*
 * Element node whose addChild keeps children in order and exposes the last TitleNode and three
 * Shading flags in fields; WorkbookNode collects SheetNode children into its sheets list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SheetNode extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public SheetNode() {
		this.children = new LinkedList<Attribute>();
	}

	// Flag children are told apart by their element name.
	public final void addChild(Attribute child) {
		children.add(child);
		if (TitleNode.class.isInstance(child)) {
			this.title = (TitleNode) child;
		}
		else if (Shading.class.isInstance(child)) {
			Shading node = (Shading) child;
			// The Shading's value field picks the slot: "sizeAuto", "default2" or "checked". Any
			// other value stays only in the list, and a null value throws NullPointerException.
			if (node.value.equals("sizeAuto")) {
				this.sizeAutoFlag = node;
			}
			else if (node.value.equals("default2")) {
				this.defaultFlag = node;
			}
			else if (node.value.equals("checked")) {
				this.checkedFlag = node;
			}
		}
	}

	public TitleNode title;
	public Shading sizeAutoFlag;
	public Shading defaultFlag;
	public Shading checkedFlag;
}
