/*
 * Holds media playback settings plus a cTn timing node and a tgtEl target. The constructor sets
 * the values used for omitted attributes, and readAttributes replaces any that are present.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommonMediaNodeData extends XmlElementNode {
	public int volume;
	public boolean mute;
	public long numSlides;
	public boolean showWhenStopped;
	public CommonTimeNodeData timeNode;
	public TargetElement target;

	public CommonMediaNodeData() {
		volume = 50000;
		mute = false;
		numSlides = 1;
		showWhenStopped = true;
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("cTn".equals(uri)) {
			timeNode = new CommonTimeNodeData();
			return timeNode;
		} else if ("tgtEl".equals(uri)) {
			target = new TargetElement();
			return target;
		}

		throw new RuntimeException("Element 'CT_TLCommonMediaNodeData' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// vol is parsed as an int, so vol="80000" replaces the default 50000. Non-numeric text
		// throws NumberFormatException.
		String valueString = attributes.getValue("vol");
		if (null != valueString)
			volume = Integer.parseInt(valueString);

		valueString = attributes.getValue("mute");
		if (null != valueString)
			mute = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("numSld");
		if (null != valueString)
			numSlides = Long.parseLong(valueString);

		// A present showWhenStopped other than "1" or "true" in any case, e.g. "0", sets false
		// over the true default.
		valueString = attributes.getValue("showWhenStopped");
		if (null != valueString)
			showWhenStopped = Boolean.parseBoolean(valueString) || "1".equals(valueString);
	}
}
