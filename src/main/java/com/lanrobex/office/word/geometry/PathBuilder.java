/*
 * Gives path-building nodes static helpers that turn simple geometry into path commands. They
 * build a quarter arc between two points, an arc inside a bounding box from its start and end
 * points, an offset line point, and a point on an ellipse at a given angle. Arc angles are
 * returned as degrees times 60000.
 */
package com.lanrobex.office.word.geometry;

public abstract class PathBuilder extends PathNode
{

	/**
	 * The radii are the absolute x and y distances between the points, and the quadrant of the end
	 * point picks the start angle and a swing of plus or minus 90°. For example, clockwise with
	 * larger end x and y gives start 270° and swing 90°.
	 */
	protected static ArcToCommand computeArc(boolean clockWise, double sX, double sY, double eX, double eY)
	{
		double w = Math.abs(eX - sX);
		double h = Math.abs(eY - sY);
		boolean xLg = eX > sX, yLg = eY > sY;
		double s = 0, e = 0;
		if (clockWise)
		{
			if (yLg)
			{
				if (xLg)
				{

					s = 270 * 60000;
					e = 90 * 60000;

				} else
				{

					s = 270 * 60000;
					e = -90 * 60000;

				}
			} else
			{

				s = 90 * 60000;
				if (xLg)
					e = -90 * 60000;
				else
				{
					s = 90 * 60000;
					e = 90 * 60000;
				}
			}
		} else
		{
			if (xLg)
			{
				s = 180 * 60000;
				if (yLg)
					e = -90 * 60000;
				else
					e = 90 * 60000;
			} else
			{
				s = 0;
				if (yLg)
					e = 90 * 60000;
				else
					e = -90 * 60000;
			}
		}

		return new ArcToCommand(w, h, s, e);
	}

	/**
	 * Angles are measured counterclockwise around the box center with y flipped, so a point
	 * straight above the center is at 90°. The sweep runs clockwise from start to end, and the
	 * start is then expressed clockwise as 360 minus it. For example, a start above the center and
	 * an end to its right give end 360, sweep 90 and start 270.
	 */
	protected static ArcBoxCommand computeArcAngles(double x, double y, double rt, double b, double sX, double sY, double eX,
			double eY, boolean cw)
	{
		double midX = (x + rt) / 2;
		double midY = (y + b) / 2;
		double sa = 0, ea = 0;

		double dX, dY;

		dX = sX - midX;
		dY = sY - midY;
		if (dX > 0)
		{
			sa = Math.atan(-dY / dX);
			if (sa < 0)
				sa += 2 * Math.PI;
		} else if (dX == 0)
		{
			// A point straight above or below the center would divide by zero inside atan, so it
			// is placed at 90° or 270° directly.
			if (dY > 0)
				sa = 3 * Math.PI / 2;
			else
				sa = Math.PI / 2;
		} else
		{
			sa = Math.PI - Math.atan(-dY / -dX);
		}

		dX = eX - midX;
		dY = eY - midY;
		if (dX > 0)
		{
			ea = Math.atan(-dY / dX);
			if (ea < 0)
				ea += 2 * Math.PI;
			if (ea == 0)
				ea = 2 * Math.PI;
		} else if (dX == 0)
		{
			if (dY > 0)
				ea = 3 * Math.PI / 2;
			else
				ea = Math.PI / 2;
		} else
		{
			ea = Math.PI - Math.atan(-dY / -dX);
		}

		double st, sw;

		st = 180 / Math.PI * sa;
		ea = ea * (180 / Math.PI);

		if (ea > st)
			sw = 360 - (ea - st);
		else
			sw = st - ea;

		st = 360 - st;

		st *= 60000;
		sw *= 60000;
		return new ArcBoxCommand(x, y, rt - x, b - y, st, sw);
	}

	protected static LineTo newPoint(double x, double y, double ox, double oy)
	{
		return new LineTo(x + ox, y + oy);
	}

	/**
	 * Converts the angle d, in degrees, to the ellipse's parametric angle so the returned offset
	 * from the center lies on the ray at d. For example, wR=2, hR=1 and d=45 give about (0.894,
	 * 0.894).
	 */
	protected static double[] computeEllipsePoint(double wR, double hR, double d)
	{
		double point[] = new double[2];
		double fi = Math.toRadians(d);

		double tan = Math.atan2(wR * Math.sin(fi), hR * Math.cos(fi));
		point[0] = wR * Math.cos(tan);
		point[1] = hR * Math.sin(tan);

		return point;
	}

}
