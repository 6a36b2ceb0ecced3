package com.lanrobex.office.wio.anchor;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.wio.docmodel.NullValueHolder;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.DocumentModelAdapter;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.tempfiles.TempFilesFactory;
import com.lanrobex.tempfiles.TempFilesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Opening a .doc: a Word 97 file built here (FIB, piece table, character and paragraph FKPs,
 * style sheet, font table, section table) read through BinaryDocumentReader into the model.
 */
@RunWith(RobolectricTestRunner.class)
public class BinaryDocumentReaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The file built by Word97File into this test's folder. */
	private File doc(String compressed, String unicode, byte[] papx, byte[] chpx) throws Exception {
		return doc(compressed, unicode, papx, chpx, false);
	}

	private File doc(String compressed, String unicode, byte[] papx, byte[] chpx, boolean list) throws Exception {
		return Word97File.write(folder.newFile("test.doc"), compressed, unicode, papx, chpx, list);
	}

	private DocumentStream model;

	private TextDocument read(File file) throws Exception {
		TempFilesManager storage = TempFilesFactory.create(folder.newFolder("cache").getAbsolutePath());
		model = new DocumentStream(storage, true);
		model.model = new DocumentModelAdapter(model);
		BinaryDocumentReader reader = new BinaryDocumentReader();
		reader.prepare(file);
		reader.execute(storage, model.model, new NullValueHolder());
		return (TextDocument) model.textDocument;
	}

	@Test
	public void textOfAWordDocumentReachesTheModel() throws Exception {
		TextDocument doc = read(doc("", "Hello doc\rSecond line\r", new byte[0], new byte[0]));
		assertEquals("Hello doc\nSecond line\n", text(doc));
	}

	/** The piece table maps 8-bit and UTF-16 pieces into one run of text. */
	@Test
	public void compressedAndUnicodePiecesJoin() throws Exception {
		TextDocument doc = read(doc("plain\r", "wide \u00e9\u20ac\r", new byte[0], new byte[0]));
		assertEquals("plain\nwide \u00e9\u20ac\n", text(doc));
	}

	/** A paragraph FKP entry with offset 0 has no PAPX: the paragraph takes the Normal style. */
	@Test
	public void paragraphWithoutDirectFormattingIsRead() throws Exception {
		TextDocument doc = read(doc("", "plain\r", null, new byte[0]));
		assertEquals("plain\n", text(doc));
	}

	/** sprmPJc80 (center) on every paragraph, sprmCFBold on the text. */
	@Test
	public void paragraphAndCharacterSprmsReachTheirProperties() throws Exception {
		TextDocument doc = read(doc("", "Bold centered\r", new byte[] {0x03, 0x24, 1}, new byte[] {0x35, 0x08, 1}));
		assertEquals(1, ((IntProperty) doc.getProperties(0, PropertyGroup.paragraphProperties).getProperty(208)).getValue());
		assertEquals(BooleanValue.TRUE, doc.getProperties(0, PropertyGroup.spanProperties).getProperty(105));
	}

	/** sprmPIlfo picks the list override (1-based), whose list is found by its lsid. */
	@Test
	public void listOverrideAndListReachTheParagraph() throws Exception {
		TextDocument doc = read(doc("", "item\r", new byte[] {0x0A, 0x26, 0, 0x0B, 0x46, 1, 0}, new byte[0], true));
		BasePropertySet paragraph = doc.getProperties(0, PropertyGroup.paragraphProperties);
		assertEquals(0, ((IntProperty) paragraph.getProperty(210)).getValue());
		BasePropertySet override = model.getStory(((IntProperty) paragraph.getProperty(209)).getValue());
		BasePropertySet list = model.getStory(((IntProperty) override.getProperty(800)).getValue());
		BasePropertySet level = ((ObjectValue) list.getProperty(CellDefaults.cellIds[0])).getValue();
		assertEquals("%1.", level.getStringProperty(907, null));
		assertEquals(720, ((IntProperty) ((ObjectValue) level.getProperty(909)).getValue().getProperty(200)).getValue());
		assertEquals(BooleanValue.TRUE, ((ObjectValue) level.getProperty(910)).getValue().getProperty(105));
	}

	private static String text(TextDocument doc) {
		return doc.getText(0, doc.getLength()).toString();
	}
}
