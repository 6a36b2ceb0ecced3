/*
 * Models print settings with up to four optional children: header/footer, page margins, page setup
 * and a legacy header/footer drawing. Each child is created on demand, stored in its field and
 * returned, and unknown names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PrintSettings extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("headerFooter".equals(name)) {
			headerFooter = new HeaderFooter();
			return headerFooter;
		} else if ("pageMargins".equals(name)) {
			pageMargins = new PageMargins();
			return pageMargins;
		} else if ("pageSetup".equals(name)) {
			pageSetup = new PageSetup();
			return pageSetup;
		} else if ("legacyDrawingHF".equals(name)) {
			// The legacy drawing reference reuses ChartGraphicData, which only reads a
			// relationship id attribute and rejects children.
			legacyDrawingHF = new ChartGraphicData();
			return legacyDrawingHF;
		} else {
			throw new RuntimeException("Element 'CT_PrintSettings' sholdn't have child element '" + name + "'!");
		}
	}

	public HeaderFooter headerFooter;
	public PageMargins pageMargins;
	public PageSetup pageSetup;
	public ChartGraphicData legacyDrawingHF;

}
