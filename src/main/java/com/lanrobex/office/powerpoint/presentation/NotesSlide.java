/*
 * Parses a notes slide. Two flags about content from the master default to true and change only
 * when their attributes appear. createChild builds the slide data, the colour map override and the
 * extension list nodes, and unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ColorMapOverride;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesSlide extends XmlElementNode {
	public CommonSlideData commonSlideData;
	public ColorMapOverride colorMapOverride;
	public ExtensionListContainer extensionList;

	public boolean showMasterShapes;
	public boolean showMasterPlaceholderAnimations;

	public NotesSlide() {
		showMasterShapes = true;
		showMasterPlaceholderAnimations = true;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String showMasterSp = attributes.getValue("showMasterSp");
		if (showMasterSp != null) {
			// For example showMasterSp="0" sets showMasterShapes to false, while "1" or "TRUE"
			// keeps it true.
			showMasterShapes = Boolean.parseBoolean(showMasterSp) || "1".equals(showMasterSp);
		}
		String showMasterPhAnim = attributes.getValue("showMasterPhAnim");
		if (showMasterPhAnim != null) {
			this.showMasterPlaceholderAnimations = Boolean.parseBoolean(showMasterPhAnim)
					|| "1".equals(showMasterPhAnim);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// Each child kind maps to one field, so a repeated child replaces the previous node.
		if ("cSld".equals(localName)) {
			return commonSlideData = new CommonSlideData();
		}
		if ("clrMapOvr".equals(localName)) {
			return colorMapOverride = new ColorMapOverride();
		}
		if ("extLst".equals(localName)) {
			return extensionList = new ExtensionListContainer();
		}
		throw new RuntimeException("Element 'CT_NotesSlide' sholdn't have child element '" + localName + "'!");
	}
}
