/*
 * Static lookups fetch the shared ResourceCenter from ResourceCenterFactory.factory and delegate
 * to its loadString or loadDrawable. Subclasses map integer ids to strings and drawables.
 */
package com.lanrobex.office.word.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Abstract class of ResourceCenter.
 */
public abstract class ResourceCenter {

	public static String getString(Context context, int key) {
		// The shown factory always returns the same DefaultResourceCenter instance.
		ResourceCenterFactory factory = ResourceCenterFactory.factory;
		ResourceCenter center = factory.getCenter();
		return center.loadString(key);
	}

	public static Drawable getDrawable(Context context, int key) {
		ResourceCenterFactory factory = ResourceCenterFactory.factory;
		ResourceCenter center = factory.getCenter();
		return center.loadDrawable(context, key);
	}

	public abstract String loadString(int id);

	public abstract Drawable loadDrawable(Context context, int id);
}
