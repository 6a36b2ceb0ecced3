/*
 * Holds debug helper types; the outer class cannot be instantiated because its only constructor is
 * private.
 */
package com.lanrobex.office.word.util;

/**
 * Debug helpers of the word view.
 */
public final class DebugUtils {

	/**
	 * The time spent in one named piece of code, as Logger keys it by name.
	 */
	public static final class ExecutionCost {
	}

	private DebugUtils() {
	}
}
