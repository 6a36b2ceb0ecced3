package com.lanrobex.office.word.helpers;

import android.util.Log;

import com.lanrobex.office.word.util.DebugUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A class to manage logging in a centralized way.
 */
public final class Logger {

	private static final Map<String, DebugUtils.ExecutionCost> executionCosts = new HashMap<String, DebugUtils.ExecutionCost>();
	public static boolean enabled = true;
	

	/**
	 * When object is given, methodName is prefixed with its simple class name. A Class argument is
	 * used directly rather than its own class.
	 */
	public static void logFormatted(Object object, String methodName,
			String message, Object... params) {
		if (!enabled)
			return;
		
		String className;
		if (object != null) {
			Class<?> cls;
			// are we talking about our class, or about some instance of it
			if (object instanceof Class<?>) {
				cls = ((Class<?>) object);
			} else {
				cls = object.getClass();
			}
			className = cls.getSimpleName();

			// anonymous classes have an empty simple name
			if (className.length() == 0) {
				className = object.getClass().getName();
			}

			methodName = className + "." + methodName;
		}

		// Without params, the message is not passed through String.format, so a literal '%' in it
		// is safe.
		if (params == null || params.length == 0) {
			Log.e("OfficeOffice", methodName + "()  " + message);
		} else
			Log.e("OfficeOffice",
					methodName + "()  " + String.format(message, params));
	}

	public static void logValue(Object object) {
		if (!enabled)
			return;
		// Everything is logged at error level under one tag, so it shows up under default log
		// filters.
		Log.e("OfficeOffice", object+"");
	}
}
