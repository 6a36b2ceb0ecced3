/*
 * Extends the page controller with three settings for the swipe direction that turns slides and a
 * switch for touch input.
 */
package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Controller of a presentation: one slide a page.
 */
@Keep
@KeepPublicClassMembers
@KeepPublicClassMemberNames
public interface PresentationController extends PageViewController {

	/**
	 * Slides are turned by a vertical swipe.
	 */
	void setVerticallyFlipPage();

	/**
	 * Slides are turned by a horizontal swipe.
	 */
	void setHorizontallyFlipPage();

	/**
	 * The swipe direction follows the screen orientation.
	 */
	void setAutoDirectionFlipPage();

	void enableTouchEvent(boolean enable);
}
