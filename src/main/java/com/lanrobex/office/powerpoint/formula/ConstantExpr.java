/*
 * Maps a GuideConstant to a number: size-based constants are derived from the w and h entries of
 * the guide map, and angle constants are fixed values in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 常量表达式，其值由w、h计算得到，或者是固定的角度值
 */
public final class ConstantExpr extends BaseExpr {
	private GuideConstant constant;
	
	public ConstantExpr(GuideConstant guideConstant) {
		this.constant = guideConstant;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// The map must hold both w and h; a missing key unboxes null and throws
		// NullPointerException, even for constants that use neither.
		double w = guides.get("w");
		double h = guides.get("h");
		double retval;
		switch (constant) {
		case _b:
			retval = h;
			break;
		case _cd2:
			// 10800000 units is 180 degrees, and the other angle cases scale from it, e.g. _cd4 is
			// 5400000, which is 90 degrees.
			retval = 10800000.0d;
			break;
		case _h:
			retval = h;
			break;
		case _hd2:
			retval = h / 2.0d;
			break;
		case _hd4:
			retval = h / 4.0d;
			break;
		case _hd5:
			retval = h / 5.0d;
			break;
		case _hd6:
			retval = h / 6.0d;
			break;
		case _hd8:
			retval = h / 8.0d;
			break;
		case _r:
			retval = w;
			break;
		case _ss:
			// The ss cases use the shorter side: w=200, h=100 gives 100, so _ssd4 is 25 and _ssd8
			// is 12.5.
			retval = Math.min(w, h);
			break;
		case _ssd4:
			retval = Math.min(w, h) / 4.0d;
			break;
		case _ssd6:
			retval = Math.min(w, h) / 6.0d;
			break;
			case _ssd2:
			retval = Math.min(w, h) / 2.0d;
			break;
		case _ssd8:
			retval = Math.min(w, h) / 8.0d;
			break;
		case _t:
			retval = 0.0d;
			break;
		case _vc:
			retval = h / 2.0d;
			break;
		case _w:
			retval = w;
			break;
		case _wd10:
			retval = w / 10.0d;
			break;
		case _wd8:
			retval = w / 8.0d;
			break;
		case _wd6:
			retval = w / 6.0d;
			break;
		case _wd5:
			retval = w / 5.0d;
			break;
		case _wd4:
			retval = w / 4.0d;
			break;
		case _wd2:
			retval = w / 2.0d;
			break;
		case _3cd8:
			retval = 8100000.0d;
			break;
		case _5cd8:
			retval = 13500000.0d;
			break;
		case _7cd8:
			retval = 18900000.0d;
			break;
		case _3cd4:
			retval = 16200000.0d;
			break;
		case _cd4:
			retval = 5400000.0d;
			break;
		case _cd8:
			retval = 2700000.0d;
			break;
		case _hc:
			retval = w / 2.0d;
			break;
		case _l:
			retval = 0.0d;
			break;
		case _ls:
			retval = Math.max(w, h);
			break;
		default:
			// Every current enum value has a case, so this is reached only by a constant added to
			// GuideConstant without a matching case here.
			throw new IllegalStateException("ERROR : " + constant);
		}
		return retval;
	}

	public final String toString() {
		return String.valueOf(this.constant);
	}
}
