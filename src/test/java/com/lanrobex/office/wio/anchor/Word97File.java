/*
 * Builds a minimal Word 97 binary document byte by byte in two little-endian buffers: the
 * WordDocument stream with the FIB, the text and two 512-byte FKP pages, and the 1Table stream
 * with style sheet, piece table, bin tables, section table, font table, DOP and optional list
 * tables. Table structures are written first so their offsets and sizes are known when the FIB's
 * offset/length pairs are filled. The buffers are then stored as two streams of a POIFS compound
 * file.
 */
package com.lanrobex.office.wio.anchor;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A Word 97 file for the tests: FIB, piece table, character and paragraph FKPs, style sheet, font
 * table and section table, in a compound file made with POI's POIFS.
 */
public final class Word97File {
	private static final int TEXT_FC = 1024;
	/**
	 * Page n starts at byte n*512, so the FKPs sit at bytes 1536 and 2048 of the 2560-byte stream.
	 */
	private static final int CHPX_PAGE = 3;
	private static final int PAPX_PAGE = 4;

	/**
	 * Writes the file. The text is two pieces: the first stored 8-bit ("compressed"), the second
	 * UTF-16; every paragraph gets papx (a zero FKP offset, no PAPX at all, when papx is null), the
	 * whole text chpx.
	 */
	public static File write(File file, String compressed, String unicode, byte[] papx, byte[] chpx, boolean list)
			throws Exception {
		int fc2 = TEXT_FC + 256;
		String text = compressed + unicode;
		int chars = text.length();
		// Example: "plain\r" and "wide é€\r" give chars 14, fc2 1280 and endFc 1280 + 2*8 = 1296;
		// the 8-bit text must fit in 256 bytes and the UTF-16 text end before 1536.
		int endFc = fc2 + 2 * unicode.length();

		ByteBuffer table = le(4096);
		// style sheet: one paragraph style "Normal"
		int stsh = table.position();
		table.putShort((short) 18);
		table.putShort((short) 1).putShort((short) 10).putShort((short) 1).putShort((short) 0x5B).putShort((short) 15)
				.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
		byte[] name = "Normal".getBytes(StandardCharsets.UTF_16LE);
		// The sum of the fields written after it: 10 fixed bytes, the name count, 12 name bytes,
		// its terminator and 4 + 2 bytes of UPX, 32 in all.
		table.putShort((short) (10 + 2 + name.length + 2 + 4 + 2));
		table.putShort((short) 0).putShort((short) (1 | (0xFFF << 4))).putShort((short) 2).putShort((short) 0).putShort((short) 0);
		table.putShort((short) 6).put(name).putShort((short) 0);
		table.putShort((short) 2).putShort((short) 0); // paragraph UPX: istd 0
		table.putShort((short) 0); // character UPX: empty
		int stshSize = table.position() - stsh;

		int clx = table.position();
		// A type byte, then a 28-byte body: three 4-byte character positions (0, the 8-bit piece's
		// end, the text's end) and two 8-byte descriptors.
		table.put((byte) 2).putInt(4 * 3 + 8 * 2).putInt(0).putInt(compressed.length()).putInt(chars);
		// The first piece's offset is written doubled with bit 30 set and the second's as it
		// stands, the forms for the 8-bit and UTF-16 pieces.
		table.putShort((short) 0).putInt((TEXT_FC * 2) | 0x40000000).putShort((short) 0);
		table.putShort((short) 0).putInt(fc2).putShort((short) 0);
		int clxSize = table.position() - clx;

		int bteChpx = table.position();
		// Each bin table is 12 bytes, the text's start and end offsets and one page number, so one
		// FKP covers the whole text.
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
		// Pairs left unset stay 0/0; every offset filled in counts from the start of the 1Table
		// buffer.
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
		// The FKP offset byte counts 2-byte words, so 200 points at byte 400, where the CHPX
		// length and bytes go; an empty chpx gets offset 0.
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
				// One byte per char in the 8-bit piece, two in the UTF-16 piece; in the example
				// the marks end at 1030 and 1296.
				word.putInt(i < compressed.length() ? TEXT_FC + i + 1 : fc2 + 2 * (i - compressed.length() + 1));
				paragraphs++;
			}
		}
		for (int p = 0; p < paragraphs; p++) {
			// Entries are 13 bytes apart after the paragraphs+1 offsets; only each first byte is
			// written, so all paragraphs share the PAPX at byte 400.
			word.put(page + (paragraphs + 1) * 4 + p * 13, (byte) (papx == null ? 0 : 400 / 2));
		}
		if (papx != null) {
			word.position(page + 400);
			// The length byte is (2 + papx.length + 1) / 2, the byte count from the zero short
			// through the papx rounded up to words; a 3-byte papx gives 3.
			word.put((byte) 0).put((byte) ((2 + papx.length + 1) / 2)).putShort((short) 0).put(papx);
		}
		word.put(page + 511, (byte) paragraphs);

		POIFSFileSystem fs = new POIFSFileSystem();
		fs.createDocument(new ByteArrayInputStream(word.array()), "WordDocument");
		fs.createDocument(new ByteArrayInputStream(table.array()), "1Table");
		FileOutputStream out = new FileOutputStream(file);
		fs.writeFilesystem(out);
		out.close();
		fs.close();
		return file;
	}

	/**
	 * ByteBuffer.allocate zero-fills, so every byte not written, such as the 500-byte DOP, is 0.
	 */
	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}
}
