/*
 * Parses theme entries with a fresh ThemeHandler and, when present, their relationships entries
 * with a fresh RelationshipsHandler.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import com.lanrobex.office.powerpoint.xml.RelationshipsHandler;
import com.lanrobex.office.powerpoint.xml.ThemeHandler;
import com.lanrobex.office.powerpoint.xml.XmlStackHandler;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Opens theme parts and their relationships.
 */
public final class ThemeSource extends ZipPartSource {

	public ThemeSource(ZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * Parses the theme at path; the result is a ThemeHandler.
	 */
	public final XmlStackHandler loadPart(String path)
			throws IOException, SAXException, ParserConfigurationException {
		return parse(path, new ThemeHandler());
	}

	/**
	 * Parses the relationships of the theme at path (a RelationshipsHandler), or returns null when
	 * the theme has none, as most themes do.
	 */
	public final XmlStackHandler loadRelationships(String path)
			throws IOException, SAXException, ParserConfigurationException {
		// ppt/theme/theme1.xml, say, maps to ppt/theme/_rels/theme1.xml.rels.
		String relsPath = relationshipsPath(path);
		// Checking the entry first turns a missing relationships entry into null instead of the
		// FileNotFoundException that getInputStream would throw.
		if (zipFile.getEntry(relsPath) == null) {
			return null;
		}
		return parse(relsPath, new RelationshipsHandler());
	}
}
