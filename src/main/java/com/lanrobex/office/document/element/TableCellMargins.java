/*
 * Holds one TableMeasure per cell side, picked by the child's value, and keeps all children in a
 * private list; children of other types are only listed.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableCellMargins extends Attribute {
	public TableMeasure top;
	public TableMeasure start;
	public TableMeasure left;
	public TableMeasure bottom;
	public TableMeasure end;
	public TableMeasure right;

	/**
	 * Constructs a {@link TableCellMargins} node.
	 */
	public TableCellMargins() {

	}

	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		if (TableMeasure.class.isInstance(child)) {
			final TableMeasure node = (TableMeasure) child;
			// "start" and "left", like "end" and "right", are separate values, so each goes to its
			// own field; a child with value "Top" matches nothing because equals is
			// case-sensitive.
			if (node.value.equals("top")) {
				this.top = node;
			} else if (node.value.equals("start")) {
				this.start = node;
			} else if (node.value.equals("left")) {
				this.left = node;
			} else if (node.value.equals("bottom")) {
				this.bottom = node;
			} else if (node.value.equals("end")) {
				this.end = node;
			} else if (node.value.equals("right")) {
				this.right = node;
			}
		}
	}


	@Nonnull
	private List<Attribute> children = new LinkedList<>();

}
