/*
 * Collects the anchored and inline drawing objects under a drawing element into two lists, each in
 * the order its kind appears. It reads no attributes.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.drawinglayout.Anchor;
import com.lanrobex.office.powerpoint.drawinglayout.Inline;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * drawing (DrawingML Object)
 * This element specifies the existence of a DrawingML object anchored at the current settings in the WordprocessingML document.
 */

public final class Drawing extends XmlElementNode {

	public List<Anchor> anchors = new ArrayList<Anchor>();

	public List<Inline> inlines = new ArrayList<Inline>();

	public Drawing() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		// Each anchor or inline tag adds a fresh node to its list and returns it, so the node the
		// caller fills is the one kept here. Nothing records how anchors and inlines were
		// interleaved.
		if ("anchor".equals(tagName)) {
			Anchor element = new Anchor();
			this.anchors.add(element);
			child = element;
		} else if ("inline".equals(tagName)) {
			Inline element = new Inline();
			this.inlines.add(element);
			child = element;
		} else {
			throw new RuntimeException("Element 'CT_Drawing' sholdn't have child element '" + tagName +"'!");
		}

		return child;
	}

}
