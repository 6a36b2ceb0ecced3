/*
 * Public callback interface for document loading: progress updates plus the wrong-password, error
 * and loaded outcomes. The Keep annotations preserve its member names.
 */
package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Receives the progress and outcome of {@link DocumentViewController#loadFile}. Calls may come
 * from the loading thread.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface LoadListener {

	/**
	 * The document is encrypted and the password given to loadFile does not open it.
	 */
	void onWrongPassword();

	/**
	 * @param progress
	 *            0 to 10000.
	 */
	void onProgressChanged(int progress);

	/**
	 * msg and e describe why loading failed.
	 */
	void onError(String msg, Throwable e);

	void onDocumentLoaded();
}
