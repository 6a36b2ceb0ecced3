/*
 * Wraps an element name; matches compares it exactly and case-sensitively with another name.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class XmlTag {
	public String name;

	public XmlTag() {
		name = null;
	}

	public XmlTag(String aName) {
		name = null;
		if (aName != null) {
			name = new String(aName);
		}
	}

	public final boolean matches(String aTag) {
		return name.compareTo(aTag) == 0;
	}

}
