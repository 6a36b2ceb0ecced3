package com.lanrobex.sdk;

import java.util.List;

import javax.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface WordViewController extends DocumentViewController {

	/**
	 * Represents the style for specific range text. null means there are mixed
	 * values.
	 */
	@Keep
    @KeepPublicClassMembers
    @KeepPublicClassMemberNames
	public static final class SpanStyle {
		/**
		 * This field is omittable. If no changes, it will be kept by default.
		 */
		public Boolean bold;
		/**
		 * This field is omittable. If no changes, it will be kept by default.
		 */
		public Boolean italic;
		/**
		 * This field is omittable. If no changes, it will be kept by default.
		 */
		public Boolean underline;
		/**
		 * This field is omittable. If no changes, it will be kept by default.
		 */
		public Integer fontSize;
		/**
		 * This field is omittable. If no changes, it will be kept by default.
		 */
		public Integer textColor;
	}
	
	@Keep
    @KeepPublicClassMembers
    @KeepPublicClassMemberNames
	public enum RevisingStyle {
		/**
		 * Selects which revision view is shown: the final text, the original, or the original with
		 * revisions marked.
		 */
		FinalStat, OriginalStat, OriginalShowReviStat,
	}

	/**
	 * Get selection start index.
	 * 
	 * @return
	 */
	int getSelectionStart();

	/**
	 * Get selection end index.
	 * 
	 * @return
	 */
	int getSelectionEnd();

	/**
	 * Set selection indexes.
	 * 
	 * @param start
	 * @param end
	 */
	boolean setSelection(int start, int end);

	/**
	 * Get plain text for specific range.
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	String getPlainText(int start, int end);

	/**
	 * Set span style for specific range.
	 * 
	 * @param start
	 * @param end
	 * @throws UnsupportedOperationException
	 *             if unsupported.
	 */
	void setSpanStyle(int start, int end, SpanStyle spanStyle)
			throws UnsupportedOperationException;

	/**
	 * Return span style for specific range.
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	SpanStyle getSpanStyle(int start, int end);

	/**
	 * Save current document.
	 * 
	 * @param listener
	 * @throws UnsupportedOperationException
	 *             if can not save current document.
	 */
	void save(SaveListener listener) throws UnsupportedOperationException;

	/**
	 * Set a custom copy listener.
	 * 
	 * @param listener
	 *            the new listener, <code>null</code> to disable.
	 * @return the previous listener, <code>null</code> if none.
	 */
	@Nullable
	InternalCopyListener setInternalCopyListener(
			@Nullable InternalCopyListener listener);

	/**
	 * Goto a bookmark.
	 * 
	 * @param bookmarkName
	 */
	void goToBookmark(String bookmarkName);

	/**
	 * List bookmarks.
	 * 
	 * @return
	 */
	List<String> listBookmarks();

	void setRevisingStyle(RevisingStyle style);

	/**
	 * Set a listener invoked when selection changed.
	 * 
	 * @param listener
	 */
	@Nullable
	SelectionListener setSelectionListener(@Nullable SelectionListener listener);

	@Keep
    @KeepPublicClassMembers
    @KeepPublicClassMemberNames
	public interface SaveListener {

		void onSaveProgressChanged(int progress);

		void onSaveFinished();

		void onSaveCancelled();

		void onSaveError(String msg, Throwable e);
	}
}
