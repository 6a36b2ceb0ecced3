/*
 * Collects the border edges of a table cell as the parsed tree hands it child nodes. addChild
 * appends each child to a private list and, when the child is a BorderLine, files it in one of ten
 * public fields chosen by an exact, case-sensitive match on its value string. Readers then take
 * the edges straight from those fields, and any of them stays null until a BorderLine with that
 * name arrives.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Border set for a cell, holding up to ten named edges.
 */
@NotThreadSafe
public class TableCellBordersElement extends Attribute {
	public BorderLine top;
	public BorderLine start;
	public BorderLine left;
	public BorderLine bottom;
	public BorderLine end;
	public BorderLine right;
	public BorderLine insideH;
	public BorderLine insideV;
	public BorderLine tl2br;
	public BorderLine tr2bl;


	/**
	 * Constructs a {@link TableCellBordersElement} node.
	 */
	public TableCellBordersElement() {

	}

	@Override
	public final void addChild(final Attribute child) {
		// Children are stored before matching, so non-BorderLine types are kept only here.
		this.children.add(child);
		// isInstance is false for null, so a null child is appended to the list and then skipped
		// here.
		if (BorderLine.class.isInstance(child)) {
			final BorderLine node = (BorderLine) child;
			// The value names the edge. Unknown names are ignored, and a null value throws.
			if (node.value.equals("top")) {
				// A repeated edge name overwrites the earlier BorderLine.
				this.top = node;
			} else if (node.value.equals("start")) {
				// start and left are separate fields, so a reader wanting the leading edge must
				// check both; addChild never copies one into the other.
				this.start = node;
			} else if (node.value.equals("left")) {
				this.left = node;
			} else if (node.value.equals("bottom")) {
				this.bottom = node;
			} else if (node.value.equals("end")) {
				this.end = node;
			} else if (node.value.equals("right")) {
				this.right = node;
			} else if (node.value.equals("insideH")) {
				this.insideH = node;
			} else if (node.value.equals("insideV")) {
				this.insideV = node;
			} else if (node.value.equals("tl2br")) {
				this.tl2br = node;
			} else if (node.value.equals("tr2bl")) {
				this.tr2bl = node;
			}
		}
	}


	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
