/*
 * Maps each child of a cell-properties node to a named field by runtime type, storing every child
 * in a private list first. Most types map to one field; Shading and RevisionMark children are
 * further split by their value string, and a TableMeasure of any value becomes width. Each
 * assignment replaces the previous one, so after a sequence of additions each field reflects the
 * last matching child and earlier ones survive only in the list. The class is marked not
 * thread-safe, and addChild is final so subclasses keep this routing.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Cell properties, including a link to a TableCellPropertiesChangeElement child. Each field holds the last matching
 * child.
 */
@NotThreadSafe
public class TableCellProperties extends Attribute {

	/**
	 * Null until set by addChild; nothing here clears a field once it is set.
	 */
	public CnfStyleElement cnfStyle;
	public TableMeasure width;
	public Alias2 gridSpan;
	public HorizontalMergeElement horizontalMerge;
	public NullableValueNode verticalMerge;
	public TableCellBordersElement cellBorders;
	public ColorProperty shading;
	public Shading noWrap;
	public TableCellMargins cellMargins;
	public TextDirectionElement textDirection;
	public Shading fitText;
	public VAlignElement verticalAlign;
	public Shading hideMark;
	public HeadersElement headers;
	public RevisionMark cellInsertion;
	public RevisionMark cellDeletion;
	public CellMergeElement cellMerge;
	public TableCellPropertiesChangeElement propertiesChange;



	/**
	 * Constructs a {@link TableCellProperties} node.
	 */
	public TableCellProperties() {

	}

	/**
	 * The chain tests types in a fixed order and stops at the first isInstance match, so if one
	 * listed type extends another, the branch listed first takes the child. A null child matches
	 * nothing and is only appended to the list.
	 */
	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		if (CnfStyleElement.class.isInstance(child)) {
			final CnfStyleElement node = (CnfStyleElement) child;
			this.cnfStyle = node;
		} else if (TableMeasure.class.isInstance(child)) {
			final TableMeasure node = (TableMeasure) child;
			this.width = node;
		} else if (Alias2.class.isInstance(child)) {
			final Alias2 node = (Alias2) child;
			this.gridSpan = node;
		} else if (HorizontalMergeElement.class.isInstance(child)) {
			final HorizontalMergeElement node = (HorizontalMergeElement) child;
			this.horizontalMerge = node;
		} else if (NullableValueNode.class.isInstance(child)) {
			final NullableValueNode node = (NullableValueNode) child;
			this.verticalMerge = node;
		} else if (TableCellBordersElement.class.isInstance(child)) {
			final TableCellBordersElement node = (TableCellBordersElement) child;
			this.cellBorders = node;
		} else if (ColorProperty.class.isInstance(child)) {
			final ColorProperty node = (ColorProperty) child;
			this.shading = node;
		} else if (Shading.class.isInstance(child)) {
			final Shading node = (Shading) child;
			if (node.value.equals("noWrap")) {
				this.noWrap = node;
			} else if (node.value.equals("tcFitText")) {
				this.fitText = node;
			} else if (node.value.equals("hideMark")) {
				this.hideMark = node;
			}
		} else if (TableCellMargins.class.isInstance(child)) {
			final TableCellMargins node = (TableCellMargins) child;
			this.cellMargins = node;
		} else if (TextDirectionElement.class.isInstance(child)) {
			final TextDirectionElement node = (TextDirectionElement) child;
			this.textDirection = node;
		} else if (VAlignElement.class.isInstance(child)) {
			final VAlignElement node = (VAlignElement) child;
			this.verticalAlign = node;
		} else if (HeadersElement.class.isInstance(child)) {
			final HeadersElement node = (HeadersElement) child;
			this.headers = node;
		} else if (RevisionMark.class.isInstance(child)) {
			final RevisionMark node = (RevisionMark) child;
			if (node.value.equals("cellIns")) {
				this.cellInsertion = node;
			} else if (node.value.equals("cellDel")) {
				this.cellDeletion = node;
			}
		} else if (CellMergeElement.class.isInstance(child)) {
			final CellMergeElement node = (CellMergeElement) child;
			this.cellMerge = node;
		} else if (TableCellPropertiesChangeElement.class.isInstance(child)) {
			final TableCellPropertiesChangeElement node = (TableCellPropertiesChangeElement) child;
			// This link to the change is the only thing that differs from
			// TableCellContentProperties.
			this.propertiesChange = node;
		}
	}


	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
