/*
 * Converts VML path strings and polyline point lists into FreeformGeometry objects through a
 * builder. Each public call starts with begin(), which creates a fresh builder and resets the pen,
 * the subpath start and the extent. Commands then move currentX and currentY and grow maxX and
 * maxY through track(), and finish() sets the path box from that extent. The parser keeps this
 * state in fields between steps, so one instance must not run two calls at once. createPath splits
 * the string into command names and numbers, collects the numbers after each command, and applies
 * a command when the next one arrives.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry2.ConstantExpression;
import com.lanrobex.office.word.geometry2.FreeformGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the VML path language (v:shape path, v:polyline points) into a freeform geometry.
 * Coordinates stay in the path's own space; the path box is the extent of its points, so the
 * geometry scales to the shape's size.
 */
public final class VmlPathParser {

	/**
	 * Control distance of a cubic that follows a quarter ellipse.
	 */
	private static final double KAPPA = 0.5522847498;

	private FreeformGeometry.Builder builder;
	private double currentX;
	private double currentY;
	private double startX;
	private double startY;
	private double maxX;
	private double maxY;

	/**
	 * Points are "x1,y1,x2,y2,..." in lengths (plain twips or with a unit); the first point starts
	 * the line and the polyline is shifted so its smallest x and y sit at the origin.
	 */
	public FreeformGeometry createPolyline(String points, double width, double height) {
		List<Double> values = new ArrayList<Double>();
		// Splits on runs of commas and whitespace; the empty part left by a leading separator is
		// skipped.
		for (String part : points.split("[,\\s]+")) {
			if (part.length() > 0) {
				values.add(Double.valueOf(ShapeUtils.parseEmuLength(part)));
			}
		}
		// The minimums are taken over all points. With points 10,20 30,5 they are 10 and 5, so the
		// polyline starts at 0,15 and continues to 20,0.
		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		// Requiring i + 1 below the size drops a trailing odd value.
		for (int i = 0; i + 1 < values.size(); i += 2) {
			minX = Math.min(minX, values.get(i));
			minY = Math.min(minY, values.get(i + 1));
		}
		begin(width, height);
		for (int i = 0; i + 1 < values.size(); i += 2) {
			double x = values.get(i) - minX;
			double y = values.get(i + 1) - minY;
			if (i == 0) {
				moveTo(x, y);
			} else {
				lineTo(x, y);
			}
		}
		// No close command is issued, so the polyline stays open.
		return finish(width, height);
	}

	/**
	 * Parses the path commands m, l, c, r, t, v, x, e, qx, qy, qb, at, ar, wa, wr, al, ae, nf and
	 * ns. Guide references (@n) must have been replaced by numbers before; an empty parameter
	 * counts as 0.
	 */
	public FreeformGeometry createPath(String path, double width, double height) {
		begin(width, height);
		List<Object> tokens = tokenize(path);
		// command holds the pending command until its parameters are read. Numbers that come
		// before the first command are collected and then cleared unused.
		String command = null;
		List<Double> params = new ArrayList<Double>();
		for (Object token : tokens) {
			if (token instanceof String) {
				if (command != null) {
					apply(command, params);
				}
				command = (String) token;
				params.clear();
			} else {
				params.add((Double) token);
			}
		}
		// The last command has no following command to trigger it, so it is applied here.
		if (command != null) {
			apply(command, params);
		}
		return finish(width, height);
	}

	private void begin(double width, double height) {
		builder = new FreeformGeometry.Builder();
		builder.setSize(width, height);
		builder.startPath();
		builder.setFill(ShapePath.FillMode.Norm);
		builder.setStroke(true);
		// The pen and subpath start are reset to the origin, so a path that opens with a relative
		// command starts from 0,0.
		currentX = currentY = startX = startY = 0;
		maxX = maxY = 0;
	}

	private FreeformGeometry finish(double width, double height) {
		// the path box is the extent of the points; a flat path keeps the shape size on that side
		builder.setPathWidth(maxX > 0 ? maxX : width);
		builder.setPathHeight(maxY > 0 ? maxY : height);
		return builder.build();
	}

	private static List<Object> tokenize(String path) {
		List<Object> tokens = new ArrayList<Object>();
		int i = 0;
		int n = path.length();
		boolean pendingValue = false;
		while (i < n) {
			char c = path.charAt(i);
			if (Character.isLetter(c)) {
				int start = i;
				// Reads at most two letters.
				while (i < n && Character.isLetter(path.charAt(i)) && i - start < 2) {
					i++;
				}
				String command = path.substring(start, i);
				// single-letter commands may follow each other without a separator, as in "xe"
				if (command.length() == 2 && !isTwoLetterCommand(command)) {
					i = start + 1;
					command = command.substring(0, 1);
				}
				tokens.add(command);
				pendingValue = false;
			} else if (c == '-' || c == '+' || c == '.' || Character.isDigit(c)) {
				int start = i;
				i++;
				// A number ends at a sign or a letter, so "10-5" gives 10 and -5.
				while (i < n && (Character.isDigit(path.charAt(i)) || path.charAt(i) == '.')) {
					i++;
				}
				tokens.add(Double.valueOf(path.substring(start, i)));
				pendingValue = false;
			} else if (c == ',') {
				// two commas in a row, or a comma right after a command, stand for an empty 0
				if (pendingValue || (!tokens.isEmpty() && tokens.get(tokens.size() - 1) instanceof String)) {
					tokens.add(Double.valueOf(0));
				}
				pendingValue = true;
				i++;
			} else {
				// Spaces and any other character only separate tokens.
				i++;
			}
		}
		return tokens;
	}

