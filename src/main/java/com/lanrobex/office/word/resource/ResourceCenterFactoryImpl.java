/*
 * Returns one DefaultResourceCenter, created when the class initializes, so every caller of
 * getCenter shares that instance.
 */
package com.lanrobex.office.word.resource;

import proguard.annotation.Keep;

@Keep
public class ResourceCenterFactoryImpl implements ResourceCenterFactory {

	private static final ResourceCenter center = new DefaultResourceCenter();

	ResourceCenterFactoryImpl() {
	}

	@Override
	public final ResourceCenter getCenter() {
		return center;
	}
}
