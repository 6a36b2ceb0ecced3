/*
 * Renders a list of document pages into numbered image files, tiling 1, 2 or 4 pages onto each
 * image and turning the whole sheet by a right angle. printPageAsImages checks its arguments and
 * empties the output directory. It then reuses one bitmap and canvas: for each page it shifts the
 * canvas to the tile slot held in SheetLayout.index and has the subclass's drawPage paint into
 * that slot. The bitmap is written out when the sheet is full or the list ends, and the listener
 * gets progress after every page.
 */
package com.lanrobex.sdk.beta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.sdk.DocumentViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public abstract class AbstractDocumentViewController implements DocumentViewController, PageDrawer {
	
	/**
	 * Keeps the sheet size and tiling for one run; index is the slot of the page being drawn on
	 * the current sheet.
	 */
	private static final class SheetLayout {
		int pagesPerSheet;
		boolean vertical;
		int pageWidth;
		int pageHeight;
		
		/**
		 * Starts at -1 because the loop increments it before use, so the first page on a sheet
		 * gets slot 0.
		 */
		int index = -1;
		
		SheetLayout(int pagesPerSheet, boolean vertical, int pageWidth, int pageHeight) {
			this.pagesPerSheet = pagesPerSheet;
			this.vertical = vertical;
			this.pageWidth = pageWidth;
			this.pageHeight = pageHeight;
		}
	}

	@Deprecated
	public void printPageAsImages(List<Integer> printPages, int imageWidth, int imageHeight, int pagesPerSheet, boolean vertical, int rotateDegree, File imagePath, String imageExtension, PrintListener printListener)
			throws IOException {
		if ((imageWidth <= 0) || (imageHeight <= 0))
			throw new IllegalArgumentException("invalid paper width/height: " + imageWidth + "/" + imageHeight);
	
		if (pagesPerSheet != 1 && pagesPerSheet != 2 && pagesPerSheet != 4) {
			throw new IllegalArgumentException("multiPages must be one of: 1, 2, 4");
		}
		
		if (rotateDegree != 0 && rotateDegree != 90 && rotateDegree != 180 && rotateDegree != 270) {
			throw new IllegalArgumentException("rotateDegree must be one of: 0, 90, 180, 270");
		}
			
		imageExtension = imageExtension.toLowerCase();
		if (imageExtension.equals("jpg") == false && imageExtension.equals("png") == false
				&& imageExtension.equals("bmp") == false) {
			throw new IllegalArgumentException("image format must be one of: jpg, png, bmp");
		}
		
		if (imagePath.exists() == false)
			imagePath.mkdirs();
		
		// Every file already in the directory is deleted, so images from an earlier, longer run do
		// not sit beside the new numbered files.
		File[] oldFiles = imagePath.listFiles();
		if (oldFiles != null) {
			for (File file : oldFiles) {
				file.delete();
			}
		}
		
		int count = printPages.size();
		int printed = 0;
		
		if (printListener != null)
			printListener.onProgressChanged(0);
		
		int realPageWidth = imageWidth;
		int realPageHeight = imageHeight;
		
		// For 90 or 270 the bitmap's sides swap; e.g. an 800x600 sheet at 90 gives a 600x800
		// bitmap.
		if ((rotateDegree / 90) % 2 == 1) {
			int tmp = realPageWidth;
			realPageWidth = realPageHeight;
			realPageHeight = tmp;
		}
		
		Bitmap bitmap = Bitmap.createBitmap(realPageWidth, realPageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		// Maps the unturned imageWidth x imageHeight sheet onto the bitmap. At 90, a sheet point
		// (x, y) lands at (imageHeight - y, x), which covers exactly the 600x800 bitmap from the
		// example. At 0 no case applies and the canvas is left as is.
		switch (rotateDegree) {
		case 90:
			canvas.translate(imageHeight, 0);
			canvas.rotate(90);
			break;
		case 180:
			canvas.translate(imageWidth, imageHeight);
			canvas.rotate(180);
			break;
		case 270:
			canvas.translate(0, imageWidth);
			canvas.rotate(-90);
			break;
		}
		
		SheetLayout sheetLayout = new SheetLayout(pagesPerSheet, vertical, imageWidth, imageHeight);
		
		// Starts the sheet white, so slots left empty on a short last sheet come out white.
		bitmap.eraseColor(Color.WHITE);
		
		int fileIndex = 0;
		for (int i = 0; i < count; i++) {
			int pageNumber = printPages.get(i);
			
			// save and restore wrap the slot shift, so offsets do not build up from page to page.
			canvas.save();
			
			sheetLayout.index++;
			
			if (sheetLayout.pagesPerSheet != 1) {
				if (sheetLayout.pagesPerSheet == 2) {
					if (sheetLayout.vertical) {
						// Two pages are stacked top and bottom when vertical and placed side by
						// side otherwise; slot 1 is moved by half the sheet.
						canvas.translate(0, sheetLayout.index == 1 ? sheetLayout.pageHeight / 2 : 0);
					} else {
						canvas.translate(sheetLayout.index == 1 ? sheetLayout.pageWidth / 2 : 0, 0);
					}
				} else if (sheetLayout.pagesPerSheet == 4) {
					int[] offsetXs;
					int[] offsetYs;
					if (sheetLayout.vertical) {
						// Four pages fill column by column when vertical (top-left, bottom-left,
						// top-right, bottom-right) and row by row otherwise.
						offsetXs = new int[] { 0, 0, sheetLayout.pageWidth / 2, sheetLayout.pageWidth / 2 };
						offsetYs = new int[] { 0, sheetLayout.pageHeight / 2, 0, sheetLayout.pageHeight / 2 };
					} else {
						offsetXs = new int[] { 0, sheetLayout.pageWidth / 2, 0, sheetLayout.pageWidth / 2 };
						offsetYs = new int[] { 0, 0, sheetLayout.pageHeight / 2, sheetLayout.pageHeight / 2 };
					}
					canvas.translate(offsetXs[sheetLayout.index], offsetYs[sheetLayout.index]);
				}
			}
			
			// Tile size: one page gets the full sheet, two vertical get full width and half
			// height, two horizontal get half width and full height, and four get half of each;
			// e.g. an 800x600 sheet with four pages gives 400x300 tiles.
			drawPage(canvas, pageNumber,
					sheetLayout.pagesPerSheet == 1 ? sheetLayout.pageWidth
							: (sheetLayout.pagesPerSheet == 2 && sheetLayout.vertical) ? sheetLayout.pageWidth
							: sheetLayout.pageWidth / 2,
					sheetLayout.pagesPerSheet == 4 ? sheetLayout.pageHeight / 2
							: (sheetLayout.pagesPerSheet == 2 && sheetLayout.vertical) ? sheetLayout.pageHeight / 2
							: sheetLayout.pageHeight);
			
			canvas.restore();
			
			// A sheet is written when its last slot is used or when the page list runs out, so a
			// partly filled last sheet is still saved.
			boolean fullPage = (sheetLayout.index == (sheetLayout.pagesPerSheet - 1));
			boolean lastPage = (i == count - 1);
			
			if (fullPage || lastPage) {
				try {
					// Files are numbered by sheet, e.g. 0.jpg, 1.jpg, independent of the page
					// numbers printed.
					File fileName = new File(imagePath, fileIndex++ + "." + imageExtension);
					OutputStream stream = new FileOutputStream(fileName);
	
					boolean result = false;
					// png is written as PNG data; jpg and bmp as JPEG data, as Android has no BMP encoder.
					result = bitmap.compress(imageExtension.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
	
					stream.close();
					if (result == false)
						throw new IOException("failed to compress image");
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause instanceof IOException)
						throw (IOException) cause;
					
					throw new IOException("Error saving image file: " + e);
				}
			
				//recycle index
				sheetLayout.index = -1;
				// The slot index and the bitmap are reset together, so the next page starts a
				// clean sheet in slot 0.
				bitmap.eraseColor(Color.WHITE);
			}
			printed++;
			if (printListener != null)
				printListener.onProgressChanged(printed);

		}
		
		// Frees the bitmap's pixel memory; it is not touched after this.
		bitmap.recycle();
		System.gc();
	}
	
}
