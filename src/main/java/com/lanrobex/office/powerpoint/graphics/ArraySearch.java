/*
 * Finds the first index in a sorted int range whose value is at least x.
 */
package com.lanrobex.office.powerpoint.graphics;

public final class ArraySearch {

	public static int lowerBound(int[] a, int x, int fromIndex, int toIndex) {
		if (fromIndex == toIndex) {
			return toIndex;
		}
		int lo = fromIndex;
		int hi = toIndex - 1;
		int mid = (lo + hi) >> 1;
		while (lo < hi) {
			if (a[mid] < x) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
			mid = (lo + hi) >> 1;
		}
		// If all values are below x, this returns toIndex.
		if (a[mid] < x) {
			mid ++;
		}
		return mid;
	}

}
