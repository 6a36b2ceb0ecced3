package com.lanrobex.sdk;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Factory class for creating DocumentViews.<br>
 * Note that the required delegate modules should be included in your project.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public abstract class DocumentViewFactory {

	@Nullable
	private static Class<?> wordViewClass;

	@Nullable
	private static Class<?> spreadsheetViewClass;

	@Nullable
	private static Class<?> presentationViewClass;

	@Nullable
	private static Class<?> pdfViewClass;

	static {
		// Each view module is optional; a class that is absent leaves its field null, and the
		// matching factory method then returns null.
		try {
			wordViewClass = Class
					.forName("com.lanrobex.office.word.DocumentViewDelegate");
		} catch (ClassNotFoundException e) {
			wordViewClass = null;
		}

		try {
			spreadsheetViewClass = Class
					.forName("com.lanrobex.sdk.view.excel.view.TableView");
		} catch (ClassNotFoundException e) {
			spreadsheetViewClass = null;
		}

		try {
			presentationViewClass = Class
					.forName("com.lanrobex.office.powerpoint.extension.impl.PPTDocumentView");
		} catch (ClassNotFoundException e) {
			presentationViewClass = null;
		}

		try {
			pdfViewClass = Class
					.forName("com.lanrobex.office.pdf.PDFDocumentView");
		} catch (ClassNotFoundException e) {
			pdfViewClass = null;
		}
	}

	/**
	 * Only static factory methods are offered; the class is never instantiated.
	 */
	private DocumentViewFactory() {
	}

	/**
	 * Create a new WordView instance.
	 * 
	 * @param context
	 * @return
	 */
	public static DocumentView newWordView(Context context) {
		return createView(context, wordViewClass);
	}

	/**
	 * Create a new SpreadsheetView instance.
	 * 
	 * @param context
	 * @return
	 */
	public static DocumentView newSpreadsheetView(Context context) {
		return createView(context, spreadsheetViewClass);
	}

	/**
	 * Create a new SpreadsheetView instance.
	 * 
	 * @param context
	 * @return
	 */
	public static DocumentView newExcelView(Context context) {
		// Same as newSpreadsheetView.
		return newSpreadsheetView(context);
	}

	/**
	 * Create a new PresentationView instance.
	 * 
	 * @param context
	 * @return
	 */
	public static DocumentView newPresentationView(Context context) {
		return createView(context, presentationViewClass);
	}

	/**
	 * Create a new PresentationView instance.
	 * 
	 * @param context
	 * @return
	 */
	public static DocumentView newPPTView(Context context) {
		// Same as newPresentationView.
		return newPresentationView(context);
	}

	/**
	 * Create a new PDFView instance.
	 * 
	 * @param context
	 * @return
	 */
	public static DocumentView newPDFView(Context context) {
		return createView(context, pdfViewClass);
	}

	/**
	 * Returns null when the module class was not found, so callers must check the result.
	 */
	private static DocumentView createView(@Nonnull Context context,
			@Nullable Class<?> viewClass) {
		if (viewClass != null) {
			try {
				// Every view class must offer a public (Context, AttributeSet) constructor; it is
				// called with a null attribute set.
				Constructor<?> constructor = viewClass.getConstructor(
						Context.class, AttributeSet.class);
				return (DocumentView) constructor.newInstance(context, null);
			} catch (InvocationTargetException e) {
				// The constructor's own exception is unwrapped so that it appears as the cause.
				throw new RuntimeException(e.getTargetException());
			} catch (Exception e) {
				// Covers a missing constructor, access and instantiation failures, and a
				// ClassCastException if the class is not a DocumentView.
				throw new RuntimeException(e);
			}
		}
		return null;
	}
}
