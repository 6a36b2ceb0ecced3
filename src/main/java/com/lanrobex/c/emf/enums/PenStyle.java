/*
 * Decodes a packed pen style word into Android Paint settings. Separate masks pull out the end cap
 * (0x0f00), the join (0xf000) and the dash kind (the low four bits). Each helper maps its field to
 * a Paint value, or logs a warning and falls back to a default.
 */
package com.lanrobex.c.emf.enums;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.Log;

public enum PenStyle {

	/* Pen Type */

	PS_COSMETIC(0x00000000),

	PS_GEOMETRIC(0x00010000),

	/* End Caps (geometric pens only) */

	PS_ENDCAP_ROUND(0x00000000),

	PS_ENDCAP_SQUARE(0x00000100),

	PS_ENDCAP_FLAT(0x00000200),

	/* Join Styles (geometric pens only) */

	PS_JOIN_ROUND(0x00000000),

	PS_JOIN_BEVEL(0x00001000),

	PS_JOIN_MITER(0x00002000),

	/* Pen Style */

	PS_SOLID(0x00000000),

	PS_DASH(0x00000001),

	PS_DOT(0x00000002),

	PS_DASHDOT(0x00000003),

	PS_DASHDOTDOT(0x00000004),

	PS_NULL(0x00000005),

	PS_INSIDEFRAME(0x00000006),

	PS_USERSTYLE(0x00000007),

	PS_ALTERNATE(0x00000008);

	public final static Paint.Cap toPenCap(int style) {
		Paint.Cap cap;
		// 0x00010200 masks to 0x200 and gives BUTT; an unlisted cap such as 0x300 is logged and
		// drawn ROUND.
		switch (style & 0x0f00) {
		case (0x0100):
			cap = Paint.Cap.SQUARE;
			break;
		case (0x0200):
			cap = Paint.Cap.BUTT;
			break;
		case (0x0000):
			cap = Paint.Cap.ROUND;
			break;
		default:
			Log.w("RENDER", "no such pen cap: " + (style & 0x0f00));
			cap = Paint.Cap.ROUND;
			break;
		}

		return cap;
	}

	/**
	 * Intervals alternate on and off lengths, so {4, 2, 1, 2} is dash, gap, dot, gap; a null
	 * result leaves no dash pattern to apply. A new effect is built on every call.
	 */
	public final static DashPathEffect toDashEffect(int style) {
		DashPathEffect p;

		switch (style & 0x0000000f) {
		case 0x00000000: // PS_SOLID
			p = null;
			break;
		case 0x00000001: // PS_DASH
			p = new DashPathEffect(new float[] { 4, 4 }, 0);
			break;
		case 0x00000002: // PS_DOT
			p = new DashPathEffect(new float[] { 1, 3 }, 0);
			break;
		case 0x00000003: // PS_DASHDOT
			p = new DashPathEffect(new float[] { 4, 2, 1, 2 }, 0);
			break;
		case 0x00000004: // PS_DASHDOTDOT
			p = new DashPathEffect(new float[] { 4, 2, 1, 2, 1, 2 }, 0);
			break;
		case 0x00000005: // PS_NULL
			p = null;
			break;
		// {1, 0} has no off interval, so the line draws unbroken; the default, which PS_ALTERNATE
		// at 8 reaches, uses the same pattern.
		case 0x00000007: // PS_USERSTYLE
			p = new DashPathEffect(new float[] { 1, 0 }, 0);
			break;
		case 0x00000006: // PS_INSIDEFRAME
			p = null;
			break;
		default:
			Log.w("RENDER", "no such dash: " + (style & 0x0000000f));
			p = new DashPathEffect(new float[] { 1, 0 }, 0);
			break;
		}
		return p;
	}

	public final static PenStyle fromValue(int style) {
		for (PenStyle s : PenStyle.values()) {
			// Only the low four bits are compared, so 0x00010203 yields PS_DASHDOT; nibbles 9 to
			// 15 match nothing and give PS_NULL.
			if ((style & 0x0000000f) == s.getValue()) {
				return s;
			}
		}
		return PenStyle.PS_NULL;
	}

	public final static Paint.Join toJoin(int style) {
		Paint.Join join;
		// 0x1000 gives BEVEL, 0x2000 MITER and 0 ROUND; any other join bits are logged and treated
		// as ROUND.
		switch (style & 0x0000f000) {
		case (0x00001000):
			join = Paint.Join.BEVEL;
			break;
		case (0x00002000):
			join = Paint.Join.MITER;
			break;
		case (0x00000000):
			join = Paint.Join.ROUND;
			break;
		default:
			Log.w("RENDER", "no such pen cap: " + (style & 0x0000f000));
			join = Paint.Join.ROUND;
			break;
		}
		return join;
	}

	private int value;

	PenStyle(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
