/*
 * Parses one theme XML entry of a zip file into a ThemeModel, with ThemeRoot as the root handler.
 * The constructor reads the part's relationships file right away. parsePart then opens the entry
 * and runs the parse.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ZipXmlDocumentHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.PrefixMapping;
import com.lanrobex.office.ooxml.ProgressListener;

import java.util.zip.ZipFile;

public final class ThemePart extends ZipXmlDocumentHandler {
	protected static final PrefixMapping[] namespaces = {
			new PrefixMapping("http://schemas.openxmlformats.org/drawingml/2006/main", -1000),
			new PrefixMapping(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships", -200),
			new PrefixMapping(null, 0) };
	protected String baseDir;
	protected String partName;
	protected ThemeRelations relations;
	protected ThemeRoot themeCollector;

	public ThemePart(ZipFile zipFile, String partName, ThemeModel model)
			throws Exception {
		super(zipFile);
		this.partName = partName;
		this.themeCollector = new ThemeRoot(model);
		// Splits at the last slash, so theme/theme1.xml gives baseDir theme/ and file name
		// theme1.xml. With no slash, lastIndexOf returns -1, so baseDir is empty and the file name
		// is the whole part name.
		int slash = partName.lastIndexOf('/');
		this.baseDir = partName.substring(0, slash + 1);
		String fileName = partName.substring(slash + 1);
		this.relations = new ThemeRelations(zipFile, this.baseDir, fileName);
		setPrefixMappings(namespaces);
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1000);
	}

	public final void parsePart(ProgressListener listener) throws Exception {
		super.parse(openEntry(this.partName), listener);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.themeCollector;
	}
}
