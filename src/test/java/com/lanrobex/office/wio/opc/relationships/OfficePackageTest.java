package com.lanrobex.office.wio.opc.relationships;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Relationship targets of the main document resolved to zip entry names. */
public class OfficePackageTest {
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private OfficePackage open(String documentRels) throws Exception {
		File file = folder.newFile("test.docx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "_rels/.rels", "<?xml version=\"1.0\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
				+ "<Relationship Id=\"rId1\" Type=\"" + R + "officeDocument\" Target=\"word/document.xml\"/></Relationships>");
		put(zip, "word/_rels/document.xml.rels", "<?xml version=\"1.0\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
				+ documentRels + "</Relationships>");
		put(zip, "word/document.xml", "<?xml version=\"1.0\"?><document/>");
		zip.close();
		return new OfficePackage(new ZipFile(file), new RandomAccessFile(folder.newFile("spool"), "rw"));
	}

	private static void put(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	@Test
	public void relativeAndAbsoluteTargetsNameTheSameEntries() throws Exception {
		OfficePackage pkg = open("<Relationship Id=\"rId2\" Type=\"" + R + "styles\" Target=\"/word/styles.xml\"/>"
				+ "<Relationship Id=\"rId3\" Type=\"" + R + "image\" Target=\"/word/media/image1.png\"/>"
				+ "<Relationship Id=\"rId4\" Type=\"" + R + "numbering\" Target=\"numbering.xml\"/>");
		assertEquals("word/styles.xml", pkg.getStylesPath());
		assertEquals("word/media/image1.png", pkg.resolveRelTarget("rId3"));
		assertEquals("word/numbering.xml", pkg.getNumberingPath());
	}
}
