/*
 * Workbook controller that adds to page navigation: listing and switching sheets, scrolling,
 * selection text, a replaceable copy listener, and printing. For printing, setPrintCut sets the
 * area a sheet is cut into and printPageAsImages writes the pages as image files, reporting to a
 * PrintListener. The Keep annotations preserve its member names.
 */
package com.lanrobex.sdk;

import android.graphics.Rect;

import com.lanrobex.sdk.beta.PrintListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Controller of a workbook: one sheet a page.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface WorkBookViewController extends PageViewController {

	/**
	 * Sheet names in workbook order; valid once the document is loaded.
	 */
	List<String> getSheetsName();

	/**
	 * @param index
	 *            0 based sheet index.
	 */
	void changeSheet(int index);

	/**
	 * x and y are the offsets to scroll by.
	 */
	void scrollBy(int x, int y);

	/**
	 * Sets the printable area that a sheet is cut into when printed; margins may be null.
	 */
	void setPrintCut(int areaWidth, int areaHeight, Rect margins);

	/**
	 * Draws the given pages into image files "0", "1", ... in imagePath.
	 */
	void printPageAsImages(List<Integer> printPages, int imageWidth, int imageHeight,
			int pagesPerSheet, boolean vertical, int rotateDegree, File imagePath,
			String imageExtension, PrintListener printListener) throws IOException;

	/**
	 * Text of the current selection.
	 */
	String getSelectionText();

	/**
	 * Set a custom copy listener.
	 * 
	 * @param listener
	 *            the new listener, <code>null</code> to disable.
	 * @return the previous listener, <code>null</code> if none.
	 */
	@Nullable
	InternalCopyListener setInternalCopyListener(@Nullable InternalCopyListener listener);
}
