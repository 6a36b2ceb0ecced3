/*
 * Collects the children of one ruby-property element and exposes at most one child per slot in
 * public fields. RubyAlignElement, Tag and Shading are chosen by class, and three TitleNode slots
 * are chosen by value.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RubyProperties extends Attribute {

	public RubyAlignElement ruby;

	public TitleNode rubyRaise;

	public TitleNode rubyRaiseValue;

	public TitleNode rubyBaseText;

	public Tag rubyAlign;

	public Shading rubyFont;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	
	// Keeps every child and also stores it in the field chosen by its class and element name.
	public final void register(Attribute element) {
		children.add(element);
		if(RubyAlignElement.class.isInstance(element)) {
			ruby = (RubyAlignElement) element;
		}
		else if (TitleNode.class.isInstance(element)) {
			TitleNode e = (TitleNode) element;
			// A TitleNode valued "hpsRaise" fills rubyRaiseValue and one valued "hps" fills
			// rubyRaise; any other value fills no field, and a repeated value overwrites the
			// earlier child.
			if(e.value.equals("hps")) {
				rubyRaise = e;
			}
			else if(e.value.equals("hpsRaise")) {
				rubyRaiseValue = e;
			}
			else if(e.value.equals("hpsBaseText")) {
				rubyBaseText = e;
			}
		}
		else if (Tag.class.isInstance(element)) {
			rubyAlign = (Tag) element;
		}
		else if (Shading.class.isInstance(element)) {
			rubyFont = (Shading) element;
		}
	}
}
