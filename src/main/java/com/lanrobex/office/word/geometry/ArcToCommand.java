/*
 * Holds one elliptical arc step of a shape path: two radii, a start angle and a swing angle,
 * stored exactly as given.
 */
package com.lanrobex.office.word.geometry;

public final class ArcToCommand extends PathCommand {

	public double wRadius, hRadius;
	public double startAngle,swingAngle;
	
	public ArcToCommand(double wR,double hR,double stAng,double swAng) {
		wRadius = wR;
		hRadius = hR;
		startAngle = stAng;
		swingAngle = swAng;
	}

	@Override
	public String toString() {
		return "ArcToCommand [wR=" + wRadius + ", hR=" + hRadius
				+ ", stAng=" + startAngle + ", swAng=" + swingAngle + "]";
	}
	
}
