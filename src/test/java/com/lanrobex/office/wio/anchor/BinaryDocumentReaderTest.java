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

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Opening a .doc: a Word 97 file built here (FIB, piece table, character and paragraph FKPs,
 * style sheet, font table, section table) read through BinaryDocumentReader into the model.
 */
@RunWith(RobolectricTestRunner.class)
public class BinaryDocumentReaderTest {
	private static final int TEXT_FC = 1024;
	private static final int CHPX_PAGE = 3;
	private static final int PAPX_PAGE = 4;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds the file. The text is two pieces: the first stored 8-bit ("compressed"), the second
	 * UTF-16; every paragraph gets papx, the whole text chpx.
	 */
	private File doc(String compressed, String unicode, byte[] papx, byte[] chpx) throws Exception {
		return doc(compressed, unicode, papx, chpx, false);
	}

	private File doc(String compressed, String unicode, byte[] papx, byte[] chpx, boolean list) throws Exception {
		int fc2 = TEXT_FC + 256;
		String text = compressed + unicode;
		int chars = text.length();
		int endFc = fc2 + 2 * unicode.length();

		ByteBuffer table = le(4096);
		// style sheet: one paragraph style "Normal"
		int stsh = table.position();
		table.putShort((short) 18);
		table.putShort((short) 1).putShort((short) 10).putShort((short) 1).putShort((short) 0x5B).putShort((short) 15)
				.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
		byte[] name = "Normal".getBytes(StandardCharsets.UTF_16LE);
		table.putShort((short) (10 + 2 + name.length + 2 + 4 + 2));
		table.putShort((short) 0).putShort((short) (1 | (0xFFF << 4))).putShort((short) 2).putShort((short) 0).putShort((short) 0);
		table.putShort((short) 6).put(name).putShort((short) 0);
		table.putShort((short) 2).putShort((short) 0); // paragraph UPX: istd 0
		table.putShort((short) 0); // character UPX: empty
		int stshSize = table.position() - stsh;

		int clx = table.position();
		table.put((byte) 2).putInt(4 * 3 + 8 * 2).putInt(0).putInt(compressed.length()).putInt(chars);
		table.putShort((short) 0).putInt((TEXT_FC * 2) | 0x40000000).putShort((short) 0);
		table.putShort((short) 0).putInt(fc2).putShort((short) 0);
		int clxSize = table.position() - clx;

		int bteChpx = table.position();
		table.putInt(TEXT_FC).putInt(endFc).putInt(CHPX_PAGE);
		int btePapx = table.position();
		table.putInt(TEXT_FC).putInt(endFc).putInt(PAPX_PAGE);

		int sed = table.position();
		table.putInt(0).putInt(chars);
		table.putShort((short) 0).putInt(-1).putShort((short) 0).putInt(0);
		int sedSize = table.position() - sed;

		int ffn = table.position();
		byte[] font = "Times New Roman\0".getBytes(StandardCharsets.UTF_16LE);
		table.putShort((short) 1).putShort((short) 0);
		table.put((byte) (39 + font.length - 1)).put((byte) 0x16).putShort((short) 400).put((byte) 0).put((byte) 0);
		table.put(new byte[] {2, 2, 6, 3, 5, 4, 5, 2, 3, 4}).put(new byte[24]).put(font);
		int ffnSize = table.position() - ffn;

		int dop = table.position();
		table.put(new byte[500]);

		// one simple list (lsid 100) whose level indents by 720 and is bold, and one override of it
		int lst = table.position();
		if (list) {
			table.putShort((short) 1).putInt(100).putInt(0);
			for (int i = 0; i < 9; i++) {
				table.putShort((short) 0x0FFF);
			}
			table.put((byte) 1).put((byte) 0);
			table.putInt(1).put((byte) 0).put((byte) 0).put(new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 0}).put((byte) 0)
					.putInt(0).putInt(0).put((byte) 3).put((byte) 4).put((byte) 0).put((byte) 0);
			table.put(new byte[] {0x0F, (byte) 0x84, (byte) 0xD0, 0x02}).put(new byte[] {0x35, 0x08, 1});
			table.putShort((short) 2).putChar('\0').putChar('.');
		}
		int lstSize = table.position() - lst;
		int lfo = table.position();
		if (list) {
			table.putInt(1).putInt(100).putInt(0).putInt(0).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
			table.putInt(-1);
		}
		int lfoSize = table.position() - lfo;

		ByteBuffer word = le(5 * 512);
		word.putShort((short) 0xA5EC).putShort((short) 0xC1).putShort((short) 0).putShort((short) 0x409)
				.putShort((short) 0).putShort((short) 0x200).putShort((short) 0xBF).putInt(0).put((byte) 0).put((byte) 0)
				.putShort((short) 0).putShort((short) 0).putInt(0).putInt(0);
		word.putShort((short) 14).put(new byte[28]);
		word.putShort((short) 22);
		int[] lw = new int[22];
		lw[0] = 5 * 512;
		lw[3] = chars;
		for (int v : lw) {
			word.putInt(v);
		}
		int[][] fcLcb = new int[93][2];
		fcLcb[1] = new int[] {stsh, stshSize};
		fcLcb[6] = new int[] {sed, sedSize};
		fcLcb[12] = new int[] {bteChpx, 12};
		fcLcb[13] = new int[] {btePapx, 12};
		fcLcb[15] = new int[] {ffn, ffnSize};
		fcLcb[31] = new int[] {dop, 500};
		fcLcb[33] = new int[] {clx, clxSize};
		fcLcb[73] = new int[] {lst, lstSize};
		fcLcb[74] = new int[] {lfo, lfoSize};
		word.putShort((short) 93);
		for (int[] pair : fcLcb) {
			word.putInt(pair[0]).putInt(pair[1]);
		}
		word.putShort((short) 0);

		word.position(TEXT_FC);
		word.put(compressed.getBytes(StandardCharsets.ISO_8859_1));
		word.position(fc2);
		word.put(unicode.getBytes(StandardCharsets.UTF_16LE));

		// character FKP: one run over both pieces
		int page = CHPX_PAGE * 512;
		word.position(page);
		word.putInt(TEXT_FC).putInt(endFc).put((byte) (chpx.length == 0 ? 0 : 400 / 2));
		word.put(page + 400, (byte) chpx.length);
		word.position(page + 401);
		word.put(chpx);
		word.put(page + 511, (byte) 1);

		// paragraph FKP: one entry per paragraph mark, all sharing one PAPX
		page = PAPX_PAGE * 512;
		word.position(page);
		word.putInt(TEXT_FC);
		int paragraphs = 0;
		for (int i = 0; i < chars; i++) {
			if (text.charAt(i) == '\r') {
				word.putInt(i < compressed.length() ? TEXT_FC + i + 1 : fc2 + 2 * (i - compressed.length() + 1));
				paragraphs++;
			}
		}
		for (int p = 0; p < paragraphs; p++) {
			word.put(page + (paragraphs + 1) * 4 + p * 13, (byte) (400 / 2));
		}
		word.position(page + 400);
		word.put((byte) 0).put((byte) ((2 + papx.length + 1) / 2)).putShort((short) 0).put(papx);
		word.put(page + 511, (byte) paragraphs);

		File file = folder.newFile("test.doc");
		POIFSFileSystem fs = new POIFSFileSystem();
		fs.createDocument(new ByteArrayInputStream(word.array()), "WordDocument");
		fs.createDocument(new ByteArrayInputStream(table.array()), "1Table");
		FileOutputStream out = new FileOutputStream(file);
		fs.writeFilesystem(out);
		out.close();
		fs.close();
		return file;
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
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
