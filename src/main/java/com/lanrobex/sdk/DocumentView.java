/*
 * Public interface pairing an Android View with the controller for its document; the Keep
 * annotations preserve its member names for callers.
 */
package com.lanrobex.sdk;

import android.view.View;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * A document view made by {@link DocumentViewFactory}: the view to put in a layout and the
 * controller that loads and drives its document.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface DocumentView {

	DocumentViewController getController();

	View asView();

	/**
	 * Releases the document; the view must not be used afterwards.
	 */
	void destroy();
}
