/*
 * Models one slide element. readAttributes sets three show flags, each defaulting to true.
 * createChild keeps one node per fixed child name in its field. AlternateContent children are
 * instead gathered into a list of generic XmlElement nodes, so any number of them is kept. Other
 * names throw RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ColorMapOverride;
import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Slide extends XmlElementNode {
	public CommonSlideData commonSlideData;
	public ColorMapOverride colorMapOverride;
	public SlideTransition transition;
	public SlideTiming timing;
	public ExtensionListContainer extensionList;

	/**
	 * The list starts empty and only createChild appends to it. It is never cleared, so reusing
	 * the object for a second parse accumulates entries.
	 */
	public List<XmlElement> alternateContents = new ArrayList<XmlElement>();

	public boolean showMasterSp = true;
	public boolean showMasterPhAnim = true;
	public boolean show = true;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("showMasterSp")) != null) {
			this.showMasterSp = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("showMasterPhAnim")) != null) {
			this.showMasterPhAnim = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("show")) != null) {
			// For example, show="0" sets show to false, while a missing show attribute leaves it
			// true.
			this.show = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("cSld".equals(name)) {
			commonSlideData = new CommonSlideData();
			return commonSlideData;
		} else if ("clrMapOvr".equals(name)) {
			colorMapOverride = new ColorMapOverride();
			return colorMapOverride;
		} else if ("transition".equals(name)) {
			transition = new SlideTransition();
			return transition;
		} else if ("timing".equals(name)) {
			timing = new SlideTiming();
			return timing;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionListContainer();
			return extensionList;
		} else if ("AlternateContent".equals(name)) {
			// A fresh generic XmlElement is added to the list before it is returned, so list order
			// follows the order of the createChild calls.
			XmlElement result = new XmlElement();
			alternateContents.add(result);
			return result;
		}

		throw new RuntimeException("Element 'CT_Slide' sholdn't have child element '" + name + "'!");
	}

}
