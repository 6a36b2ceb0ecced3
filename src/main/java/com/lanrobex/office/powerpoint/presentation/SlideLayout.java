/*
 * Models one slide-layout element. It is parsed like Slide, but it adds a header/footer child and
 * more attributes. readAttributes overwrites defaults only for attributes that are present.
 * createChild stores each fixed child in its field, appends every AlternateContent child to
 * alternateContents, and throws RuntimeException for any other name.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ColorMapOverride;
import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideLayout extends XmlElementNode {
	public CommonSlideData commonSlideData;
	public ColorMapOverride colorMapOverride;
	public SlideTransition transition;
	public SlideTiming timing;
	public HeaderFooter headerFooter;
	public ExtensionListContainer extensionList;

	/**
	 * The list grows with each AlternateContent child and is never cleared here, so the entries
	 * keep document call order.
	 */
	public List<XmlElement> alternateContents = new ArrayList<XmlElement>();

	/**
	 * This stays null when the attribute is absent, unlike the other attribute fields, which have
	 * defaults.
	 */
	public String matchingName;

	public boolean showMasterSp = true;
	public boolean showMasterPhAnim = true;
	/**
	 * The raw string is kept, defaulting to "cust", and its value is not checked against any list.
	 */
	public String type = "cust";
	public boolean preserve = false;
	public boolean userDrawn = false;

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

		if ((tmp = attributes.getValue("matchingName")) != null) {
			this.matchingName = new String(tmp);
		}

		if ((tmp = attributes.getValue("type")) != null) {
			this.type = new String(tmp);
		}

		if ((tmp = attributes.getValue("preserve")) != null) {
			// For example, preserve="1" gives true, while preserve="yes" gives false.
			this.preserve = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("userDrawn")) != null) {
			this.userDrawn = Boolean.parseBoolean(tmp) || "1".equals(tmp);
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
		} else if ("hf".equals(name)) {
			// hf is the one child that Slide lacks, and a repeated hf replaces the earlier
			// HeaderFooter.
			headerFooter = new HeaderFooter();
			return headerFooter;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionListContainer();
			return extensionList;
		} else if ("AlternateContent".equals(name)) {
			XmlElement result = new XmlElement();
			alternateContents.add(result);
			return result;
		}

		throw new RuntimeException("Element 'CT_SlideLayout' sholdn't have child element '" + name + "'!");
	}

}
