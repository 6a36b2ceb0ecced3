/*
 * Base class that holds one ZipFile for its subclasses. getInputStream opens an entry by name,
 * parse runs a namespace-aware SAX parse over an entry and returns the handler it was given, and
 * relationshipsPath derives a relationships entry name. The zip is never closed here; the caller
 * owns it.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import com.lanrobex.office.powerpoint.xml.XmlStackHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Opens the parts of one kind inside the .pptx package. Paths are zip entry names, without the
 * leading slash of a part name.
 */
public abstract class ZipPartSource {

	protected final ZipFile zipFile;

	protected ZipPartSource(ZipFile zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * Throws FileNotFoundException when the package has no such entry.
	 */
	public final InputStream getInputStream(String path) throws IOException {
		ZipEntry entry = zipFile.getEntry(path);
		if (entry == null) {
			throw new FileNotFoundException(path + " is not in " + zipFile.getName());
		}
		// The caller must close the returned stream.
		return zipFile.getInputStream(entry);
	}

	public final InputStream openStream(String path) throws IOException {
		return getInputStream(path);
	}

	/**
	 * Parses the entry at path with handler, namespace aware, and hands the handler back.
	 */
	protected final XmlStackHandler parse(String path, XmlStackHandler handler)
			throws IOException, SAXException, ParserConfigurationException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			// Asks the parser to reject any DOCTYPE. A parser that does not know this feature
			// throws a SAXException, and external general and parameter entities are then turned
			// off instead.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		SAXParser parser = factory.newSAXParser();
		// The stream is opened only after the parser exists, so a configuration failure leaves
		// nothing open.
		InputStream stream = getInputStream(path);
		try {
			parser.parse(stream, handler);
		} finally {
			stream.close();
		}
		return handler;
	}

	/**
	 * The entry name of the relationships part of the part at path: "dir/_rels/name.rels".
	 */
	protected static String relationshipsPath(String path) {
		// With no slash, lastIndexOf gives -1, so a.xml becomes _rels/a.xml.rels.
		int lastSlash = path.lastIndexOf('/');
		return path.substring(0, lastSlash + 1) + "_rels/" + path.substring(lastSlash + 1) + ".rels";
	}
}
