/*
 * Collects an element's children in arrival order and exposes its SdtProperties, ContentTail and
 * RunContainer children through public fields, which callers read once registration is done.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class DrawingHolder extends Attribute {

	public SdtProperties drawingProps;

	public ContentTail drawingExtent;

	public RunContainer drawingWrap;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	
	// Keeps every child and also stores it in the field matching its class.
	public final void register(Attribute element) {
		children.add(element);
		// Each field holds one child per class, so a second SdtProperties child overwrites the
		// first, which then remains only in children.
		if(SdtProperties.class.isInstance(element)) {
			drawingProps = (SdtProperties) element;
		}
		else if (ContentTail.class.isInstance(element)) {
			drawingExtent = (ContentTail) element;
		}
		else if (RunContainer.class.isInstance(element)) {
			drawingWrap = (RunContainer) element;
		}
	}
}
