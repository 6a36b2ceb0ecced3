/*
 * Loads a part's relationships from baseDir + _rels/ + fileName + .rels, for example
 * theme/_rels/theme1.xml.rels.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.RelationshipsReader;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ThemeRelations extends RelationshipsReader {
	public ThemeRelations(ZipFile zipFile, String baseDir, String fileName)
			throws Exception {
		String path;
		String relsDir;
		ZipEntry entry;
		path = baseDir;
		relsDir = path + "_rels/";
		path = relsDir + fileName + ".rels";
		entry = zipFile.getEntry(path);
		// A missing rels entry raises no error; nothing is parsed.
		if (entry != null)
			parse(zipFile.getInputStream(entry));
	}
}