	private static boolean isTwoLetterCommand(String command) {
		return command.equals("nf") || command.equals("ns") || command.equals("qx") || command.equals("qy")
				|| command.equals("qb") || command.equals("at") || command.equals("ar") || command.equals("wa")
				|| command.equals("wr") || command.equals("al") || command.equals("ae");
	}

	private double param(List<Double> params, int index) {
		// Missing parameters read as 0.
		return index < params.size() ? params.get(index) : 0;
	}

	private void apply(String command, List<Double> p) {
		if (command.equals("m")) {
			// Pairs after the first point become lines, so "m0,0,10,0" moves to 0,0 and draws one
			// segment.
			moveTo(param(p, 0), param(p, 1));
			for (int i = 2; i + 1 < p.size(); i += 2) {
				lineTo(p.get(i), p.get(i + 1));
			}
		} else if (command.equals("t")) {
			// t moves relative to the current point, while m moves to absolute coordinates.
			moveTo(currentX + param(p, 0), currentY + param(p, 1));
		} else if (command.equals("l")) {
			for (int i = 0; i + 1 < p.size(); i += 2) {
				lineTo(p.get(i), p.get(i + 1));
			}
		} else if (command.equals("r")) {
			for (int i = 0; i + 1 < p.size(); i += 2) {
				lineTo(currentX + p.get(i), currentY + p.get(i + 1));
			}
		} else if (command.equals("c")) {
			// Parameters are taken in groups of six; an incomplete trailing group is ignored.
			for (int i = 0; i + 5 < p.size(); i += 6) {
				cubicTo(p.get(i), p.get(i + 1), p.get(i + 2), p.get(i + 3), p.get(i + 4), p.get(i + 5));
			}
		} else if (command.equals("v")) {
			for (int i = 0; i + 5 < p.size(); i += 6) {
				// The pen is re-read on every group, so each relative cubic is measured from the
				// end of the previous one.
				double x = currentX;
				double y = currentY;
				cubicTo(x + p.get(i), y + p.get(i + 1), x + p.get(i + 2), y + p.get(i + 3), x + p.get(i + 4),
						y + p.get(i + 5));
			}
		} else if (command.equals("qx") || command.equals("qy")) {
			// quadrants alternate their starting direction
			boolean alongX = command.equals("qx");
			for (int i = 0; i + 1 < p.size(); i += 2) {
				quadrant(p.get(i), p.get(i + 1), alongX);
				alongX = !alongX;
			}
		} else if (command.equals("qb")) {
			if (p.size() >= 4) {
				// Only the last control point and end point are used: for "qb 0,0,50,100,100,0"
				// the control is 50,100 and the end is 100,0.
				int last = p.size() - 2;
				double cx = p.get(last - 2);
				double cy = p.get(last - 1);
				track(cx, cy);
				track(p.get(last), p.get(last + 1));
				builder.quadBezTo(c(cx), c(cy), c(p.get(last)), c(p.get(last + 1)));
				currentX = p.get(last);
				currentY = p.get(last + 1);
			}
		} else if (command.equals("at") || command.equals("ar") || command.equals("wa") || command.equals("wr")) {
			// Each arc takes eight values; an incomplete group is dropped.
			for (int i = 0; i + 7 < p.size(); i += 8) {
				boxArc(p.subList(i, i + 8), command.equals("at") || command.equals("wa"),
						command.charAt(0) == 'w');
			}
		} else if (command.equals("ae") || command.equals("al")) {
			for (int i = 0; i + 5 < p.size(); i += 6) {
				angleArc(p.subList(i, i + 6), command.equals("ae"));
			}
		} else if (command.equals("x")) {
			// Closing returns the pen to the subpath start recorded by the last move.
			builder.close();
			currentX = startX;
			currentY = startY;
		} else if (command.equals("nf")) {
			builder.setFill(ShapePath.FillMode.None);
		} else if (command.equals("ns")) {
			builder.setStroke(false);
		}
		// "e" ends the path; nothing follows from it
	}

	private void moveTo(double x, double y) {
		track(x, y);
		builder.moveTo(c(x), c(y));
		// A move also sets the subpath start that x returns to.
		currentX = startX = x;
		currentY = startY = y;
	}

