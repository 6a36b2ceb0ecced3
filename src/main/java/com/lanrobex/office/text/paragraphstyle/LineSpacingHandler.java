/*
 * Converts the spcPct or spcPts child of an lnSpc element into a single integer and reports it
 * through LineSpacingListener. For example, a percentage of 150000 reaches the listener as 150.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.p.UnitConverter;
import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LineSpacingHandler extends ContentElement {

	LineSpacingListener listener;

	public interface LineSpacingListener {

		public void setLineSpacing(int lineSpacing);

	}

	public LineSpacingHandler(LineSpacingListener listener) {
		super(-1000, "lnSpc");
		this.listener = listener;
	}

	// Percentages are passed as positive values, point sizes as negative values
	@Override
	public final void handleChild(XmlDocumentHandler reader, String namespaceURI,
			Attributes attrs) throws SAXException {
		final String name = this.getLocalName(namespaceURI, reader);
		
		if (name.equals("spcPct")) {
			final String val = this.getAttribute(attrs, "val", reader);
			if (val != null) {
				listener.setLineSpacing(Integer.parseInt(val) / 1000);
			}
		}
		
		if (name.equals("spcPts")) {
			final String val = this.getAttribute(attrs, "val", reader);
			if (val != null) {
				// The hundredths-of-a-point value is cut to whole points first, so 1850 becomes 18
				// before pointsToEighths and the negation are applied.
				listener.setLineSpacing(-UnitConverter.pointsToEighths(Integer
						.parseInt(val) / 100));
			}
		}

		// Every child, whether matched or not, ends in skip mode instead of a call to
		// super.handleChild.
		reader.enterSkipMode();
	}
}
