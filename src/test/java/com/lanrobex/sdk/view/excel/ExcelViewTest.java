/*
 * Builds small workbooks with Apache POI, writes them to a temporary folder and opens them through
 * the SDK's Excel view as an app would. open makes the view, hands the file to its controller,
 * waits for the load callbacks while pumping the main looper, then lays the view out at 800x600.
 * Tests read the result back through the table's copy text, its cell styles, merged ranges, scroll
 * limits and a rendered bitmap. The listener fields are set by the callbacks and reset by each new
 * test instance; one test clears wrongPassword by hand before opening a second time. Encrypted
 * files are written with POI's static Biff8EncryptionKey password, which is cleared after each
 * test.
 */
package com.lanrobex.sdk.view.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.view.excel.view.CellRange;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle;
import com.lanrobex.sdk.view.poi.hssf.model.CellBorderReader;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

import org.apache.poi.hssf.model.HSSFFormulaParser;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.EndRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.formula.FormulaType;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.XDDFSolidFillProperties;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.BarDirection;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Opens workbooks the way ExcelActivity does: DocumentViewFactory makes the TableView, its
 * controller checks the file, loads it on the loader thread and shows the first sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExcelViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The loaded, wrongPassword and error fields are written by the LoadListener in open and read
	 * both by its wait loop and by the tests.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private boolean loaded;
	private boolean wrongPassword;
	private Throwable error;

	@After
	public void clearPassword() {
		// The password is cleared so a later test does not write or read its workbook with the
		// password left by this one.
		Biff8EncryptionKey.setCurrentUserPassword(null);
	}

	/** Data: A1 "Name", B1 "Value", A2 "x", B2 1.5, C3 with a thick red bottom border, A5:C6 merged. */
	private static void fill(Workbook book) {
		Sheet data = book.createSheet("Data");
		Row first = data.createRow(0);
		first.createCell(0).setCellValue("Name");
		first.createCell(1).setCellValue("Value");
		Row second = data.createRow(1);
		second.createCell(0).setCellValue("x");
		second.createCell(1).setCellValue(1.5);
		CellStyle border = book.createCellStyle();
		border.setBorderBottom(BorderStyle.THICK);
		border.setBottomBorderColor(IndexedColors.RED.getIndex());
		data.createRow(2).createCell(2).setCellStyle(border);
		data.createRow(4).createCell(0).setCellValue("Merged");
		// Rows 4 to 5 and columns 0 to 2, that is A5:C6; checkWorkbook expects the same bounds
		// back from the view.
		data.addMergedRegion(new CellRangeAddress(4, 5, 0, 2));
		book.createSheet("Other").createRow(0).createCell(0).setCellValue("second");
	}

	private File save(Workbook book, String name) throws IOException {
		File file = new File(folder.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			book.write(out);
		}
		// The workbook is closed after it is written, so a book passed here cannot be used again.
		book.close();
		return file;
	}

	private TableView open(File file, String password) throws Exception {
		DocumentView view = DocumentViewFactory.newExcelView(context);
		WorkBookViewController controller = (WorkBookViewController) view.getController();
		// checkEncrypted is given the file before loadFile, and loadFile is then passed the
		// password rather than the file; tests keep this order.
		controller.checkEncrypted(file);
		controller.loadFile(password, new LoadListener() {
			@Override
			public void onWrongPassword() {
				wrongPassword = true;
			}

			@Override
			public void onProgressChanged(int progress) {
			}

			@Override
			public void onError(String msg, Throwable e) {
				error = e;
			}

			@Override
			public void onDocumentLoaded() {
				loaded = true;
			}
		});
		// Waits at most 400 steps of 25 ms, about 10 seconds, and stops at the first callback.
		// Idling the main looper on each step runs anything the loader posted back to it. After a
		// timeout the method goes on quietly, so callers assert loaded themselves.
		for (int i = 0; i < 400 && !loaded && !wrongPassword && error == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View shown = view.asView();
		// An exact 800x600 measure and layout gives the table the size its scroll limits and the
		// drawing in shows depend on.
		shown.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		shown.layout(0, 0, 800, 600);
		return (TableView) shown;
	}

	private static String copy(TableView table, int lastRow, int lastColumn) {
		CellRange range = new CellRange();
		// Selects from A1 to the given last row and column; getCopyText then returns the selection
		// as tab-separated text.
		range.setRange(0, 0, lastRow, lastColumn, 0, 0);
		table.setSelection(range);
		return table.getCopyText().toString();
	}

	/**
	 * Needs an exact ARGB match, so only a solid area of the colour counts; blended edge pixels do
	 * not.
	 */
	private static boolean shows(TableView table, int argb) {
		Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		table.draw(new Canvas(bitmap));
		int[] pixels = new int[800 * 600];
		bitmap.getPixels(pixels, 0, 800, 0, 0, 800, 600);
		for (int pixel : pixels) {
			if (pixel == argb) {
				return true;
			}
		}
		return false;
	}

	/** Cells, the red border and the merged range of the first sheet, then the second sheet. */
	private void checkWorkbook(TableView table) {
		assertTrue("loaded", loaded);
		WorkBookViewController controller = table.getController();
		assertEquals(Arrays.asList("Data", "Other"), controller.getSheetsName());
		// Rows 0 to 1 and columns 0 to 1 give two tab-separated lines, each ending in a newline.
		assertEquals("Name\tValue\nx\t1.5\n", copy(table, 1, 1));
		ExcelCellStyle style = table.getCell(2, 2).getCellStyle();
		assertEquals(BorderStyle.THICK.getCode(), CellBorderReader.getBorderBottom(style));
		// The border colour is stored as a palette index, so it is looked up in the workbook's
		// custom palette before being compared with opaque red.
		assertEquals(0xFFFF0000, HSSFColor.getForegroundArgb(table.getWorkBook().getCustomPalette().getColor(CellBorderReader.getBottomBorderColor(style))));
		assertTrue(shows(table, 0xFFFF0000));
		com.lanrobex.sdk.view.poi.ss.util.MergedRegion merged = table.getCell(4, 0).getMergedRange();
		assertEquals(Arrays.asList(4, 0, 5, 2), Arrays.asList(merged.firstRow, merged.firstColumn, merged.lastRow, merged.lastColumn));
		// nextPage moves to the second sheet, and getCurrentPage then reports 2, so pages are
		// counted from 1.
		assertTrue(controller.nextPage());
		assertEquals(2, controller.getCurrentPage());
		assertEquals("second\n", copy(table, 0, 0));
	}

	@Test
	public void opensXlsx() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		fill(book);
		checkWorkbook(open(save(book, "book.xlsx"), null));
	}

	@Test
	public void opensXls() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		fill(book);
		checkWorkbook(open(save(book, "book.xls"), null));
	}

	/** A copied range has one line per row, with an empty line for each missing row. */
	@Test
	public void copiesRowsWithTheGapsBetweenThem() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		fill(book);
		// Selecting A1:E5 gives "Name\tValue\n" and "x\t1.5\n", then "\t\t\n" for row 3, which
		// holds only C3, then "\n" for the missing row 4 and "Merged\n" for row 5. Each line stops
		// at the last cell its row holds, not at column E.
		assertEquals("Name\tValue\nx\t1.5\n\t\t\n\nMerged\n", copy(open(save(book, "book.xlsx"), null), 4, 4));
	}

	/** The scroll limits take every column and row of the sheet, on every call. */
	@Test
	public void scrollLimitsCoverTheWholeSheet() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		fill(book);
		// POI column widths are in 1/256 of a character, so this makes column A 40 characters
		// wide.
		book.getSheet("Data").setColumnWidth(0, 40 * 256);
		book.getSheet("Data").getRow(0).setHeightInPoints(60);
		TableView table = open(save(book, "wide.xlsx"), null);
		int width = 0;
		// The expected extent adds one to every width across all 256 columns and every height
		// across all 65536 rows, which checks that the limits cover the full sheet and not just
		// the used cells.
		for (int column = 0; column <= 255; column++) {
			width += table.getColumnWidth(column) + 1;
		}
		int height = 0;
		for (int row = 0; row <= 65535; row++) {
			height += table.getRowHeight(row) + 1;
		}
		// Asked twice, so a second call must give the same limits as the first.
		for (int call = 0; call < 2; call++) {
			assertEquals(width - table.getWidth(), table.getMaxScrollX());
			assertEquals(height - table.getHeight(), table.getMaxScrollY());
		}
	}

	/** A size change keeps the scroll position and the selected cell on screen. */
	@Test
	public void resizingKeepsTheScrollAndTheSelection() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		fill(book);
		TableView table = open(save(book, "book.xlsx"), null);
		CellRange range = new CellRange();
		// Selects the single cell at row 100 of column A, well below the first screen.
		range.setRange(100, 0, 100, 0, 100, 0);
		table.setSelection(range);
		// Shrinking to 500 pixels high must scroll down to keep row 100 in view; the looper is
		// idled so any posted scroll runs before scrollY is read.
		table.layout(0, 0, 800, 500);
		shadowOf(Looper.getMainLooper()).idle();
		int scrollY = table.scrollY;
		assertTrue(scrollY > 0);
		table.layout(0, 0, 800, 600);
		shadowOf(Looper.getMainLooper()).idle();
		// Growing back to 600 pixels must leave the scroll where it was.
		assertEquals(scrollY, table.scrollY);
	}

	/** An encrypted .xls is reported before loading; a wrong password gives onWrongPassword. */
	@Test
	public void encryptedXlsNeedsItsPassword() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		fill(book);
		// The password is set only while the workbook is written, so the file is encrypted while
		// reading must supply the password through loadFile.
		Biff8EncryptionKey.setCurrentUserPassword("secret");
		File file = save(book, "locked.xls");
		Biff8EncryptionKey.setCurrentUserPassword(null);
		WorkBookViewController controller = (WorkBookViewController) DocumentViewFactory.newExcelView(context).getController();
		assertTrue(controller.checkEncrypted(file));
		assertFalse(controller.checkEncrypted(save(new HSSFWorkbook(), "plain.xls")));

		open(file, "wrong");
		assertTrue(wrongPassword);
		assertFalse(loaded);
		// The flag is cleared by hand, otherwise the wait loop in the next open would stop at
		// once.
		wrongPassword = false;
		checkWorkbook(open(file, "secret"));
		assertNull(error);
	}

	/** An encrypted .xls opened with no password gives onWrongPassword, so the caller stops waiting. */
	@Test
	public void encryptedXlsWithoutPasswordIsReported() throws Exception {
		Biff8EncryptionKey.setCurrentUserPassword("secret");
		File file = save(new HSSFWorkbook(), "locked.xls");
		Biff8EncryptionKey.setCurrentUserPassword(null);
		open(file, null);
		assertTrue(wrongPassword);
	}

	/**
	 * A bar chart made by POI (no theme part) is added to its sheet and drawn in its series fill
	 * colour, inside the view: rows are measured in points.
	 */
	@Test
	public void drawsXlsxChart() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		XSSFSheet sheet = book.createSheet("Data");
		for (int i = 0; i < 3; i++) {
			Row row = sheet.createRow(i);
			row.createCell(0).setCellValue("c" + i);
			row.createCell(1).setCellValue(i + 2);
		}
		XSSFDrawing drawing = sheet.createDrawingPatriarch();
		// The anchor spans columns 3 to 9 and rows 0 to 15, right of the data and inside the
		// 800x600 view.
		XSSFChart chart = drawing.createChart(drawing.createAnchor(0, 0, 0, 0, 3, 0, 9, 15));
		XDDFBarChartData bars = (XDDFBarChartData) chart.createData(ChartTypes.BAR,
				chart.createCategoryAxis(AxisPosition.BOTTOM), chart.createValueAxis(AxisPosition.LEFT));
		bars.setBarDirection(BarDirection.COL);
		XDDFChartData.Series series = bars.addSeries(
				XDDFDataSourcesFactory.fromStringCellRange(sheet, new CellRangeAddress(0, 2, 0, 0)),
				XDDFDataSourcesFactory.fromNumericCellRange(sheet, new CellRangeAddress(0, 2, 1, 1)));
		// The fill bytes 22 66 CC are the pixel 0xFF2266CC that shows looks for.
		series.setFillProperties(new XDDFSolidFillProperties(XDDFColor.from(new byte[] {0x22, 0x66, (byte) 0xCC})));
		chart.plot(bars);

		TableView table = open(save(book, "chart.xlsx"), null);
		assertTrue("loaded", loaded);
		// The chart is the sheet's one child.
		assertEquals(1, table.getWorkBook().getSheetAt(0).getChildCount());
		assertTrue(shows(table, 0xFF2266CC));
	}

	/** A chart whose series holds its values in the chart itself, with no cell range, is drawn. */
	@Test
	public void drawsXlsxChartOfLiteralValues() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		XSSFSheet sheet = book.createSheet("Data");
		XSSFDrawing drawing = sheet.createDrawingPatriarch();
		XSSFChart chart = drawing.createChart(drawing.createAnchor(0, 0, 0, 0, 3, 0, 9, 15));
		XDDFBarChartData bars = (XDDFBarChartData) chart.createData(ChartTypes.BAR,
				chart.createCategoryAxis(AxisPosition.BOTTOM), chart.createValueAxis(AxisPosition.LEFT));
		bars.setBarDirection(BarDirection.COL);
		// fromArray keeps the categories and values inside the chart part, so no cell range backs
		// the series.
		XDDFChartData.Series series = bars.addSeries(XDDFDataSourcesFactory.fromArray(new String[] {"c0", "c1", "c2"}),
				XDDFDataSourcesFactory.fromArray(new Integer[] {2, 3, 4}));
		series.setFillProperties(new XDDFSolidFillProperties(XDDFColor.from(new byte[] {0x22, 0x66, (byte) 0xCC})));
		chart.plot(bars);

		TableView table = open(save(book, "literal.xlsx"), null);
		assertTrue("loaded", loaded);
		assertTrue(shows(table, 0xFF2266CC));
	}

	/**
	 * Builds a link to worksheet cells by parsing the range text, such as "Data!$B$1:$B$3", into
	 * formula tokens for the record.
	 */
	private static LinkedDataRecord link(byte type, String cells, HSSFWorkbook book) {
		LinkedDataRecord link = new LinkedDataRecord();
		link.setLinkType(type);
		link.setReferenceType(LinkedDataRecord.REFERENCE_TYPE_WORKSHEET);
		link.setFormulaOfLink(HSSFFormulaParser.parse(cells, book, FormulaType.NAMEDRANGE, 0));
		return link;
	}

	/**
	 * A column chart in a binary workbook (POI writes no HSSF charts, so its chart object and
	 * substream are built from records as Excel lays them out) is added to its sheet and its
	 * series drawn from the sheet's cells in the series fill colour.
	 */
	@Test
	public void drawsXlsChart() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet("Data");
		for (int i = 0; i < 3; i++) {
			Row row = sheet.createRow(i);
			row.createCell(0).setCellValue("c" + i);
			row.createCell(1).setCellValue(i + 2);
		}
		HSSFPatriarch drawing = sheet.createDrawingPatriarch();
		// The simple shape gives the sheet a drawing object with an ObjRecord; the loop below
		// marks that object as a chart.
		drawing.createSimpleShape(new HSSFClientAnchor(0, 0, 0, 0, (short) 3, 0, (short) 9, 15));
		for (org.apache.poi.hssf.record.Record object : drawing.getBoundAggregate().getShapeToObjMapping().values()) {
			if (object instanceof ObjRecord) {
				((CommonObjectDataSubRecord) ((ObjRecord) object).getSubRecords().get(0))
						.setObjectType(CommonObjectDataSubRecord.OBJECT_TYPE_CHART);
			}
		}
		BOFRecord bof = new BOFRecord();
		bof.setVersion(BOFRecord.VERSION);
		bof.setType(BOFRecord.TYPE_CHART);
		SeriesTextRecord name = new SeriesTextRecord();
		name.setText("Sales");
		DataFormatRecord format = new DataFormatRecord();
		format.setPointNumber((short) -1);
		AreaFormatRecord fill = new AreaFormatRecord();
		// The test expects this record's 0xCC6622 to be drawn as 0xFF2266CC, the colour used in
		// the xlsx chart tests, so its bytes are read in the reverse order.
		fill.setForegroundColor(0xCC6622);
		fill.setPattern((short) 1);
		List<RecordBase> records = sheet.getSheet().getRecords();
		int afterDrawing = 0;
		// The post-increment leaves afterDrawing one past the first EscherAggregate, so the chart
		// substream is inserted right after the drawing that holds its object.
		while (!(records.get(afterDrawing++) instanceof EscherAggregate)) {
		}
		// The BOF and EOF records bound the chart substream. Each BeginRecord opens a block closed
		// by an EndRecord: the chart, the series with its links, name and format, and the format's
		// area fill. The BarRecord comes after the series block has closed.
		records.addAll(afterDrawing, Arrays.asList(bof, new ChartRecord(), new BeginRecord(), new SeriesRecord(),
				new BeginRecord(), link(LinkedDataRecord.LINK_TYPE_VALUES, "Data!$B$1:$B$3", book),
				link(LinkedDataRecord.LINK_TYPE_CATEGORIES, "Data!$A$1:$A$3", book), name, format,
				new BeginRecord(), fill, new EndRecord(), new EndRecord(), new BarRecord(), new EndRecord(),
				EOFRecord.instance));

		TableView table = open(save(book, "chart.xls"), null);
		assertTrue("loaded", loaded);
		assertEquals(1, table.getWorkBook().getSheetAt(0).getChildCount());
		// The series name comes from the SeriesTextRecord built above.
		assertEquals("Sales", table.getWorkBook().getSheetAt(0).getChart(0).getSeries(0).getName());
		assertTrue(shows(table, 0xFF2266CC));
	}
}
