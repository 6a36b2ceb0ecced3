/*
 * Wraps POI's HSSFWorkbook with a sheet list in workbook order, caches of style and font wrappers,
 * a lazily made palette and a chart list. Three constructors fill it. One reads a binary stream,
 * reporting progress and reading charts. One starts empty for the XML parsers. One reads from a
 * compound-file directory and first scans the raw stream for encryption. Styles and fonts are
 * wrapped on first request, and the same wrapper object is returned on every later request.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.office.compound.exceptions.WrongPasswordException;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.chart.ChartModel;
import com.lanrobex.sdk.view.excel.util.TempFileManager2;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A workbook: its sheets, cell styles, fonts, palette, number formats and pictures. A binary
 * (.xls) workbook is read by Apache POI; an XML (.xlsx) one starts empty and its parsers fill it.
 */
public final class ExcelWorkbook {
	/** BIFF record types read when checking for encryption. */
	private static final int BOF = 0x0809;
	/**
	 * EOF ends the scan of the globals in hasFilePass; FILEPASS is the record whose presence marks
	 * the stream encrypted.
	 */
	private static final int EOF = 0x000A;
	private static final int FILEPASS = 0x002F;

	/**
	 * Receives changes of the workbook shown.
	 */
	public interface ChangeListener {
	}

	/**
	 * Package-private so that XlsChartReader can turn a chart link's formula tokens back into text
	 * against this book.
	 */
	final HSSFWorkbook book;
	/**
	 * Built from book in every constructor, and formats is built from it, so book must be assigned
	 * before either.
	 */
	private final com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords records;
	private final ExcelDataFormat formats;
	/**
	 * Kept in the same order as the POI sheets, so a list index is also the POI sheet index.
	 */
	private final ArrayList<ExcelSheet> sheets = new ArrayList<ExcelSheet>();
	/**
	 * Wrappers made on first request by getCellStyleAt and reused after, keyed by the style index
	 * widened to int.
	 */
	private final Map<Integer, ExcelCellStyle> styles = new HashMap<Integer, ExcelCellStyle>();
	/**
	 * Cached the same way as styles; createFont also puts each new font here under its own index.
	 */
	private final Map<Integer, ExcelFont> fonts = new HashMap<Integer, ExcelFont>();
	/**
	 * Indexed by chart position; placeChart pads it with nulls so a later position can be set
	 * before earlier ones.
	 */
	private final ArrayList<ChartModel> charts = new ArrayList<ChartModel>();
	private ExcelPalette palette;
	/**
	 * Only the compound-file constructor sets this; it stays false otherwise.
	 */
	private boolean encrypted;
	private ChangeListener listener;
	private final TempFileManager2 tempFiles;

	/**
	 * Reads a binary workbook; a password, if any, must be set before (Biff8EncryptionKey). Progress goes
	 * to the listener. A missing or wrong password throws WrongPasswordException.
	 */
	public ExcelWorkbook(InputStream input, TempFileManager2 tempFiles, LoadListener listener) throws IOException {
		// The password in Biff8EncryptionKey is cleared in the finally block whether POI reads the
		// book or fails, so it is not left set after this read, and the input is always closed
		// here. Progress is reported out of 10000 as each sheet is wrapped: with four sheets the
		// listener gets 2500, 5000, 7500 and 10000. Charts are read only after every sheet is
		// wrapped, one sheet at a time.
		this.tempFiles = tempFiles;
		try {
			this.book = new HSSFWorkbook(input);
		} catch (EncryptedDocumentException e) {
			throw new WrongPasswordException(e.getMessage());
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
			input.close();
		}
		this.records = new com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords(book);
		this.formats = new ExcelDataFormat(records);
		for (int i = 0; i < book.getNumberOfSheets(); i++) {
			sheets.add(new ExcelSheet(this, book.getSheetAt(i), book.getSheetName(i)));
			if (listener != null) {
				listener.onProgressChanged(10000 * (i + 1) / book.getNumberOfSheets());
			}
		}
		for (ExcelSheet sheet : sheets) {
			XlsChartReader.read(this, sheet);
		}
	}

