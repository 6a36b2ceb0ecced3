/*
 * Maps each property id to the name of the int constant that declares it, in one shared instance.
 * Container classes call registerConstants from their static initializers. register throws on a
 * repeated id, so no two containers may declare the same id value. getName returns null for an id
 * that was never registered.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.google.common.base.Preconditions;

import java.lang.reflect.Field;

public final class PropertyRegistry {
	
	private static final PropertyRegistry INSTANCE = new PropertyRegistry();

	private SparseArray<String> names = new SparseArray<String>();
	
	public static PropertyRegistry getInstance() {
		return INSTANCE;
	}
	
	private PropertyRegistry() {
		
	}
	
	public final void register(int id, String name) {
		// each id may be registered only once
		Preconditions.checkState(names.get(id) == null);
		
		names.put(id, name);
	}
	
	public final void registerConstants(Class<?> cls, int from) {
		for (Field field : cls.getDeclaredFields()) {
			// we are only interested in static final ints
			Class<?> type = field.getType();
			if (type.isPrimitive() && type.equals(int.class)) {
				// 25 == public static final
				if (field.getModifiers() == 25) {
					try {
						int val = field.getInt(0);
						// With from set to 2100, a constant equal to 2101 is registered under its
						// field name, and one equal to 50 is skipped.
						if (val >= from) {
							register(val, field.getName());
						}
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}
				}
			}
		}
	}
	
	public final String getName(int id) {
		return names.get(id);
	}
}
