/*
 * Holds one relationship's id and a target path resolved against a base directory.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class Relationship {
	public String id;
	public String target;

	public Relationship() {
		id = null;
		target = null;
	}

	public final void setId(String aId) {
		id = null;
		if (aId != null) {
			id = new String(aId);
		}
	}

	/**
	 * Each leading "../" drops one segment from aPath, used as a directory prefix: with
	 * "xl/worksheets/", "a.xml" becomes "xl/worksheets/a.xml" and "../a.xml" becomes "xl/a.xml"; a
	 * null aPath keeps the target as given.
	 */
	public final void resolveTarget(String aTarget, String aPath) {
		int i;
		String prefix;

		target = null;
		if (aTarget != null) {
			if (aPath != null) {
				i = aPath.length() - 1;
				prefix = new String("../");
				while (aTarget.startsWith(prefix)) {
					i--;
					while (i >= 0 && aPath.charAt(i) != '/') {
						i--;
					}
					aTarget = aTarget.substring(3);
				}
				prefix = new String();
				if (i <= 0) {
					target = prefix.concat(aTarget);
				} else {
					i++;
					prefix = aPath.substring(0, i);
					target = prefix.concat(aTarget);
				}
			} else {
				target = new String(aTarget);
			}
		}
	}
}
