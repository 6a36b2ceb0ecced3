/*
 * Collects an element's children in arrival order and exposes its SdtProperties, ContentTail and
 * BlockRevisionCollector children through public fields, with the same shape as DrawingHolder.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableCellHolder extends Attribute {
	
	public SdtProperties cellProps;
	
	public ContentTail cellExtent;
	
	public BlockRevisionCollector cellBorders;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	// Keeps every child and also stores it in the field matching its class.
	public final void register(Attribute element) {
		children.add(element);
		// A later child of the same class replaces the field value; a null child matches no test
		// and is kept only in children.
		if(SdtProperties.class.isInstance(element)) {
			cellProps = (SdtProperties) element;
		}
		else if (ContentTail.class.isInstance(element)) {
			cellExtent = (ContentTail) element;
		}
		else if (BlockRevisionCollector.class.isInstance(element)) {
			cellBorders = (BlockRevisionCollector) element;
		}
	}
}
