/*
 * Parses the package's root relationships entry into a RelationshipsHandler, then lets callers
 * look up the target of one relationship type at a time through fixed type URIs. The static
 * getters need a handler that parseRelationships, or another parse, has already filled.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import com.lanrobex.office.powerpoint.relationships.Relationship;
import com.lanrobex.office.powerpoint.xml.RelationshipsHandler;
import com.lanrobex.office.powerpoint.xml.XmlStackHandler;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Opens the package relationships (_rels/.rels) and finds the parts they name.
 */
public final class PackageRelationshipsSource extends ZipPartSource {

	public PackageRelationshipsSource(ZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * Parses _rels/.rels; the result is a RelationshipsHandler.
	 */
	public final XmlStackHandler parseRelationships()
			throws IOException, SAXException, ParserConfigurationException {
		// Any failure to find or parse the entry propagates; parse closes the stream either way.
		return parse("_rels/.rels", new RelationshipsHandler());
	}

	public static String getCorePropertiesPath(RelationshipsHandler handler) {
		return findTarget(handler, "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
	}

	public static String getThumbnailPath(RelationshipsHandler handler) {
		return findTarget(handler, "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
	}

	public static String getApplicationPropertiesPath(RelationshipsHandler handler) {
		return findTarget(handler, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
	}

	public static String getPresentationPath(RelationshipsHandler handler) {
		return findTarget(handler, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
	}

	/**
	 * The target of the first relationship of the given type, or null when there is none.
	 */
	private static String findTarget(RelationshipsHandler handler, String type) {
		// The first relationship with a matching type wins and later duplicates are ignored; an
		// empty list returns null.
		for (Relationship rel : handler.getRelationships().relationships) {
			// Calling equals on the non-null type argument means a relationship with a null type
			// simply fails to match.
			if (type.equals(rel.type)) {
				return rel.target;
			}
		}
		return null;
	}
}
