/*
 * Holds a scale animation node. Its by, from and to scales arrive as child elements, each kept in
 * its own AnimationValue field next to the cBhvr data, and zoomContents is its only attribute.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimateScaleBehavior extends XmlElementNode {
	public CommonBehaviorData commonBehavior;
	public AnimationValue byScale;
	public AnimationValue fromScale;
	public AnimationValue toScale;
	public boolean zoomContents;

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("cBhvr".equals(uri)) {
			commonBehavior = new CommonBehaviorData();
			return commonBehavior;
		} else if ("by".equals(uri)) {
			byScale = new AnimationValue();
			return byScale;
		} else if ("from".equals(uri)) {
			fromScale = new AnimationValue();
			return fromScale;
		} else if ("to".equals(uri)) {
			toScale = new AnimationValue();
			return toScale;
		}

		throw new RuntimeException("Element 'CT_TLAnimateScaleBehavior' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// The flag is true for "1" or "true" in any case, e.g. "True". Values such as "0" or
		// "false" give false, and an absent attribute leaves the default false.
		String valueString = attributes.getValue("zoomContents");
		if (null != valueString) {
			zoomContents = Boolean.parseBoolean(valueString) || "1".equals(valueString);
		}
	}
}
