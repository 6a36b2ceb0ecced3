package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.RelationshipsReader;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ThemeRelations extends RelationshipsReader {
	public ThemeRelations(ZipFile paramZipFile, String paramString, String paramString2)
			throws Exception {
		String str1;
		String str2;
		ZipEntry localZipEntry;
		// For "ppt/theme/" and "theme1.xml", this reads "ppt/theme/_rels/theme1.xml.rels".
		str1 = new String(paramString);
		str2 = str1 + "_rels/";
		str1 = str2 + paramString2 + ".rels";
		// A missing relationships entry is not an error; nothing is parsed.
		localZipEntry = paramZipFile.getEntry(str1);
		if (localZipEntry != null)
			parse(paramZipFile.getInputStream(localZipEntry));
	}
}
