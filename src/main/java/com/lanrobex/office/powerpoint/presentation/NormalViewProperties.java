/*
 * Parses normal-view settings. readAttributes overrides five defaults only for the attributes that
 * appear: outline icons on, splitter snapping off, both bar states "restored", and single view
 * off. createChild builds two NormalViewPortion nodes and an optional extension list. restoredLeft
 * and restoredTop use the same class, so only the field each lands in tells them apart.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NormalViewProperties extends XmlElementNode {
	public NormalViewPortion restoredLeft;
	public NormalViewPortion restoredTop;
	public boolean showOutlineIcons;
	public boolean snapVerticalSplitter;
	public String verticalBarState;
	public String horizontalBarState;
	public boolean preferSingleView;
	public ExtensionList extensionList;

	public NormalViewProperties() {
		showOutlineIcons = true;
		snapVerticalSplitter = false;
		verticalBarState = "restored";
		horizontalBarState = "restored";
		preferSingleView = false;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String showOutlineIcons = attributes.getValue("showOutlineIcons");
		if (showOutlineIcons != null) {
			// Gives true for "1" or case-insensitive "true"; any other value that is present, such
			// as "0", sets the field to false.
			this.showOutlineIcons = Boolean.parseBoolean(showOutlineIcons) || "1".equals(showOutlineIcons);
		}
		String snapVertSplitter = attributes.getValue("snapVertSplitter");
		if (snapVertSplitter != null) {
			this.snapVerticalSplitter = Boolean.parseBoolean(snapVertSplitter) || "1".equals(snapVertSplitter);
		}
		String vertBarState = attributes.getValue("vertBarState");
		if (vertBarState != null) {
			// Bar states are kept as raw text, and nothing limits them to known values.
			this.verticalBarState = new String(vertBarState);
		}
		String horzBarState = attributes.getValue("horzBarState");
		if (horzBarState != null) {
			this.horizontalBarState = new String(horzBarState);
		}
		String preferSingleView = attributes.getValue("preferSingleView");
		if (preferSingleView != null) {
			this.preferSingleView = Boolean.parseBoolean(preferSingleView) || "1".equals(preferSingleView);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("restoredLeft".equals(localName)) {
			// A second restoredLeft replaces the first rather than adding to it.
			return this.restoredLeft = new NormalViewPortion();
		}
		if ("restoredTop".equals(localName)) {
			return this.restoredTop = new NormalViewPortion();
		}
		if ("extLst".equals(localName)) {
			return this.extensionList = new ExtensionList();
		}
		throw new RuntimeException("Element 'CT_NormalViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
