/*
 * Represents a run-level content control with three optional parts: sdtPr properties, sdtEndPr end
 * properties, and an sdtContent body as an SdtContentRun. That body may itself hold nested SdtRun
 * nodes.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtRun extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// A repeated part replaces the earlier node, and a part that never appears stays null.
		if ("sdtPr".equals(name)) {
			properties = new SdtPr();
			child = properties;
		} else if ("sdtEndPr".equals(name)) {
			endProperties = new SdtEndPr();
			child = endProperties;
		} else if ("sdtContent".equals(name)) {
			content = new SdtContentRun();
			child = content;
		} else {
			throw new RuntimeException("Element 'CT_SdtRun' sholdn't have child element '" + name + "'!");
		}
		return child;
	}

	public SdtPr properties;
	public SdtEndPr endProperties;
	public SdtContentRun content;
}
