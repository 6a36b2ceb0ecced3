/*
 * Exposes a single factory constant, a ResourceCenterFactoryImpl, that hands out ResourceCenter
 * instances.
 */
package com.lanrobex.office.word.resource;

public interface ResourceCenterFactory {

	ResourceCenterFactory factory = new ResourceCenterFactoryImpl();

	ResourceCenter getCenter();
}
