/*
 * Holds one integer per list level and prints each as its own "listLevelN:value" line, N being the
 * array position; a null array prints an empty string.
 */
package com.lanrobex.office.powerpoint.view.layout;

public final class ListLevels {
	public int[] levels;

	@Override
	public final String toString() {
		StringBuilder strBuilder = new StringBuilder();
		if (levels != null) {
			for (int i = 0; i < levels.length; i++) {
				strBuilder.append("listLevel");
				strBuilder.append(i);
				strBuilder.append(":");
				strBuilder.append(levels[i]);
				strBuilder.append("\n");
			}
		}
		return strBuilder.toString();
	}

}
