/*
 * Gathers the font children of an element: single slots for latin, ea and cs, a growing list for
 * repeated font entries, and an optional extension list. createChild creates the node for a known
 * name, stores it and returns it. Unknown names throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FontCollection
 * 
 */
public final class FontCollection extends XmlElementNode {

	public TextFont latin;
	public TextFont ea;
	public TextFont cs;
	public List<FontEntry> fonts = new ArrayList<FontEntry>();
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("latin".equals(name)) {
			this.latin = new TextFont();
			child = this.latin;
		} else if ("ea".equals(name)) {
			this.ea = new TextFont();
			child = this.ea;
		} else if ("cs".equals(name)) {
			this.cs = new TextFont();
			child = this.cs;
		} else if ("font".equals(name)) {
			// font entries are appended rather than replaced, so every font child is kept in
			// document order; the cast matches the type just created.
			child = new FontEntry();
			this.fonts.add((FontEntry) child);
		} else if ("extLst".equals(name)) {
			this.extLst = new ExtensionList();
			child = this.extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_FontCollection' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
