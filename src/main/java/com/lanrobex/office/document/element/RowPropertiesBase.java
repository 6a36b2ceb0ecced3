/*
 * Gathers a row's property children into single-valued fields as they are added: addChild appends
 * every child to a private list, then the first isInstance branch that matches assigns it,
 * replacing any earlier node of that kind. The class is not final, but addChild is, so subclasses
 * inherit the routing unchanged.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Row properties without the TablePropertiesExChangeElement link. The routing matches RowProperties2 apart from that
 * branch.
 */
@NotThreadSafe
public class RowPropertiesBase extends Attribute {
	public TableMeasure tableWidth;
	public Alias justification;
	public TableMeasure cellSpacing;
	public TableMeasure tableIndent;
	public TableBorders tableBorders;
	public ColorProperty tableShading;
	public TableLayoutElement tableLayout;
	public CellBorders tableCellMargins;
	public TableOverlap tableLook;


	public RowPropertiesBase() {

	}

	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		// Only the exact values "tblW", "tblCellSpacing" and "tblInd" are mapped; for example two
		// "tblW" children leave the second in tableWidth, while both remain in children.
		if (TableMeasure.class.isInstance(child)) {
			final TableMeasure node = (TableMeasure) child;
			if (node.value.equals("tblW")) {
				this.tableWidth = node;
			} else if (node.value.equals("tblCellSpacing")) {
				this.cellSpacing = node;
			} else if (node.value.equals("tblInd")) {
				this.tableIndent = node;
			}
		} else if (Alias.class.isInstance(child)) {
			final Alias node = (Alias) child;
			this.justification = node;
		} else if (TableBorders.class.isInstance(child)) {
			final TableBorders node = (TableBorders) child;
			this.tableBorders = node;
		} else if (ColorProperty.class.isInstance(child)) {
			final ColorProperty node = (ColorProperty) child;
			this.tableShading = node;
		} else if (TableLayoutElement.class.isInstance(child)) {
			final TableLayoutElement node = (TableLayoutElement) child;
			this.tableLayout = node;
		} else if (CellBorders.class.isInstance(child)) {
			final CellBorders node = (CellBorders) child;
			this.tableCellMargins = node;
		} else if (TableOverlap.class.isInstance(child)) {
			final TableOverlap node = (TableOverlap) child;
			this.tableLook = node;
		}
	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
