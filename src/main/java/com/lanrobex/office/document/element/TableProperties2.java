/*
 * Collects table-level property children into fields as they arrive: addChild appends each to a
 * private list, then assigns it by runtime type, replacing any earlier node of that kind.
 * TableStyle, Alias2 and TableMeasure children are further split by value, so one type can fill up
 * to three fields, while Shading, Alias and the other types each fill a single field whatever
 * their value.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableProperties2 extends Attribute {
	/**
	 * Fields stay null until a matching child is added; a later match overwrites the earlier one.
	 */
	public TableStyle tableStyle;
	public TableAlignment tablePosition;
	public TableLook tableOverlap;
	public Shading bidiVisual;
	public Alias2 styleRowBandSize;
	public Alias2 styleColBandSize;
	public TableMeasure tableWidth;
	public Alias justification;
	public TableMeasure cellSpacing;
	public TableMeasure tableIndent;
	public TableBorders tableBorders;
	public ColorProperty tableShading;
	public TableLayoutElement tableLayout;
	public CellBorders tableCellMargins;
	public TableOverlap tableLook;
	public TableStyle tableCaption;
	public TableStyle tableDescription;


	public TableProperties2() {

	}

	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		// Example: TableStyle children with values "tblStyle" and "tblCaption" set tableStyle and
		// tableCaption; a third with value "tblDescription" sets tableDescription, and any other
		// value sets none.
		if (TableStyle.class.isInstance(child)) {
			final TableStyle node = (TableStyle) child;
			if (node.value.equals("tblStyle")) {
				this.tableStyle = node;
			} else if (node.value.equals("tblCaption")) {
				this.tableCaption = node;
			} else if (node.value.equals("tblDescription")) {
				this.tableDescription = node;
			}
		} else if (TableAlignment.class.isInstance(child)) {
			final TableAlignment node = (TableAlignment) child;
			this.tablePosition = node;
		} else if (TableLook.class.isInstance(child)) {
			final TableLook node = (TableLook) child;
			this.tableOverlap = node;
		} else if (Shading.class.isInstance(child)) {
			final Shading node = (Shading) child;
			this.bidiVisual = node;
		} else if (Alias2.class.isInstance(child)) {
			final Alias2 node = (Alias2) child;
			if (node.value.equals("tblStyleRowBandSize")) {
				this.styleRowBandSize = node;
			} else if (node.value.equals("tblStyleColBandSize")) {
				this.styleColBandSize = node;
			}
		} else if (TableMeasure.class.isInstance(child)) {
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
