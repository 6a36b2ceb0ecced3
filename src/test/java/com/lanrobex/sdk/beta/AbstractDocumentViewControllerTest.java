/*
 * Checks how AbstractDocumentViewController's printPageAsImages lays pages onto sheet images and
 * writes them to a folder. The controller is a stub in which only drawPage does work: it logs each
 * call and fills its cell with one colour per page. Each test then decodes the written files and
 * samples pixels at cell centres, so the result shows both where a page landed and whether it was
 * drawn at all. Progress values, removal of old files and rejection of bad arguments are checked
 * against the same stub.
 */
package com.lanrobex.sdk.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanrobex.sdk.LoadListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbstractDocumentViewControllerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Indexed by page number, so the stub can draw only pages 0 to 2.
	 */
	private static final int[] PAGE_COLORS = { Color.RED, Color.GREEN, Color.BLUE };

	/** Records each drawPage call and fills the cell with the page's colour. */
	private final List<String> drawn = new ArrayList<String>();

	/**
	 * Every method except drawPage is a no-op or returns zero or false, so the tests depend on the
	 * printing code alone.
	 */
	private final AbstractDocumentViewController controller = new AbstractDocumentViewController() {
		@Override
		public void drawPage(Canvas canvas, int pageNumber, int imageWidth, int imageHeight) {
			// Logged as "page:widthxheight", which shows the cell size the controller chose for
			// each page.
			drawn.add(pageNumber + ":" + imageWidth + "x" + imageHeight);
			Paint paint = new Paint();
			paint.setColor(PAGE_COLORS[pageNumber]);
			canvas.drawRect(0, 0, imageWidth, imageHeight, paint);
		}

		public int getMaxScrollX() { return 0; }
		public int getMaxScrollY() { return 0; }
		public int getScrollX() { return 0; }
		public int getScrollY() { return 0; }
		public void scrollTo(int x, int y, boolean checkBoundaries) { }
		public void goToTop() { }
		public void goToBottom() { }
		public void setPinchZoomEnabled(boolean enabled) { }
		public void setPageScaleListener(PageScaleListener l) { }
		public void setPageScrollListener(PageScrollListener l) { }
		public void setBackgroundColor(int color) { }
		public void zoomIn() { }
		public void zoomOut() { }
		public void loadFile(String filePath, LoadListener listener) { }
		public void stopLoading() { }
		public boolean checkEncrypted(File templateSdcardDir) { return false; }
	};

	private static Bitmap decode(File file) throws Exception {
		byte[] data = Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * A tolerance of 40 per channel allows for JPEG compression changing the pure colours; the
	 * failure message gives the actual pixel in hex.
	 */
	private static void assertNear(int expected, int actual) {
		// JPEG output: compare each channel loosely.
		assertTrue(Integer.toHexString(actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 40
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	@Test
	public void twoPagesASheetAreDrawnSideBySideIntoNumberedImages() throws Exception {
		File out = tmp.newFolder("print");
		File stale = new File(out, "stale.jpg");
		assertTrue(stale.createNewFile());
		final List<Integer> progress = new ArrayList<Integer>();

		// A 600x400 sheet with two pages a sheet gives each page a 300x400 cell, so three pages
		// fill one sheet and half of another.
		controller.printPageAsImages(Arrays.asList(0, 1, 2), 600, 400, 2, false, 0, out, "JPG",
				new PrintListener() {
					@Override
					public void onProgressChanged(int p) {
						progress.add(p);
					}
				});

		assertEquals(Arrays.asList("0:300x400", "1:300x400", "2:300x400"), drawn);
		// Four progress values for three pages: the list starts at 0 and rises by one as each page
		// is drawn.
		assertEquals(Arrays.asList(0, 1, 2, 3), progress);
		// The stale file is gone and only the two new images are left, so the output folder is
		// emptied before writing.
		assertFalse(stale.exists());
		assertEquals(2, out.list().length);
		File first = new File(out, "0.jpg");
		File second = new File(out, "1.jpg");
		// (150, 200) is the centre of the left cell and (450, 200) the centre of the right cell.
		assertNear(Color.RED, decode(first).getPixel(150, 200));
		assertNear(Color.GREEN, decode(first).getPixel(450, 200));
		// the last sheet is written half full: its second cell stays white
		assertNear(Color.BLUE, decode(second).getPixel(150, 200));
		assertNear(Color.WHITE, decode(second).getPixel(450, 200));
	}

	@Test
	public void aQuarterTurnSwapsTheImageSides() throws Exception {
		File out = tmp.newFolder("rotated");
		// A 90 degree turn of a 600x800 sheet should give an 800x600 image whose centre, (400,
		// 300), still holds page 0.
		controller.printPageAsImages(Arrays.asList(0), 600, 800, 1, false, 90, out, "png", null);

		Bitmap image = decode(new File(out, "0.png"));
		assertEquals(800, image.getWidth());
		assertEquals(600, image.getHeight());
		assertNear(Color.RED, image.getPixel(400, 300));
	}

	@Test
	public void pngImagesHoldPngData() throws Exception {
		File out = tmp.newFolder("png");
		controller.printPageAsImages(Arrays.asList(0), 60, 40, 1, false, 0, out, "png", null);
		byte[] data = Files.readAllBytes(new File(out, "0.png").toPath());
		// The first four bytes of a PNG file are 0x89 followed by "PNG"; ISO-8859-1 maps each byte
		// to one char.
		assertEquals("\u0089PNG", new String(data, 0, 4, "ISO-8859-1"));
	}

	@Test
	public void badArgumentsAreRejectedBeforeTheFolderIsTouched() throws Exception {
		File out = tmp.newFolder("kept");
		File earlier = new File(out, "0.jpg");
		assertTrue(earlier.createNewFile());
		// Each row holds pages a sheet, rotation and format: three pages a sheet, a 45 degree turn
		// and "gif" are each expected to be refused.
		Object[][] bad = { { 3, 0, "jpg" }, { 2, 45, "jpg" }, { 1, 0, "gif" } };
		for (Object[] args : bad) {
			try {
				controller.printPageAsImages(Arrays.asList(0), 600, 400, (Integer) args[0], false,
						(Integer) args[1], out, (String) args[2], null);
				// fail throws an AssertionError, which the catch below does not take, so a call
				// that is accepted fails the test.
				fail(Arrays.toString(args));
			} catch (IllegalArgumentException expected) {
			}
		}
		// The file that was already there survives and nothing is drawn, so validation happens
		// before the folder is cleared or any page is drawn.
		assertTrue(earlier.exists());
		assertTrue(drawn.isEmpty());
	}
}
