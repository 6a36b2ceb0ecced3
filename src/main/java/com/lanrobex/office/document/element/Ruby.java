/*
 * Holds a ruby element's children in order and picks out its properties node plus two
 * ParagraphContents children, rt for rubyText and rubyBase for rubyBase.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Ruby extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	public RubyProperties rubyProperties;
	public ParagraphContents rubyText;
	public ParagraphContents rubyBase;

	public final void addChild(Attribute child) {
		children.add(child);
		if (RubyProperties.class.isInstance(child)) {
			rubyProperties = (RubyProperties) child;
		}
		else if (ParagraphContents.class.isInstance(child)) {
			ParagraphContents contents = (ParagraphContents)child;
			
			// A ParagraphContents with another value stays only in children; a second rt replaces
			// the first in rubyText.
			if (contents.value.equals("rt")) {
				rubyText = contents;
			}
			else if (contents.value.equals("rubyBase")) {
				rubyBase = contents;
			}
		}
	}
}
