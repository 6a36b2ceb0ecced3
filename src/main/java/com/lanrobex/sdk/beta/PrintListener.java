/*
 * Progress callback for rendering pages; its one method receives the number of pages drawn so far.
 */
package com.lanrobex.sdk.beta;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface PrintListener {
	/**
	 * @param progress
	 *            the number of pages drawn so far.
	 */
	void onProgressChanged(int progress);
}
