/*
 * Declares an ElementContainer for sdtContent elements, relying entirely on base-class parsing.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.convert.DocumentContext;

public final class SdtContentParser extends ElementContainer {
	public SdtContentParser(final DocumentContext context) {
		super("sdtContent", context);
	}
}
