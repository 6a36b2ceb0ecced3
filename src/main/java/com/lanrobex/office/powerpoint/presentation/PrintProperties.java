/*
 * Parses print settings. readAttributes overwrites the string and flag defaults for whichever of
 * prnWhat, clrMode, hiddenSlides, scaleToFitPaper and frameSlides are present. createChild allows
 * only an extLst child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PrintProperties extends XmlElementNode {

	public String printWhat = "slides";
	public String colorMode = "clr";
	public boolean hiddenSlides = false;
	public boolean scaleToFitPaper = false;
	public boolean frameSlides = false;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("prnWhat")) != null) {
			// The string is stored as given, with no check against a fixed set of values.
			this.printWhat = new String(tmp);
		}

		if ((tmp = attributes.getValue("clrMode")) != null) {
			this.colorMode = new String(tmp);
		}

		if ((tmp = attributes.getValue("hiddenSlides")) != null) {
			// Only "true" in any case, or "1", yields true. Any other value clears the flag.
			this.hiddenSlides = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("scaleToFitPaper")) != null) {
			this.scaleToFitPaper = Boolean.parseBoolean(tmp)
					|| "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("frameSlides")) != null) {
			this.frameSlides = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		}

		// Any child other than extLst fails with a RuntimeException that names it.
		throw new RuntimeException("Element 'CT_PrintProperties' sholdn't have child element '" + name + "'!");
	}

}
