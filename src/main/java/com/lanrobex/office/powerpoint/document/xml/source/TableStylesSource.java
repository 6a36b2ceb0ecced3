/*
 * Adds a loadPart that parses whatever entry path it is given with a fresh SlideLayoutHandler and
 * returns that handler.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import com.lanrobex.office.powerpoint.xml.SlideLayoutHandler;
import com.lanrobex.office.powerpoint.xml.XmlStackHandler;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Opens the table styles part, and the slide layout parts with their relationships.
 */
public final class TableStylesSource extends ZipPartSource {

	public TableStylesSource(ZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * Parses the slide layout at path; the result is a SlideLayoutHandler.
	 */
	public final XmlStackHandler loadPart(String path)
			throws IOException, SAXException, ParserConfigurationException {
		// A path with no entry throws FileNotFoundException from getInputStream before any parsing
		// starts.
		return parse(path, new SlideLayoutHandler());
	}
}
