/*
 * Callback that signals a selection change; it carries no data, so the new selection has to be
 * read elsewhere.
 */
package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface SelectionListener {
	void onSelectionChanged();
}
