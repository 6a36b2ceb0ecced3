/*
 * Parses slide-show settings. Four flags come from attributes, and createChild builds a node for
 * each known child, stores it in its field and returns it. present and sldAll both map to
 * EmptyElement, while browse and kiosk get leaf types that read their own attributes. createChild
 * accepts these children in any combination, so after a parse more than one of presentShow,
 * browseShow and kioskShow can be non-null.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.drawing.style.ColorValue;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ShowProperties extends XmlElementNode {
	public boolean loop = false;
	public boolean showNarration = false;
	/**
	 * showAnimation and useTimings default to true, so only an explicit value other than "true" or
	 * "1" clears them.
	 */
	public boolean showAnimation = true;
	public boolean useTimings = true;
	public EmptyElement presentShow;
	public ShowInfoBrowse browseShow;
	public ShowInfoKiosk kioskShow;
	public EmptyElement allSlidesShow;
	public SlideRangeList slideRangeList;
	public CustomShowId customShow;
	public ColorValue penColor;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("loop")) != null) {
			this.loop = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("showNarration")) != null) {
			this.showNarration = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("showAnimation")) != null) {
			this.showAnimation = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("useTimings")) != null) {
			this.useTimings = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each matched name overwrites its field and returns that same object, so a second present
		// element replaces the first one.
		if ("present".equals(name)) {
			presentShow = new EmptyElement();
			return presentShow;
		} else if ("browse".equals(name)) {
			browseShow = new ShowInfoBrowse();
			return browseShow;
		} else if ("kiosk".equals(name)) {
			kioskShow = new ShowInfoKiosk();
			return kioskShow;
		} else if ("sldAll".equals(name)) {
			allSlidesShow = new EmptyElement();
			return allSlidesShow;
		} else if ("sldRg".equals(name)) {
			slideRangeList = new SlideRangeList();
			return slideRangeList;
		} else if ("custShow".equals(name)) {
			customShow = new CustomShowId();
			return customShow;
		} else if ("penClr".equals(name)) {
			penColor = new ColorValue();
			return penColor;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		}

		// Unknown names throw RuntimeException.
		throw new RuntimeException("Element 'CT_ShowProperties' sholdn't have child element '" + name + "'!");
	}

}
