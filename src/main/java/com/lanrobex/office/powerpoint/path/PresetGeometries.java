/*
 * Caches one geometry per requested name on top of GeometryFactory, under the class lock, so
 * concurrent first calls build each entry once.
 */
package com.lanrobex.office.powerpoint.path;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Shared default-sized preset geometries by name, built once. Callers clone a shared geometry
 * before sizing it.
 */
public final class PresetGeometries {
	private static final Map<String, Geometry> shared = new HashMap<String, Geometry>();

	private PresetGeometries() {
	}

	/**
	 * A preset without a geometry class gives the rectangle.
	 */
	@Nonnull
	public static synchronized Geometry byName(@Nonnull String name) {
		// Names are used as keys exactly as given, so "rect" and "Rect" get separate cached
		// instances.
		Geometry geometry = shared.get(name);
		if (geometry == null) {
			geometry = GeometryFactory.create(name);
			if (geometry == null)
				geometry = GeometryFactory.create("Rect");
			// Fallback rectangles are cached too, so the same unknown name returns that object
			// again; a throw from create caches nothing.
			shared.put(name, geometry);
		}
		return geometry;
	}
}
