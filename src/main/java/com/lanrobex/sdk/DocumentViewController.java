package com.lanrobex.sdk;

import java.io.File;
import java.io.IOException;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Base interface for all DocumentViewControllers.
 * 
 * @see WordViewController
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface DocumentViewController {

	int getMaxScrollX();

	int getMaxScrollY();

	int getScrollX();

	int getScrollY();

	/**
	 * Scroll the view to the specified position.
	 */
	void scrollTo(int x, int y, boolean checkBoundaries);

	void goToTop();

	void goToBottom();

	/**
	 * Set whether zoom in or zoom out by pinching.
	 * 
	 * @param enabled
	 */
	void setPinchZoomEnabled(boolean enabled);

	void setPageScaleListener(PageScaleListener l);

	void setPageScrollListener(PageScrollListener l);

	void setBackgroundColor(int color);

	void zoomIn();

	void zoomOut();

	void loadFile(String filePath, LoadListener listener);

	void stopLoading();

	@Keep
	@KeepPublicClassMembers
	@KeepPublicClassMemberNames
	public interface PageScaleListener {
		public void onPageScaleChanged();
	};

	@Keep
	@KeepPublicClassMembers
	@KeepPublicClassMemberNames
	public interface PageScrollListener {
		/**
		 * Method name is spelled as it stands; implementers must match it exactly.
		 */
		public void onPageScolled(boolean start);
	}

	/**
	 * Takes a directory, not the document, and may throw IOException.
	 */
	boolean checkEncrypted(File templateSdcardDir) throws IOException;
}
