/*
 * Base for parsers of one XML part inside a zip package. A subclass supplies openStream, and load
 * hands that stream, with a progress listener, to the inherited parse. The constructor installs a
 * fixed table of namespace prefix mappings and keeps the OfficePackage so that subclasses can find
 * part paths.
 */
package com.lanrobex.office.wio.zip.loader;

import com.lanrobex.office.ooxml.ZipXmlDocumentHandler;
import com.lanrobex.office.ooxml.PrefixMapping;
import com.lanrobex.office.ooxml.ProgressListener;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public abstract class AbstractZipPackage extends ZipXmlDocumentHandler {

	public AbstractZipPackage(ZipFile zipFile, OfficePackage packageRoot) {
		// No DocumentContext is passed here, so the context is null.
		this(zipFile, packageRoot, null);
	}

	public AbstractZipPackage(ZipFile zipFile, OfficePackage packageRoot,
			DocumentContext context) {
		super(zipFile, context);

		this.packageRoot = packageRoot;

		setPrefixMappings(DEFAULT_MAPPINGS);
	}

	public final void load(ProgressListener progressListener) throws Exception {
		// openStream is called anew on each load.
		super.parse(openStream(), progressListener);
	}

	/**
	 * Opens the XML stream of the part to parse.
	 */
	public abstract InputStream openStream() throws Exception;

	protected OfficePackage packageRoot;

	/**
	 * Pairs each namespace URI with an integer id. ZipDocumentPart looks up its root namespace by
	 * -1, the id paired here with the WordprocessingML main namespace, and the last entry maps the
	 * null namespace to 0.
	 */
	protected static final PrefixMapping[] DEFAULT_MAPPINGS = {
			new PrefixMapping(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					-1),

			new PrefixMapping(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					-200),

			new PrefixMapping(
					"http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
					-300),

			new PrefixMapping("http://purl.org/dc/elements/1.1/", -4),

			new PrefixMapping(
					"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
					-1001),

			new PrefixMapping(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					-1000),

			new PrefixMapping(
					"http://schemas.openxmlformats.org/drawingml/2006/picture",
					-1002),

			new PrefixMapping("urn:schemas-microsoft-com:vml",
					-5),

			new PrefixMapping("urn:schemas-microsoft-com:office:office",
					-6),

			new PrefixMapping("urn:schemas-microsoft-com:office:word",
					-7),

			new PrefixMapping("urn:schemas-microsoft-com:office:excel",
					-8),

			new PrefixMapping("urn:schemas-microsoft-com:office:powerpoint",
					-9),

			new PrefixMapping(
					"http://schemas.openxmlformats.org/markup-compatibility/2006",
					-10),

			new PrefixMapping("http://www.w3.org/XML/1998/namespace",
					-11), new PrefixMapping(null, 0), };
}
