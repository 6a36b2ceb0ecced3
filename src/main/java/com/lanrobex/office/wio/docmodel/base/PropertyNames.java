/*
 * Keeps a process-wide map from int ids to names. registerClass fills it by reflection from the
 * public static final int fields a class declares, and getName reads it back, giving null for an
 * unknown id.
 */
package com.lanrobex.office.wio.docmodel.base;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class PropertyNames {

	private static SparseArray cache = new SparseArray();
	public static void register(int id, String name) {
		// The first name registered for an id wins, and later names for the same id are ignored.
		if (cache.get(id) == null) {
			cache.put(id, name);
		}
	}

	private static void registerField(Field field, int min) {
		Class<?> type = field.getType();
		if (type.isPrimitive()) {
			if (type.equals(Integer.TYPE)) {
				// The modifiers must be exactly public, static and final, so a package-private or
				// non-final int field is skipped.
				if (field.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC
						| Modifier.FINAL)) {
					try {
						int val = field.getInt(null);
						// registerClass passes 0 as min, so negative constants are skipped.
						if (val >= min) {
							PropertyNames.register(val, field.getName());
						}
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					} catch (IllegalAccessException ex2) {
						ex2.printStackTrace();
					}
				}
			}
		}
	}

	public static void registerClass(Class<?> cls) {
		// getDeclaredFields returns only the class's own fields, not inherited ones.
		for (Field f : cls.getDeclaredFields()) {
			PropertyNames.registerField(f, 0);
		}
	}

	public static String getName(int id) {
		return (String) cache.get(id);
	}
}
