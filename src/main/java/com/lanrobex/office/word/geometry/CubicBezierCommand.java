/*
 * Holds one cubic Bézier step as three x/y pairs in the order given; toString labels it as a
 * cubic-bezier-to command.
 */
package com.lanrobex.office.word.geometry;

public final class CubicBezierCommand extends PathCommand {
	
	public double controlX1,controlY1,controlX2,controlY2,controlX3,controlY3;
	
	public CubicBezierCommand(double x1,double y1,double x2,double y2,double x3,double y3){
		controlX1 = x1;
		controlY1 = y1;
		controlX2 = x2;
		controlY2 = y2;
		controlX3 = x3;
		controlY3 = y3;
	}

	@Override
	public String toString() {
		return "CubicBezToCommand [x1=" + controlX1 + ", y1=" + controlY1
				+ ", x2=" + controlX2 + ", y2=" + controlY2 + ", x3="
				+ controlX3 + ", y3=" + controlY3 + "]";
	}
	
}
