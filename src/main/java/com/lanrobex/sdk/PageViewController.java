/*
 * Adds page navigation to DocumentViewController: the page count and current page, relative and
 * absolute moves that report failure by returning false, and one replaceable listener for page
 * changes. The Keep annotations preserve the names of the interface and its nested listener.
 */
package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Controller of a document shown a page at a time (slides, sheets). Page numbers start at 1.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface PageViewController extends DocumentViewController {

	int getPageCount();

	int getCurrentPage();

	/**
	 * @return false if already on the last page.
	 */
	boolean nextPage();

	/**
	 * @return false if already on the first page.
	 */
	boolean prevPage();

	/**
	 * @return false if the page is out of range.
	 */
	boolean gotoPage(int page);

	/**
	 * @param listener
	 *            the new listener, <code>null</code> to disable.
	 * @return the previous listener, <code>null</code> if none.
	 */
	PageChangedListener setPageChangedListener(PageChangedListener listener);

	@Keep
	@KeepPublicClassMembers
	@KeepPublicClassMemberNames
	public interface PageChangedListener {
		/**
		 * Declared to throw Exception, so implementations may throw checked exceptions and whoever
		 * invokes it must handle them.
		 */
		void onPageChanged(int pageNumber) throws Exception;
	}
}
