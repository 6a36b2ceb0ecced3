package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.HpsValue;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.PrefixMapping;
import com.lanrobex.office.ooxml.ProgressListener;

import java.util.zip.ZipFile;

public final class ThemePart extends HpsValue {
	/**
	 * The ids here are what the handlers match against. -1000 is the DrawingML main namespace,
	 * -200 relationships, and the null URI maps to 0.
	 */
	protected static final PrefixMapping[] namespaces = {
			new PrefixMapping("http://schemas.openxmlformats.org/drawingml/2006/main", -1000),
			new PrefixMapping(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships", -200),
			new PrefixMapping(null, 0) };
	protected String baseDir;
	protected String partName;
	protected ThemeRelations relations;
	protected ThemeRoot themeCollector;

	public ThemePart(ZipFile paramZipFile, String paramString, ThemeModel paramThemeModel)
			throws Exception {
		super(paramZipFile);
		this.partName = paramString;
		this.themeCollector = new ThemeRoot(paramThemeModel);
		// For "ppt/theme/theme1.xml", baseDir is "ppt/theme/" and the file name is "theme1.xml". A
		// name with no slash gives an empty baseDir and the whole name as the file.
		int i = paramString.lastIndexOf('/');
		this.baseDir = paramString.substring(0, i + 1);
		String str = paramString.substring(i + 1);
		this.relations = new ThemeRelations(paramZipFile, this.baseDir, str);
		setPrefixMappings(namespaces);
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1000);
	}

	/**
	 * Opens the part named in the constructor from the same zip.
	 */
	public final void parsePart(ProgressListener paramProgressListener) throws Exception {
		super.parse(openEntry(this.partName), paramProgressListener);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.themeCollector;
	}
}
