/*
 * Gathers the run properties attached to a control's end: each rPr child becomes a RunProperties
 * node appended to runProperties, and any other child aborts with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtEndPr extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("rPr".equals(name)) {
			RunProperties runProperty = new RunProperties();
			runProperties.add(runProperty);
			return runProperty;
		} else {
			throw new RuntimeException("Element 'CT_SdtEndPr' sholdn't have child element '" + name + "'!");
		}
	}

	/**
	 * Starts empty, so an element with no rPr gives an empty list rather than null.
	 */
	public List<RunProperties> runProperties = new ArrayList<RunProperties>();
}
