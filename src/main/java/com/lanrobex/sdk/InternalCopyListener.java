/*
 * Public callback interface with one method that receives copied text; the Keep annotations
 * preserve its names.
 */
package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Receives the text the user copies inside a document view, instead of the system clipboard.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface InternalCopyListener {
	void onCopy(String text);
}
