/*
 * Reads a footer part from the package: the base class opens the named zip entry, and a Story for
 * the "ftr" element, created per instance, serves as the root handler that parses it.
 */
package com.lanrobex.office.wio.reader.headerfooter;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.util.zip.ZipFile;

public final class Footer extends HeaderFooterPart {
	protected Story story;

	public Footer(ZipFile zipfile, OfficePackage relfile, DocumentContext docprops,
			String partName) throws Exception {
		super(zipfile, relfile, docprops, partName);
		story = new Story("ftr", docprops);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.story;
	}
}
