/*
 * Sorts children by type into three single slots: SdtProperties to props, ContentTail to endProps,
 * and BodyRevisionCollector to runInner, the one slot that differs from SdtBlock.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SdtRun extends Attribute {

	public SdtProperties props;

	public ContentTail endProps;

	public BodyRevisionCollector runInner;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * Each slot stays null until its type arrives; a child of any other type is kept only in the
	 * private list.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (SdtProperties.class.isInstance(child)) {
			props = (SdtProperties) child;
		} else if (ContentTail.class.isInstance(child)) {
			endProps = (ContentTail) child;
		} else if (BodyRevisionCollector.class.isInstance(child)) {
			runInner = (BodyRevisionCollector) child;
		} 
	}

}
