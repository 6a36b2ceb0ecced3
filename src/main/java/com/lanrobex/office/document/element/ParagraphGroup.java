/*
 * Keeps every child in arrival order and remembers the most recent Shading child in
 * paragraphProperties; for example, after Shading A then Shading B the field holds B.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ParagraphGroup extends Attribute {
	
	public Shading paragraphProperties;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	
	public final void addChild(Attribute child) {
		children.add(child);

		if (Shading.class.isInstance(child)) {
			paragraphProperties = (Shading) child;
		}
	}
	
}
