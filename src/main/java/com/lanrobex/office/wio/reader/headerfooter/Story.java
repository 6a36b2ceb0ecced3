/*
 * An ElementContainer bound to a tag string and document context, used as the header or footer
 * root.
 */
package com.lanrobex.office.wio.reader.headerfooter;

import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.ElementContainer;

public final class Story extends ElementContainer {
	public Story(String tagstring, DocumentContext doc) {
		super(tagstring, doc);
	}
}
