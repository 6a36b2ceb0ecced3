/*
 * Sorts children by type into three single slots: SdtProperties to props, ContentTail to endProps
 * and CellRevisionCollector to runProps; each child is also kept in order in a private list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SdtBlock extends Attribute {

	public SdtProperties props;

	public ContentTail endProps;

	public CellRevisionCollector runProps;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * A repeated type overwrites its slot, so the last child of that type wins.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (SdtProperties.class.isInstance(child)) {
			props = (SdtProperties) child;
		} else if (ContentTail.class.isInstance(child)) {
			endProps = (ContentTail) child;
		} else if (CellRevisionCollector.class.isInstance(child)) {
			runProps = (CellRevisionCollector) child;
		} 
	}

}
