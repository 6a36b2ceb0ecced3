/*
 * Builds a seven-sided outline from two factors, which come either as explicit values, from a map
 * read under hf and vf, or from the defaults. onPositionSet scales x/2 and y/2 by these factors
 * and derives the vertex coordinates from fixed fractions. toPathData then walks the vertices from
 * the left point, through the top centre, to the two bottom points, and closes.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Seven-vertex closed outline whose points are computed in onPositionSet from the current width x
 * and height y; toPathData reads those fields, so it must run after a position is set.
 */
public class HeptagonShape extends PathNode
{
	// default adjustment value is 102572 (horizontal)
	// default adjustment value is 105210 (vertical)
	private double horizontalAdj = 102572;
	/**
	 * Adjustments are in 1/100000 units of the half size, so 102572 places the outer points about
	 * 1.03 half-widths from the center.
	 */
	private double verticalAdj = 105210;
	/**
	 * innerLeftY holds x/2 - d2 and is used as the second vertex's x coordinate.
	 */
	private double outerLeftX, innerLeftY, lowerLeftX;
	private double lowerRightX, innerRightX, outerRightX;
	private double topY, midY, bottomY;
	private double bottomOffset;

	/**
	 * The factors are taken as given, in the same 1/100000 units as the defaults.
	 */
	public HeptagonShape(double horizontalAdj, double verticalAdj) {
		this();
		this.horizontalAdj = horizontalAdj;
		this.verticalAdj = verticalAdj;
	}

	public HeptagonShape() {
	}

	/**
	 * A null map fails at the first get with a NullPointerException.
	 */
	public HeptagonShape(Map<String, Double> adjVal2) {
		this();
		// Keys absent from the map keep the field defaults, so an empty map yields the same shape
		// as the no-argument constructor.
		Double adj = adjVal2.get("hf");
		if (adj != null) {
			this.horizontalAdj = adj;
		}
		adj = adjVal2.get("vf");  //  $NON-NLS-1$
		if (adj != null) {
			this.verticalAdj = adj;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path = new ShapePath();

		// The order is left point, upper left, top centre, upper right, right point, lower right
		// and lower left. CloseCommand joins the lower left back to the start.
		path.addCommand(new MoveTo(outerLeftX, midY));
		path.addCommand(new LineTo(innerLeftY, topY));
		// The top vertex is the horizontal center on the top edge, independent of the adjustments.
		path.addCommand(new LineTo(x / 2, 0));
		path.addCommand(new LineTo(innerRightX, topY));
		path.addCommand(new LineTo(outerRightX, midY));
		path.addCommand(new LineTo(lowerRightX, bottomY));
		path.addCommand(new LineTo(lowerLeftX, bottomY));

		path.addCommand(new CloseCommand());

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		/*
		 * a := w * (horizontal adjustment) / (100,000*2)
		 *
		 * b := h * (vertical adjustment) / (100,000*2)
		 *
		 * c := h * (vertical adjustment) / (100,000*2)
		 *
		 * d1 := 97,493 * a / 100,000 (first horizontal adjust factor)
		 *
		 * d2 := 78,183 * a / 100,000 (second horizontal adjust factor)
		 *
		 * d3 := 43,388 *a / 100,000 (third horizontal adjust factor)
		 */
		final double a = x / 2 * horizontalAdj / 100000;
		// With y = 100 and the default 105210, b and c are both about 52.6. topY is then about
		// 19.8, midY about 64.3 and bottomY about 100.0.
		final double b = y / 2 * verticalAdj / 100000;
		// Computed identically to b; topY, midY and bottomY scale c and offset by b.
		final double c = y / 2 * verticalAdj / 100000;

		// With x = 200 and the default adjustment, a is about 102.57 and d1 about 100.0, so the
		// outermost points land near 0 and 200.
		final double d1 = 97493 * a / 100000;
		final double d2 = 78183 * a / 100000;
		// With x = 200, d2 is about 80.2 and d3 about 44.5.
		final double d3 = 43388 * a / 100000;

		// Define some geometry guides and points.
		/*
		 * L4 = 0 + ( w / 2 ) - ( d1 ) L5 = 0 + ( w / 2 ) - ( d2 ) L6 = 0 + ( w
		 * / 2 ) - ( d3 )
		 *
		 * L7 = ( w / 2 ) + d3 - 0 L8 = ( w / 2 ) + d2 - 0 L9 = ( w / 2 ) + d1 -
		 * 0
		 *
		 * L10 = 0 + b - ( 62,349 * c / 100,000 ) L11 = b + ( 22,252 * c /
		 * 100,000 ) - 0 L12 = b + ( 90,097 * c / 100,000 ) - 0
		 */
		outerLeftX = 0 + x / 2 - d1;
		// Continuing that example, innerLeftY is about 19.8 and lowerLeftX about 55.5. The right
		// side mirrors them at about 180.2 and 144.5.
		innerLeftY = 0 + x / 2 - d2;
		lowerLeftX = 0 + x / 2 - d3;

		lowerRightX = x / 2 + d3 - 0;
		innerRightX = x / 2 + d2 - 0;
		outerRightX = x / 2 + d1 - 0;

		// Heights are measured from b rather than y/2. A vertical factor above 100000 therefore
		// moves the outline down as well as stretching it.
		topY = 0 + b - (62349 * c / 100000);
		midY = b + (22252 * c / 100000) - 0;
		bottomY = b + (90097 * c / 100000) - 0;
		// bottomOffset is computed but toPathData never reads it.
		bottomOffset = y + 0 - topY;
	}

}
