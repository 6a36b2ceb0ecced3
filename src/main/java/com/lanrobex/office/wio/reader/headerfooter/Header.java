/*
 * Reads a header part from the package: the base class opens the named zip entry, and a Story for
 * the "hdr" element, created per instance, serves as the root handler that parses it.
 */
package com.lanrobex.office.wio.reader.headerfooter;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.util.zip.ZipFile;

public final class Header extends HeaderFooterPart {
	protected Story story;

	public Header(ZipFile zipfile, OfficePackage relations, DocumentContext docprops,
			String partName) throws Exception {
		super(zipfile, relations, docprops, partName);
		story = new Story("hdr", docprops);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.story;
	}
}
