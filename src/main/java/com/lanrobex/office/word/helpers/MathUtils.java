/*
 * Provides geometry helpers for Euclidean distance and a signed angle between two points, plus a
 * blocking sleep.
 */
package com.lanrobex.office.word.helpers;

import android.graphics.Point;

public final class MathUtils {
	public static float distance(float x0, float y0, float x1, float y1) {
		return (float) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
	}

	public static float angleBetween(Point p0, Point p1) {
		float x0 = p0.x;
		float y0 = p0.y;
		float x1 = p1.x;
		float y1 = p1.y;
		float dx = x0 - x1;
		float dy = y0 - y1;
		// asin of dx over the distance gives -90..90 degrees, and the branches below widen this by
		// the sign of dy. For example, dx=10, dy=-10 gives 45, and dx=10, dy=10 gives 180-45=135.
		// Identical points give NaN, and the method returns 0.
		double radAngle = Math.asin(dx / Math.sqrt((dx * dx + dy * dy)));
		float degAngle = (float) Math.toDegrees(radAngle);

		if (!Float.isNaN(degAngle)) {
			if ((dx >= 0 && dy <= 0) || (dx <= 0 && dy <= 0))
				return degAngle;
			else if (dx <= 0 && dy >= 0)
				return (-180 - degAngle);
			else if (dx >= 0 && dy >= 0)
				return (180 - degAngle);
		}

		return 0;
	}

	public static void sleep(int millis) {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// IGNORE
		}
	}
}