	/**
	 * An empty workbook, filled by the XML workbook parsers.
	 */
	public ExcelWorkbook(TempFileManager2 tempFiles, boolean empty) throws IOException {
		// No sheets and no charts: the XML parsers add sheets through createSheet and fill them
		// afterwards.
		this.tempFiles = tempFiles;
		this.book = new HSSFWorkbook();
		this.records = new com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords(book);
		this.formats = new ExcelDataFormat(records);
	}

	/**
	 * Reads the workbook stream of a compound file. An encrypted one (a FILEPASS record in its
	 * globals) is only marked encrypted and gets no sheets; so does any workbook when readSheets
	 * is false.
	 */
	public ExcelWorkbook(DirectoryEntry root, boolean readSheets, TempFileManager2 tempFiles) throws IOException {
		// The workbook stream is named "Workbook", or else "Book", and is read whole into memory
		// so it can be scanned for FILEPASS before POI sees it. Unlike the stream constructor,
		// this one reports no progress and reads no charts.
		this.tempFiles = tempFiles;
		String name = root.hasStream("Workbook") ? "Workbook" : "Book";
		byte[] stream;
		InputStream in = root.getStream(name);
		try {
			stream = IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
		// An encrypted stream is never handed to POI; the book stays an empty HSSFWorkbook, so the
		// sheet loop below adds nothing.
		this.encrypted = hasFilePass(stream);
		if (encrypted || !readSheets) {
			this.book = new HSSFWorkbook();
		} else {
			// The bytes are rewrapped in a fresh file system under the name "Workbook", so POI
			// finds its stream even when the source called it "Book".
			POIFSFileSystem fs = new POIFSFileSystem();
			fs.createDocument(new ByteArrayInputStream(stream), "Workbook");
			this.book = new HSSFWorkbook(fs);
		}
		this.records = new com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords(book);
		this.formats = new ExcelDataFormat(records);
		for (int i = 0; i < book.getNumberOfSheets(); i++) {
			sheets.add(new ExcelSheet(this, book.getSheetAt(i), book.getSheetName(i)));
		}
	}

	/** Whether the globals of a BIFF workbook stream hold a FILEPASS record. */
	private static boolean hasFilePass(byte[] stream) {
		// Walks BIFF record headers. Each header is two bytes of record type and two of body
		// length, both little-endian, followed by the body. For the bytes 09 08 10 00 the type is
		// 0x0809 and the length 16, so the next header starts 20 bytes on. A stream cut short ends
		// the walk with false.
		int pos = 0;
		while (pos + 4 <= stream.length) {
			int sid = (stream[pos] & 0xff) | (stream[pos + 1] & 0xff) << 8;
			int length = (stream[pos + 2] & 0xff) | (stream[pos + 3] & 0xff) << 8;
			if (sid == FILEPASS) {
				return true;
			}
			// The BOF at offset 0 opens the globals themselves, so only a later BOF, which starts
			// the first sheet's substream, stops the scan.
			if (sid == EOF || (pos > 0 && sid == BOF)) {
				break;
			}
			pos += 4 + length;
		}
		return false;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public List<ExcelSheet> getSheets() {
		return sheets;
	}

	public ArrayList<String> getSheetNames() {
		// A new list on each call, in sheet order, so callers may change it; FormulaRef looks
		// sheet names up in it with indexOf.
		ArrayList<String> names = new ArrayList<String>();
		for (ExcelSheet sheet : sheets) {
			names.add(sheet.getName());
		}
		return names;
	}

	/**
	 * Records a chart read for the workbook at its position among the charts of its sheet.
	 */
	public void placeChart(int index, ChartModel chart) {
		// Pads with nulls up to index: placing at 3 in an empty list gives null, null, null,
		// chart. Placing at an existing index replaces what was there.
		while (charts.size() <= index) {
			charts.add(null);
		}
		charts.set(index, chart);
	}

	/** Sets the listener of workbook changes; null clears it. */
	public void setChangeListener(ChangeListener changes) {
		this.listener = changes;
	}

	/** Number of sheets. */
	public int getNumberOfSheets() {
		return sheets.size();
	}

	/** The sheet at a 0-based index, or null. */
	public ExcelSheet getSheetAt(int index) {
		return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
	}

	/** The sheet index a chart's sheet reference maps to, or -1 if there is no such sheet. */
	public int getSheetIndexFromExternSheetIndex(int reference) {
		// The reference is taken as a sheet index as it stands; with three sheets, 2 gives 2 and 3
		// gives -1.
		return reference >= 0 && reference < sheets.size() ? reference : -1;
	}

	/** The 0-based index of a sheet, or -1. */
	public int getSheetIndex(ExcelSheet sheet) {
		return sheets.indexOf(sheet);
	}

	/** The name of the sheet at a 0-based index. */
	public String getSheetName(int index) {
		// Unlike getSheetAt this has no bounds check, so an index out of range throws from
		// ArrayList.get.
		return sheets.get(index).getName();
	}

	/** Adds a sheet with a generated name. */
	public ExcelSheet createSheet() {
		return add(book.createSheet(), null);
	}

	/** Adds a sheet with the given name. */
	public ExcelSheet createSheet(String name) {
		// POI's WorkbookUtil reshapes the name to fit its sheet-name rules. If a sheet already has
		// that name, POI makes the sheet under a generated name instead, while the wrapper is
		// still built with the name as passed.
		String safe = WorkbookUtil.createSafeSheetName(name);
		HSSFSheet sheet = book.getSheet(safe) == null ? book.createSheet(safe) : book.createSheet();
		return add(sheet, name);
	}

	/**
	 * Appends at the end, matching POI, which also adds new sheets last.
	 */
	private ExcelSheet add(HSSFSheet sheet, String name) {
		ExcelSheet added = new ExcelSheet(this, sheet, name != null ? name : sheet.getSheetName());
		sheets.add(added);
		return added;
	}

	/** Index of the default cell style. */
	public static short getDefaultCellStyleIndex() {
		return 15;
	}

	/** The cell style at an index. */
	public ExcelCellStyle getCellStyleAt(short index) {
		// On first request, POI's extended format at that index is wrapped in an
		// ExtendedFormatRecord and an ExcelCellStyle and then cached, so repeated calls return the
		// same object.
		ExcelCellStyle style = styles.get((int) index);
		if (style == null) {
			style = new ExcelCellStyle(this, index, new com.lanrobex.sdk.view.poi.hssf.record.ExtendedFormatRecord(
					book.getInternalWorkbook().getExFormatAt(index)));
			styles.put((int) index, style);
		}
		return style;
	}

	/** Adds a cell style. */
	public ExcelCellStyle createCellStyle() {
		// POI adds the new style at the end of its table; getCellStyleAt then wraps and caches it.
		return getCellStyleAt(book.createCellStyle().getIndex());
	}

	/** The font at an index. */
	public ExcelFont getFontAt(short index) {
		// Wrapped lazily from POI's font at the index and cached like the styles.
		ExcelFont font = fonts.get((int) index);
		if (font == null) {
			font = new ExcelFont(this, book.getFontAt(index));
			fonts.put((int) index, font);
		}
		return font;
	}

	/** Adds a font. */
	public ExcelFont createFont() {
		// Cached under the index read from the new wrapper, so a later getFontAt returns this same
		// object.
		ExcelFont font = new ExcelFont(this, book.createFont());
		fonts.put((int) font.index, font);
		return font;
	}

	/** The workbook-level records. */
	public com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords getWorkbookRecords() {
		return records;
	}

	/** The number format table. */
	public ExcelDataFormat getDataFormat() {
		return formats;
	}

	public ExcelPalette getCustomPalette() {
		// Made on the first call from POI's custom palette and reused after.
		if (palette == null) {
			palette = new ExcelPalette(book.getCustomPalette());
		}
		return palette;
	}

	/**
	 * Stores a picture; format is 2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG or 7 DIB. Returns its
	 * 1-based index.
	 */
	public int addPicture(byte[] data, int format) {
		return book.addPicture(data, format);
	}
}
