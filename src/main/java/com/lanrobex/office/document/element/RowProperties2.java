/*
 * Collects the property children of a row node into named fields, one per kind, so callers can
 * read a setting directly instead of scanning the children. Each addChild call appends the child
 * to a private list and then overwrites the matching field, so a repeated kind keeps only its
 * latest node in the field. The class and its addChild are final, so this routing cannot be
 * changed by subclassing.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Row-level properties holder. It also links to the last TablePropertiesExChangeElement child it received.
 */
@NotThreadSafe
public final class RowProperties2 extends Attribute {
	/**
	 * Each field is null until a matching child arrives.
	 */
	public TableMeasure tableWidth;
	public Alias justification;
	public TableMeasure cellSpacing;
	public TableMeasure tableIndent;
	public TableBorders tableBorders;
	public ColorProperty tableShading;
	public TableLayoutElement tableLayout;
	public CellBorders tableCellMargins;
	public TableOverlap tableLook;
	public TablePropertiesExChangeElement tablePropertiesExChange;



	public RowProperties2() {

	}

	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		// TableMeasure children are told apart by value: "tblW" sets tableWidth, "tblCellSpacing"
		// sets cellSpacing and "tblInd" sets tableIndent; a TableMeasure with another value sets
		// no field, and a null value throws NullPointerException.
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
		} else if (TablePropertiesExChangeElement.class.isInstance(child)) {
			final TablePropertiesExChangeElement node = (TablePropertiesExChangeElement) child;
			// Keeps a reference to a TablePropertiesExChangeElement child. This is the only field RowPropertiesBase
			// lacks.
			this.tablePropertiesExChange = node;
		}
	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
