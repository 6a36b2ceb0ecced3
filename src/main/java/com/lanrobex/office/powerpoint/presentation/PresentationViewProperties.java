/*
 * Reads the presentation view settings: lastView as free text defaulting to "sldView",
 * showComments as a boolean defaulting to true, and up to eight optional children (one field per
 * view type, plus gridSpacing and extLst). createChild builds the matching node, stores it and
 * returns it, and an unknown child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.Extent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PresentationViewProperties extends XmlElementNode {
	public String lastView = "sldView"; 
	public boolean showComments = true;
	public NormalViewProperties normalView;
	public SlideViewProperties slideView;
	public OutlineViewProperties outlineView;
	public NotesTextViewProperties notesTextView;
	public SlideSorterViewProperties sorterView;
	public NotesViewProperties notesView;
	public Extent gridSpacing;
	public ExtensionList extensionList;
		
	public PresentationViewProperties() {
	}
	

	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
		String lastView = atts.getValue("lastView");
		if (lastView != null) {
			// The value is copied without checking it against any list of view names.
			this.lastView = new String(lastView);
		}
		String showComments = atts.getValue("showComments");
		if (showComments != null) {
			// "true" in any case or "1" gives true; an explicit "0" or "false" turns comments off,
			// while an absent attribute keeps the default of true.
			this.showComments = Boolean.parseBoolean(showComments) || "1".equals(showComments);
		}
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("normalViewPr".equals(localName)) {
			normalView = new NormalViewProperties();
			return normalView;
		}
		if ("slideViewPr".equals(localName)) {
			slideView = new SlideViewProperties();
			return slideView;
		}
		if ("outlineViewPr".equals(localName)) {
			outlineView = new OutlineViewProperties();
			return outlineView;
		}
		if ("notesTextViewPr".equals(localName)) {
			notesTextView = new NotesTextViewProperties();
			return notesTextView;
		}
		if ("sorterViewPr".equals(localName)) {
			sorterView = new SlideSorterViewProperties();
			return sorterView;
		}
		if ("notesViewPr".equals(localName)) {
			notesView = new NotesViewProperties();
			return notesView;
		}
		if ("gridSpacing".equals(localName)) {
			// gridSpacing is read as an Extent node.
			gridSpacing = new Extent();
			return gridSpacing;
		}
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_ViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
