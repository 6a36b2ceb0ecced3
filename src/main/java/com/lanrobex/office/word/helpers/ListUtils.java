/*
 * Provides small list helpers: an integer sum, first and last elements that give null for an empty
 * list, and a minimum over longs.
 */
package com.lanrobex.office.word.helpers;

import java.util.List;

public final class ListUtils {
	public static int sum(List<Integer> elements) {
		int result = 0;
		for (int x : elements) {
			result += x;	
		}
		return result;
	}
	
	public static <T> T first(List<T> list) {
		if (list.isEmpty())
			return null;
		return list.get(0);
	}

	public static <T> T last(List<T> list) {
		if (list.isEmpty())
			return null;
		return list.get(list.size() - 1);
	}
	
	public static long min(List<Long> list) {
		// The list must hold at least one element, since get(0) throws on an empty list. A null
		// element throws when it is unboxed.
		long i = list.get(0);
		
		for (int j = 1; j != list.size(); j++) {
			i = Math.min(i, list.get(j));
		}
		
		return i;
	}
}