	private void lineTo(double x, double y) {
		track(x, y);
		builder.lineTo(c(x), c(y));
		currentX = x;
		currentY = y;
	}

	private void cubicTo(double x1, double y1, double x2, double y2, double x, double y) {
		// Control points are tracked as well, so the path box covers curves that bulge past their
		// end points.
		track(x1, y1);
		track(x2, y2);
		track(x, y);
		builder.cubicBezTo(c(x1), c(y1), c(x2), c(y2), c(x), c(y));
		currentX = x;
		currentY = y;
	}

	private void quadrant(double x, double y, boolean alongX) {
		double x0 = currentX;
		double y0 = currentY;
		if (alongX) {
			// Starting along x from 0,0 to 100,100 gives controls 55.2,0 and 100,44.8.
			cubicTo(x0 + (x - x0) * KAPPA, y0, x, y - (y - y0) * KAPPA, x, y);
		} else {
			cubicTo(x0, y0 + (y - y0) * KAPPA, x - (x - x0) * KAPPA, y, x, y);
		}
	}

	/**
	 * at/ar/wa/wr: bounding box l,t,r,b, then start and end points; "a" arcs run counter-clockwise,
	 * "w" arcs clockwise; at and wa draw a line to the start, ar and wr move there.
	 */
	private void boxArc(List<Double> p, boolean lineToStart, boolean clockwise) {
		double left = Math.min(p.get(0), p.get(2));
		double top = Math.min(p.get(1), p.get(3));
		double width = Math.abs(p.get(2) - p.get(0));
		double height = Math.abs(p.get(3) - p.get(1));
		// A flat box has no usable centre-relative angle, so the arc is skipped and the pen stays
		// where it was.
		if (width == 0 || height == 0) {
			return;
		}
		double cx = left + width / 2;
		double cy = top + height / 2;
		// Angles are measured on the ellipse scaled to a unit circle, so the middle of the right
		// edge gives 0 and the middle of the bottom edge gives 90.
		double start = angleOf(p.get(4), p.get(5), cx, cy, width, height);
		double end = angleOf(p.get(6), p.get(7), cx, cy, width, height);
		// For start 0 and end 90, clockwise gives a sweep of +90 and counter-clockwise gives -270.
		double sweep = clockwise ? positive(end - start) : -positive(start - end);
		arc(left, top, width, height, start, sweep, lineToStart);
	}

	/**
	 * ae/al: centre x,y, radii w,h, start and sweep angles in 16.16 fixed degrees; ae draws a line
	 * to the start, al moves there.
	 */
	private void angleArc(List<Double> p, boolean lineToStart) {
		double rx = p.get(2);
		double ry = p.get(3);
		// 65536 is the 16.16 fixed-point scale, so 5898240 means 90 degrees.
		double start = p.get(4) / 65536.0;
		double sweep = p.get(5) / 65536.0;
		// Converts the centre and radii into the bounding box that arc() expects.
		arc(p.get(0) - rx, p.get(1) - ry, rx * 2, ry * 2, start, sweep, lineToStart);
	}

	private void arc(double left, double top, double width, double height, double start, double sweep,
			boolean lineToStart) {
		double rad = Math.toRadians(start);
		// The start point on the ellipse: for an angle of 0 it is the middle of the right edge.
		double sx = left + width / 2 + width / 2 * Math.cos(rad);
		double sy = top + height / 2 + height / 2 * Math.sin(rad);
		if (lineToStart) {
			lineTo(sx, sy);
		} else {
			moveTo(sx, sy);
		}
		// Only the far corner is tracked, so the whole bounding box of the ellipse counts toward
		// the path extent.
		track(left + width, top + height);
		// The builder takes angles in 60000ths of a degree, so 90 becomes 5400000.
		builder.arcTo(c(left), c(top), c(width), c(height), c(start * 60000d), c(sweep * 60000d));
		double endRad = Math.toRadians(start + sweep);
		// The pen ends on the ellipse at start plus sweep.
		currentX = left + width / 2 + width / 2 * Math.cos(endRad);
		currentY = top + height / 2 + height / 2 * Math.sin(endRad);
	}

	private static double angleOf(double x, double y, double cx, double cy, double width, double height) {
		return Math.toDegrees(Math.atan2((y - cy) / (height / 2), (x - cx) / (width / 2)));
	}

	private static double positive(double degrees) {
		// Maps into the range (0, 360]: 0 becomes 360 and -90 becomes 270, so equal start and end
		// points give a full turn.
		double d = degrees % 360;
		return d <= 0 ? d + 360 : d;
	}

	private void track(double x, double y) {
		// The extent starts at 0, so negative coordinates never shrink it below 0.
		maxX = Math.max(maxX, x);
		maxY = Math.max(maxY, y);
	}

	private static ConstantExpression c(double value) {
		// Each value is wrapped as a constant expression for the builder.
		return new ConstantExpression(value);
	}
}
