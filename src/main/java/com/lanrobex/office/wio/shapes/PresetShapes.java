/*
 * Converts shape data for a document model. It maps rotation angles, rescales coordinates, merges
 * a picture fill with a color fill, appends gradient stops to a caller's GradientBuilder, turns
 * per-preset adjustment inputs into named output values, puts a file header on BMP bytes when
 * needed and maps numeric shape codes to a ShapeType. Every method is static and none keeps state,
 * so results depend only on the arguments. The gradient helpers only append to the builder they
 * are given, so the caller decides in which order stops pile up. computeAdjustments picks a branch
 * by preset name, fills in defaults for null inputs and rescales them, often by the shape's width
 * and height.
 */
package com.lanrobex.office.wio.shapes;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.transform.AlphaTransform;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.BlipFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.GradientFill.GradientBuilder;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeType;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, and the abstract modifier keeps the class itself from being created with
 * new.
 */
public abstract class PresetShapes {

	/**
	 * Returns 450 minus the input, normalized, for non-negative input, e.g. 30 gives 420 and then
	 * 60. Other negative input is first shifted by 180, e.g. -30 becomes 150 and gives 300. Each
	 * of the four special cases gives the same value those formulas would: 0 gives 450 and then
	 * 90, and -90 gives 360 and then 0. The int cast drops nothing, because an integer input
	 * always normalizes to an integral double.
	 */
	protected static int rotationToDegrees(int degrees) {
		int newRotation;

		if (degrees == 0) {
			newRotation = 90;
		} else if (degrees == -90) {
			newRotation = 0;
		} else if (degrees == -135) {
			newRotation = 45;
		} else if (degrees == -45) {
			newRotation = 315;
		} else if (degrees >= 0) {
			newRotation = (360 - degrees) + 90;
		} else
		// other negative angles
		{
			degrees += 180;
			newRotation = (360 - degrees) + 90;
		}

		return (int) normalizeAngle(newRotation);
	}

	/**
	 * Folds any angle into 0 to 360 and keeps fractions, e.g. -30 gives 330 and 725 gives 5. A
	 * negative exact multiple of 360 comes back as 360, not 0: -360 gives 0 from the remainder
	 * step and then 360 minus 0. A positive 360 gives 0.
	 */
	protected static double normalizeAngle(double baseAngle) {
		double roughTemp = baseAngle;

		if (baseAngle < 0) {
			roughTemp = -baseAngle;
			roughTemp = roughTemp % 360;
			roughTemp = 360 - roughTemp;

		} else {
			if (baseAngle >= 360) {
				roughTemp = roughTemp % 360;
			}
		}
		return roughTemp;

	}

	public enum ShapeLocks {
		noAdjustHandles, noChangeArrowheads, noChangeAspect, noChangeShapeType, noEditPoints, noGroup, noUnGroup, noMove, noRotation, noSelection, noCrop, noTextEdit
	}

	/**
	 * Linear rescale with a small fixed offset, so 0 maps to about 0.501 rather than 0, and 100
	 * maps to about 153.08.
	 */
	public static double scaleCoordinate(double input) {
		return 1.5258033275604248 * input + 0.50146484375;
	}

	/**
	 * With both fills present, the pattern is the first member of the GroupFill and the color the
	 * second. With one fill it returns that fill unchanged, and with neither it returns null, so
	 * callers must handle a null result.
	 */
	public static Fill combine(BlipFill pattern, Fill color) {
		if (pattern != null) {
			if (color != null) {
				return new Fill.GroupFill(pattern, color);
			} else {
				return pattern;
			}
		} else if (color != null) {
			return color;
		} else {
			return null;
		}

	}

	/**
	 * Gives two stops, color1 at position 0 and color2 at 100000. Colors and positions are added
	 * in matching order, so the nth color goes with the nth position.
	 */
	public static void addForwardGradientStops(ColorValue color1, ColorValue color2, GradientBuilder builder) {
		builder.addColor(color1);
		builder.addColor(color2);
		builder.addPosition(0);
		builder.addPosition(100000);

	}

	/**
	 * Like the forward version with the colors swapped: color2 sits at 0 and color1 at 100000.
	 */
	public static void addReversedGradientStops(ColorValue color1, ColorValue color2, GradientBuilder builder) {
		builder.addColor(color2);
		builder.addColor(color1);
		builder.addPosition(0);
		builder.addPosition(100000);

	}

	/**
	 * Gives three stops, color1 at 0 and 100000 with color2 at the 50000 midpoint, so the gradient
	 * runs out and back.
	 */
	public static void addMirroredGradientStops(ColorValue color1, ColorValue color2, GradientBuilder builder) {
		builder.addColor(color1);
		builder.addColor(color2);
		builder.addColor(color1);
		builder.addPosition(0);
		builder.addPosition(50000);
		builder.addPosition(100000);
	}

	/**
	 * Mirrored layout with the roles swapped: color2 at both ends and color1 at the midpoint.
	 */
	public static void addReversedMirroredGradientStops(ColorValue color1, ColorValue color2, GradientBuilder builder) {
		builder.addColor(color2);
		builder.addColor(color1);
		builder.addColor(color2);
		builder.addPosition(0);
		builder.addPosition(50000);
		builder.addPosition(100000);
	}

	/**
	 * Each color is given an AlphaTransform built from an integer that runs linearly from end at
	 * position 0 to begin at position 100000. colorList must not be longer than positionList, or
	 * get(i) throws.
	 */
	public static void addColorListStops(List<Integer> colorList, double begin, double end, List<Float> positionList, GradientBuilder builder) {

		// All positions are appended before any color, so the builder gets the whole position list
		// first.
		for (int i = 0; i < positionList.size(); i++) {
			builder.addPosition(positionList.get(i));
		}

		for (int i = 0; i < colorList.size(); i++) {
			// Worked example: begin 100000, end 0 and position 25000 give 0 minus 25000 times
			// -100000 over 100000, which is 25000.
			int temp = (int) Math.round((end - ((positionList.get(i) * (end - begin)) / 100000.0)));
			builder.addColor(ColorValue.fromRgb(colorList.get(i), com.google.common.collect.ImmutableList.of(new AlphaTransform(temp))));
		}
	}

	/**
	 * Adds the positions flipped as 100000 minus p, e.g. 25000 becomes 75000. The alpha for each
	 * color is still taken from the unflipped p, exactly as in addColorListStops. A colorList
	 * longer than positionList makes get(i) throw.
	 */
	public static void addReflectedColorListStops(List<Integer> colorList, double begin, double end, List<Float> positionList, GradientBuilder builder) {
		for (int i = 0; i < positionList.size(); i++) {
			float tempFloat = positionList.get(i);
			tempFloat = 100000 - tempFloat;
			builder.addPosition(tempFloat);
		}

		for (int i = 0; i < colorList.size(); i++) {
			int temp = (int) Math.round(end - (positionList.get(i) * (end - begin) / 100000.0));
			builder.addColor(ColorValue.fromRgb(colorList.get(i), com.google.common.collect.ImmutableList.of(new AlphaTransform(temp))));
		}
	}

	/**
	 * Adds two copies of the list. The first pass halves each position, so 0 to 100000 becomes 0
	 * to 50000. The second pass uses 100000 minus half, so the same inputs become 100000 down to
	 * 50000, a descending run. Each pass is positions first and then colors, and each color gets
	 * the same alpha in both passes. A colorList longer than positionList makes get(i) throw.
	 */
	public static void addMirroredColorListStops(List<Integer> colorList, double begin, double end, List<Float> positionList, GradientBuilder builder) {
		for (int i = 0; i < positionList.size(); i++) {
			float tempFloat = positionList.get(i);
			tempFloat = tempFloat / 2;
			builder.addPosition(tempFloat);
		}
		for (int i = 0; i < colorList.size(); i++) {
			int temp = (int) Math.round(end - ((end - begin) * positionList.get(i) / 100000.0));
			builder.addColor(ColorValue.fromRgb(colorList.get(i), com.google.common.collect.ImmutableList.of(new AlphaTransform(temp))));
		}

		for (int i = 0; i < positionList.size(); i++) {
			float tempFloat = positionList.get(i);
			// For p = 0 this gives 100000 and for p = 100000 it gives 50000, so this pass mirrors
			// the first one about the midpoint.
			tempFloat = 100000 - (tempFloat / 2);
			builder.addPosition(tempFloat);
		}
		for (int i = 0; i < colorList.size(); i++) {
			int temp = (int) Math.round(end - ((end - begin) * positionList.get(i) / 100000.0));
			builder.addColor(ColorValue.fromRgb(colorList.get(i), com.google.common.collect.ImmutableList.of(new AlphaTransform(temp))));
		}
	}

	/**
	 * Like the mirrored version, but the positions are built from 100000 minus p. In the first
	 * pass p = 0 maps to 50000 and p = 100000 maps to 0. In the second pass they map to 50000 and
	 * 100000. Alphas still come from the raw p, and each pass appends positions before colors.
	 */
	public static void addReversedMirroredColorListStops(List<Integer> colorList, double begin, double end, List<Float> positionList, GradientBuilder builder) {
		for (int i = 0; i < positionList.size(); i++) {
			float tempFloat = positionList.get(i);
			tempFloat = (100000 - tempFloat) / 2;
			builder.addPosition(tempFloat);
		}
		for (int i = 0; i < colorList.size(); i++) {
			int temp = (int) Math.round(end - ((end - begin) * positionList.get(i) / 100000.0));
			builder.addColor(ColorValue.fromRgb(colorList.get(i), com.google.common.collect.ImmutableList.of(new AlphaTransform(temp))));
		}

		for (int i = 0; i < positionList.size(); i++) {
			float tempFloat = positionList.get(i);
			tempFloat = 100000 - (((100000 - tempFloat) / 2));
			builder.addPosition(tempFloat);
		}
		for (int i = 0; i < colorList.size(); i++) {
			int temp = (int) Math.round(end - ((end - begin) * positionList.get(i) / 100000.0));
			builder.addColor(ColorValue.fromRgb(colorList.get(i), com.google.common.collect.ImmutableList.of(new AlphaTransform(temp))));
		}
	}

	/**
	 * Returns a fresh map of adjustment values keyed "adj" or "adjN". Which keys appear depends on
	 * the branch, and many branches write input adjK under a different output key. In the branches
	 * that supply defaults, a null entry is replaced by that preset's default before scaling, and
	 * branches that divide by hw yield Infinity or NaN for a zero dimension instead of throwing.
	 * An unmatched preset falls to the final branch.
	 */
	public static Map<String, Double> computeAdjustments(String preset, List<Double> adjs, WidthValue shapeHeight, WidthValue shapeWidth) {

		// adjs must hold at least eight entries, because indexes 0 to 7 are read unconditionally;
		// a shorter list throws. Entries may be null.
		Double adj1 = adjs.get(0);
		Double adj2 = adjs.get(1);
		Double adj3 = adjs.get(2);
		Double adj4 = adjs.get(3);
		Double adj5 = adjs.get(4);
		Double adj6 = adjs.get(5);
		Double adj7 = adjs.get(6);
		Double adj8 = adjs.get(7);

		// Scratch value reused by the single-value branches; only SmileyFace derives it with
		// arithmetic instead of plain assignment.
		double a = 0.0;

		Map<String, Double> out = new HashMap<String, Double>();

		double h = shapeHeight.convert(2);
		double w = shapeWidth.convert(2);
		// The smaller side is the divisor in many branches, so on a non-square shape the values
		// along the longer side scale by more than 1, e.g. by w/hw.
		double hw = Math.min(h, w);

		if ("CurvedRightArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 12960d;
			}
			if (adj2 == null) {
				adj2 = 19440d;
			}
			if (adj3 == null) {
				adj3 = 14400d;
			}

			// Worked example with default inputs on a square shape: (21600 - 12960) times 100000
			// over 21600 gives 40000.
			double adjFinal1 = ((21600d - adj1) * 100000 * w) / (21600d * hw);
			double adjFinal2 = (((21600d - adj3) * 100000 * h) / 21600d) / hw;

			double adjFinal3 = (200000.0 * (adj2 - adj1) * w / 21600.0) / hw;
			// With the defaults, 200000 times 6480 over 21600 is 60000, minus 40000 gives 20000.
			// The outputs are therefore adj1 = 20000, adj2 = 40000 and adj3 = 21600 minus 14400,
			// scaled, about 33333.33.
			adjFinal3 = adjFinal3 - adjFinal1;

			out.put("adj1", adjFinal3);
			out.put("adj2", adjFinal1);
			out.put("adj3", adjFinal2);
		} else if ("CurvedLeftArrow".equals(preset)) {

			// Same scheme as CurvedRightArrow, except adj3 defaults to 7200 and is scaled directly
			// rather than from 21600 minus adj3.
			if (adj1 == null) {
				adj1 = 12960d;
			}
			if (adj2 == null) {
				adj2 = 19440d;
			}
			if (adj3 == null) {
				adj3 = 7200d;
			}

			double adjFinal1 = ((21600d - adj1) * 100000 * w) / (21600d * hw);
			double adjFinal2 = ((adj3 * 100000 * h) / 21600d) / hw;

			double adjFinal3 = (200000.0 * (adj2 - adj1) * w / 21600.0) / hw;
			adjFinal3 = adjFinal3 - adjFinal1;

			out.put("adj1", adjFinal3);
			out.put("adj2", adjFinal1);
			out.put("adj3", adjFinal2);
		} else if ("CurvedUpArrow".equals(preset)) {
			// The vertical variants swap the roles of w and h relative to the horizontal ones; the
			// key order stays the same.
			if (adj1 == null) {
				adj1 = 12960d;
			}
			if (adj2 == null) {
				adj2 = 19440d;
			}
			if (adj3 == null) {
				adj3 = 7200d;
			}

			double adjFinal1 = ((21600d - adj1) * 100000 * h) / (21600d * hw);
			double adjFinal2 = ((adj3 * 100000 * w) / 21600d) / hw;

			double adjFinal3 = (200000.0 * (adj2 - adj1) * h / 21600.0) / hw;
			adjFinal3 = adjFinal3 - adjFinal1;

			out.put("adj1", adjFinal3);
			out.put("adj2", adjFinal1);
			out.put("adj3", adjFinal2);
		} else if ("CurvedDownArrow".equals(preset)) {

			if (adj1 == null) {
				adj1 = 12960d;
			}
			if (adj2 == null) {
				adj2 = 19440d;
			}
			if (adj3 == null) {
				adj3 = 14400d;
			}

			double adjFinal1 = ((21600d - adj1) * 100000 * h) / (21600d * hw);
			double adjFinal2 = (((21600d - adj3) * 100000 * w) / 21600d) / hw;

			double adjFinal3 = (200000.0 * (adj2 - adj1) * h / 21600.0) / hw;
			adjFinal3 = adjFinal3 - adjFinal1;

			out.put("adj1", adjFinal3);
			out.put("adj2", adjFinal1);
			out.put("adj3", adjFinal2);
		} else if ("EllipseRibbon2".equals(preset) || "EllipseRibbon".equals(preset)) {

			if ("EllipseRibbon2".equals(preset)) {

				if (adj1 == null) {
					adj1 = 5400d;
				}
				if (adj2 == null) {
					adj2 = 16200d;
				}
				if (adj3 == null) {
					adj3 = 2700d;
				}
				// Default 5400 gives 100000 minus 50000, which is 50000.
				double adjFinal1 = (100000 - ((100000 * adj1) / 10800.0));
				// Fixed linear maps: default 16200 gives about 25000.5 and default 2700 gives adj3
				// about 12501.
				double adjFinal2 = -4.6295570364562915 * adj2 + 99999.37044296354;
				double adjFinal3 = adj3 * 4.6294884653961885 + 1.3701103309940663;

				out.put("adj1", adjFinal2);
				out.put("adj2", adjFinal1);
				out.put("adj3", adjFinal3);
				// Returning here gives the same map the shared return at the end would.
				return out;
			} else if ("EllipseRibbon".equals(preset)) {

				if (adj1 == null) {
					adj1 = 5400d;
				}
				if (adj2 == null) {
					adj2 = 5400d;
				}
				if (adj3 == null) {
					adj3 = 18900d;
				}
				double adjFinal1 = (100000 - ((100000 * adj1) / 10800.0));
				// Default adj3 18900 gives about 12500.8, and default adj2 5400 gives 25000 on the
				// next line.
				double adjFinal2 = adj3 * -4.629817444219067 + 100002.8742393509;
				double adjFinal3 = ((100000 * adj2) / 21600.0);

				out.put("adj1", adjFinal3);
				out.put("adj2", adjFinal1);
				out.put("adj3", adjFinal2);
				return out;
			}

		}

		else if ("Ribbon2".equals(preset) || "Ribbon".equals(preset)) {

			if ("Ribbon2".equals(preset)) {
				if (adj1 == null) {
					adj1 = 5400d;
				}
				if (adj2 == null) {
					adj2 = 18900d;
				}
			} else if ("Ribbon".equals(preset)) {
				if (adj1 == null) {
					adj1 = 5400d;
				}
				if (adj2 == null) {
					adj2 = 2700d;
				}
			}

			if ("Ribbon".equals(preset)) {
				// Defaults give adj1 output 12500 (from input adj2 2700) and adj2 output 50000
				// (from input adj1 5400).
				double adjFinal2 = ((adj2 * 100000) / 21600.0);

				double adjFinal1 = (100000 - ((100000 * adj1) / 10800.0));

				// 0-Safety
				adjFinal1 = adjFinal1 == 0 ? 1.0E-8 : adjFinal1;
				// Input adj1 of 10800 is one case that makes adjFinal1 exactly 0 before the
				// substitution above.
				adjFinal2 = adjFinal2 == 0 ? 1.0E-8 : adjFinal2;

				out.put("adj1", adjFinal2);
				out.put("adj2", adjFinal1);

			} else if ("Ribbon2".equals(preset)) {
				// Ribbon2 counts from the other end, so its default 18900 gives 100000 minus
				// 87500, which is 12500.
				double adjFinal2 = 100000 - ((adj2 * 100000) / 21600.0);

				double adjFinal1 = (100000 - ((100000 * adj1) / 10800.0));

				// 0-Safety
				adjFinal1 = adjFinal1 == 0 ? 1.0E-8 : adjFinal1;
				adjFinal2 = adjFinal2 == 0 ? 1.0E-8 : adjFinal2;

				out.put("adj1", adjFinal2);
				out.put("adj2", adjFinal1);
			}

		} else if ("Wave".equals(preset) || "DoubleWave".equals(preset)) {

			if ("Wave".equals(preset)) {

				if (adj1 == null) {
					adj1 = 2809d;
				}
				if (adj2 == null) {
					adj2 = 10800d;
				}

				// Recentres so that an input of 10800 maps to 0, and 0 or 21600 map to -50000 or
				// 50000.
				double adjFinal1 = (((adj2 * 100000) / 21600.0)) - 50000;
				// Default 2809 gives about 13004.6, and DoubleWave's default 1404 gives exactly
				// 6500.
				double adjFinal2 = (adj1 * 100000) / 21600.0;

				out.put("adj1", adjFinal2);
				out.put("adj2", adjFinal1);

			} else if ("DoubleWave".equals(preset)) {
				if (adj1 == null) {
					adj1 = 1404d;
				}
				if (adj2 == null) {
					adj2 = 10800d;
				}

				double adjFinal1 = (((adj2 * 100000) / 21600.0)) - 50000;
				double adjFinal2 = (adj1 * 100000) / 21600.0;

				out.put("adj1", adjFinal2);
				out.put("adj2", adjFinal1);
			}

		} else if ("BorderCallout1".equals(preset) || "AccentCallout1".equals(preset) || "Callout1".equals(preset) || "AccentBorderCallout1".equals(preset)) {

			double adjFinal1 = 0;
			double adjFinal2 = 0;
			double adjFinal3 = 0;
			double adjFinal4 = 0;

			// Only Callout1 defaults adj1 to positive 8280; the other three presets in this branch
			// use -8280.
			if ("Callout1".equals(preset)) {
				if (adj1 == null) {
					adj1 = 8280d;
				}
				adjFinal1 = adj1;
				if (adj2 == null) {
					adj2 = 24300d;
				}
				adjFinal2 = adj2;

				if (adj3 == null) {
					adj3 = -1800d;
				}
				adjFinal3 = adj3;
				if (adj4 == null) {
					adj4 = 4050d;
				}
				adjFinal4 = adj4;

			} else {

				if (adj1 == null) {
					adj1 = -8280d;
				}
				adjFinal1 = adj1;
				if (adj2 == null) {
					adj2 = 24300d;
				}
				adjFinal2 = adj2;

				if (adj3 == null) {
					adj3 = -1800d;
				}
				adjFinal3 = adj3;
				if (adj4 == null) {
					adj4 = 4050d;
				}
				adjFinal4 = adj4;
			}

			// Each value is scaled by 100000 over 21600, e.g. 21600 becomes 100000 and 4050
			// becomes 18750.
			adjFinal1 = (adjFinal1 * 100000.0) / 21600.0;
			adjFinal2 = (adjFinal2 * 100000.0) / 21600.0;
			adjFinal3 = (adjFinal3 * 100000.0) / 21600.0;
			adjFinal4 = (adjFinal4 * 100000.0) / 21600.0;

			// Keys are reversed: input adj1 is written as adj4 and input adj4 as adj1.
			out.put("adj4", adjFinal1);
			out.put("adj3", adjFinal2);
			out.put("adj2", adjFinal3);
			out.put("adj1", adjFinal4);
		} else if ("BorderCallout2".equals(preset) || "AccentCallout2".equals(preset) || "Callout2".equals(preset) || "AccentBorderCallout2".equals(preset)) {

			if (adj1 == null) {
				adj1 = -10800d;
			}
			if (adj2 == null) {
				adj2 = 24300d;
			}
			if (adj3 == null) {
				adj3 = -3600d;
			}
			if (adj4 == null) {
				adj4 = 4050d;
			}
			if (adj5 == null) {
				adj5 = -1800d;
			}
			if (adj6 == null) {
				adj6 = 4050d;
			}

			// Same scaling as the Callout1 branch; default -1800 becomes about -8333.33.
			adj1 = (adj1 * 100000.0) / 21600.0;
			adj2 = (adj2 * 100000.0) / 21600.0;
			adj3 = (adj3 * 100000.0) / 21600.0;
			adj4 = (adj4 * 100000.0) / 21600.0;
			adj5 = (adj5 * 100000.0) / 21600.0;
			adj6 = (adj6 * 100000.0) / 21600.0;

			// Keys are reversed across all six values, input adj1 going to adj6.
			out.put("adj6", adj1);
			out.put("adj5", adj2);
			out.put("adj4", adj3);
			out.put("adj3", adj4);
			out.put("adj2", adj5);
			out.put("adj1", adj6);

		} else if ("BorderCallout3".equals(preset) || "AccentCallout3".equals(preset) || "Callout3".equals(preset) || "AccentBorderCallout3".equals(preset)) {

			double adjFinal1 = 0;
			double adjFinal2 = 0;
			double adjFinal3 = 0;
			double adjFinal4 = 0;
			double adjFinal5 = 0;
			double adjFinal6 = 0;
			double adjFinal7 = 0;
			double adjFinal8 = 0;

			// Divide-then-multiply and multiply-then-divide give the same value up to rounding.
			// Null inputs take constants already in output scale, so no scaling is applied to
			// them.
			if (adj1 != null) {
				adjFinal1 = (adj1 / 21600.0) * 100000.0;
			} else {
				adjFinal1 = 108333.33333333333;
			}
			if (adj2 != null) {
				adjFinal2 = (adj2 * 100000.0) / 21600.0;
			} else {
				adjFinal2 = 112962.96296296295;
			}

			if (adj3 != null) {
				adjFinal3 = (adj3 / 21600.0) * 100000.0;
			} else {
				adjFinal3 = 116666.66666666667;
			}

			if (adj4 != null) {
				adjFinal4 = (adj4 * 100000.0) / 21600.0;
			} else {
				adjFinal4 = 100000;
			}
			if (adj5 != null) {
				adjFinal5 = (adj5 / 21600.0) * 100000.0;
			} else {
				adjFinal5 = 116666.66666666667;
			}
			if (adj6 != null) {
				adjFinal6 = (adj6 * 100000.0) / 21600.0;
			} else {
				adjFinal6 = 18750.0;
			}
			if (adj7 != null) {
				adjFinal7 = (adj7 / 21600.0) * 100000.0;
			} else {
				adjFinal7 = 108333.33333333333;
			}

			if (adj8 != null) {
				adjFinal8 = (adj8 * 100000.0) / 21600.0;
			} else {
				adjFinal8 = 18750.0;
			}

			// Keys are reversed across all eight values, input adj1 going to adj8.
			out.put("adj8", adjFinal1);
			out.put("adj7", adjFinal2);
			out.put("adj6", adjFinal3);
			out.put("adj5", adjFinal4);
			out.put("adj4", adjFinal5);
			out.put("adj3", adjFinal6);
			out.put("adj2", adjFinal7);
			out.put("adj1", adjFinal8);

		} else if ("LeftArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}

			// Default 5400 gives 100000 minus 50000, which is 50000.
			double adjFinal1 = 100000 - (adj2 * 200000.0) / 21600.0;
			double adjFinal2 = (100000 * adj1) / 21600.0;

			// When the shape is at least as tall as it is wide, the value grows by h/w; e.g.
			// default 5400 gives 25000, or 50000 when h = 2w.
			if (h >= w) {
				adjFinal2 = (100000 * h * adj1) / (21600.0 * w);
			}

			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);

		} else if ("RightArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 16200d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}
			double adjFinal2 = 100000 - (adj2 * 200000.0) / 21600.0;
			// Default 16200 gives (1 - 0.75) times 100000, which is 25000.
			double adjFinal1 = (1 - ((adj1) / 21600.0)) * 100000;

			if (h >= w) {
				adjFinal1 = (1 - (adj1 / 21600.0)) * 100000 * h / w;
			}

			// Output keys are swapped: input adj2 feeds adj1 and input adj1 feeds adj2.
			out.put("adj1", adjFinal2);
			out.put("adj2", adjFinal1);

		} else if ("UpArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}

			double adjFinal1 = 100000 - (adj2 * 200000.0) / 21600.0;
			// Default 5400 gives 25000 times w/hw, so 25000 exactly unless the shape is wider than
			// tall.
			double adjFinal2 = adj1 * (100000 * w) / (21600.0 * hw);

			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);

		} else if ("DownArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 16200d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}

			double adjFinal1 = 100000 - (adj2 * 200000.0) / 21600.0;
			// Default 16200 gives 25000 times w/hw.
			double adjFinal2 = (1 - (adj1 / 21600.0)) * (100000 * w) / hw;

			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);

		} else if ("LeftRightArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 4320d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}

			// Divides by 10800 rather than 21600, so default 5400 gives 50000. Default adj1 4320
			// gives 20000 times h/hw on the next line.
			double adjFinal1 = (1 - ((adj2) / 10800.0)) * 100000;
			double adjFinal2 = adj1 * (100000 * h) / 21600.0 / hw;

			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);
		} else if ("UpDownArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			if (adj2 == null) {
				adj2 = 4320d;
			}
			// Same form as LeftRightArrow with the inputs swapped: adj1 sets the first output and
			// adj2, times w/hw, the second.
			double adjFinal1 = (1 - ((adj1) / 10800.0)) * 100000;
			double adjFinal2 = adj2 * (100000 * w) / (21600.0 * hw);

			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);
		} else if ("StripedRightArrow".equals(preset) || "NotchedRightArrow".equals(preset)) {
			if (adj1 == null) {
				adj1 = 16200d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}
			// Default 5400 gives 50000, and default adj1 16200 gives 25000 times h/hw on the next
			// line.
			double adj = 100000 - (adj2 * 200000.0) / 21600.0;
			double adjFinal1 = (1 - ((adj1) / 21600.0)) * 100000 * h / hw;

			// Both presets write the same two keys with the same values.
			if ("StripedRightArrow".equals(preset)) {
				out.put("adj1", adj);
				out.put("adj2", adjFinal1);
			} else if ("NotchedRightArrow".equals(preset)) {

				out.put("adj1", adj);
				out.put("adj2", adjFinal1);
			}

		} else if ("HomePlate".equals(preset) || "Chevron".equals(preset)) {

			if (adj1 == null) {
				adj1 = 16200d;
			}
			// Default 16200 gives 25000 times h/hw, stored under the single key "adj" for both
			// presets.
			double adjFinal1 = (1 - (adj1 / 21600.0)) * 100000 * h / hw;

			if ("HomePlate".equals(preset)) {
				out.put("adj", adjFinal1);
			} else if ("Chevron".equals(preset)) {
				out.put("adj", adjFinal1);
			}

		} else if ("RightArrowCallout".equals(preset) || "LeftArrowCallout".equals(preset) || "UpArrowCallout".equals(preset) || "DownArrowCallout".equals(preset)) {

			double tempValue1 = 0;
			double tempValue2 = 0;
			double tempValue3 = 0;

			// Right and Down share one set of defaults, and Left and Up share another.
			if ("RightArrowCallout".equals(preset) || "DownArrowCallout".equals(preset)) {

				if (adj1 == null) {
					adj1 = 14400d;
				}
				if (adj2 == null) {
					adj2 = 5400d;
				}
				if (adj3 == null) {
					adj3 = 18000d;
				}
				if (adj4 == null) {
					adj4 = 8100d;
				}
			} else if ("LeftArrowCallout".equals(preset) || "UpArrowCallout".equals(preset)) {
				if (adj1 == null) {
					adj1 = 7200d;
				}
				if (adj2 == null) {
					adj2 = 5400d;
				}
				if (adj3 == null) {
					adj3 = 3600d;
				}
				if (adj4 == null) {
					adj4 = 8100d;
				}
			}

			// Right and Down scale adj1 directly, e.g. 14400 gives about 66666.67. Left and Up use
			// 100000 minus it, so 7200 also gives about 66666.67.
			if ("RightArrowCallout".equals(preset) || "DownArrowCallout".equals(preset)) {
				tempValue1 = (adj1 * 100000.0) / 21600.0;

			} else if ("LeftArrowCallout".equals(preset) || "UpArrowCallout".equals(preset)) {
				tempValue1 = 100000 - ((adj1 * 100000.0) / 21600.0);
			}

			if ("RightArrowCallout".equals(preset) || "LeftArrowCallout".equals(preset)) {
				// Default adj4 8100 gives 100000 minus 75000, which is 25000, then times w/hw for
				// horizontal arrows or h/hw for vertical ones.
				tempValue2 = (100000 - (adj4 * 100000.0) / 10800.0) * w / hw;
			} else if ("UpArrowCallout".equals(preset) || "DownArrowCallout".equals(preset)) {
				tempValue2 = (100000 - (adj4 * 100000.0) / 10800.0) * h / hw;
			}

			if ("RightArrowCallout".equals(preset) || "LeftArrowCallout".equals(preset)) {
				// Default adj2 5400 gives 50000 minus 25000, which is 25000, scaled the same way.
				tempValue3 = (50000 - (adj2 * 50000.0) / 10800.0) * w / hw;
			} else if ("UpArrowCallout".equals(preset) || "DownArrowCallout".equals(preset)) {
				tempValue3 = (50000 - (adj2 * 50000.0) / 10800.0) * h / hw;
			}

			double tempValue4 = 0;

			if ("RightArrowCallout".equals(preset)) {
				// Default 18000 gives about 16666.67 times h/hw. The Left and Up branches scale
				// adj3 directly, so their default 3600 gives the same figure.
				tempValue4 = (100000 - (adj3 * 100000.0) / 21600.0) * h / hw;
			} else if ("LeftArrowCallout".equals(preset)) {
				tempValue4 = ((adj3 * h) * 100000) / hw / 21600.0;
			} else if ("DownArrowCallout".equals(preset)) {
				tempValue4 = (100000 - (adj3 * 100000.0) / 21600.0) * w / hw;
			} else if ("UpArrowCallout".equals(preset)) {
				tempValue4 = ((adj3 * w) * 100000) / hw / 21600.0;
			}

			// All four branches write the same key order: adj1 to adj4 come from tempValue2,
			// tempValue3, tempValue4 and tempValue1.
			if ("RightArrowCallout".equals(preset)) {
				out.put("adj1", tempValue2);
				out.put("adj2", tempValue3);
				out.put("adj3", tempValue4);
				out.put("adj4", tempValue1);
			} else if ("LeftArrowCallout".equals(preset)) {
				out.put("adj1", tempValue2);
				out.put("adj2", tempValue3);
				out.put("adj3", tempValue4);
				out.put("adj4", tempValue1);
			} else if ("DownArrowCallout".equals(preset)) {
				out.put("adj1", tempValue2);
				out.put("adj2", tempValue3);
				out.put("adj3", tempValue4);
				out.put("adj4", tempValue1);
			} else if ("UpArrowCallout".equals(preset)) {
				out.put("adj1", tempValue2);
				out.put("adj2", tempValue3);
				out.put("adj3", tempValue4);
				out.put("adj4", tempValue1);
			}

		} else if ("LeftRightArrowCallout".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}
			if (adj3 == null) {
				adj3 = 2700d;
			}
			if (adj4 == null) {
				adj4 = 8100d;
			}

			// With defaults: adj1 5400 gives 50000, adj3 2700 gives 12500 times h/hw, adj2 5400
			// gives 25000 times w/hw, and adj4 8100 gives 25000.
			double adjFinal1 = (1 - ((adj1) / 10800.0)) * 100000;
			double adjFinal2 = ((adj3 * h) * 100000) / hw / 21600.0;
			double adjFinal3 = (1 - ((adj2) / 10800.0)) * (w) * 50000 / hw;
			double adjFinal4 = (1 - ((adj4) / 10800.0)) * 100000;

			// Only the adj4-derived value gets its w/hw factor here, at output, rather than in its
			// formula above.
			out.put("adj1", adjFinal4 * w / hw);
			out.put("adj2", adjFinal3);
			out.put("adj3", adjFinal2);
			out.put("adj4", adjFinal1);

		} else if ("UpDownArrowCallout".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			if (adj2 == null) {
				adj2 = 5400d;
			}
			if (adj3 == null) {
				adj3 = 2700d;
			}
			if (adj4 == null) {
				adj4 = 8100d;
			}

			// Mirror of LeftRightArrowCallout with w and h exchanged; the defaults give the same
			// base figures.
			double adjFinal1 = (1 - ((adj1) / 10800.0)) * 100000;
			double adjFinal2 = ((adj3 * w) * 100000) / hw / 21600.0;
			double adjFinal3 = (1 - ((adj2) / 10800.0)) * (h) * 50000 / hw;
			double adjFinal4 = (1 - ((adj4) / 10800.0)) * 100000;

			out.put("adj1", adjFinal4 * h / hw);
			out.put("adj2", adjFinal3);
			out.put("adj3", adjFinal2);
			out.put("adj4", adjFinal1);

		} else if ("Bevel".equals(preset)) {
			if (adj1 == null) {
				adj1 = 2700d;
			}
			a = adj1;
			// Fixed linear map shared by several presets; Bevel's default 2700 gives about
			// 12499.6.
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("BracePair".equals(preset)) {
			if (adj1 == null) {
				adj1 = 1800d;
			}
			a = adj1;
			// A second linear map, also used by the brace, scroll and bracket-pair presets;
			// default 1800 gives about 8333.6.
			double adjFinal = 0.29879415217146743 + 4.629601963504428 * a;
			out.put("adj", adjFinal);

		} else if ("BracketPair".equals(preset)) {
			if (adj1 == null) {
				adj1 = 3600d;
			}
			a = adj1;
			double adjFinal = 0.29879415217146743 + 4.629601963504428 * a;
			out.put("adj", adjFinal);

		} else if ("LeftBrace".equals(preset)) {
			if (adj1 == null) {
				adj1 = 1800d;
			}
			a = adj1;
			// Both brace values use the same map; default adj2 10800 gives about 50000.6.
			double adjFinal1 = (0.29879415217146743 + 4.629601963504428 * a);

			if (adj2 == null) {
				adj2 = 10800d;
			}
			a = adj2;
			double adjFinal2 = 0.29879415217146743 + 4.629601963504428 * a;
			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);
		} else if ("RightBrace".equals(preset)) {
			if (adj1 == null) {
				adj1 = 1800d;
			}
			a = adj1;
			double adjFinal1 = (0.29879415217146743 + 4.629601963504428 * a);

			if (adj2 == null) {
				adj2 = 10800d;
			}
			a = adj2;
			double adjFinal2 = 0.29879415217146743 + 4.629601963504428 * a;
			out.put("adj1", adjFinal1);
			out.put("adj2", adjFinal2);
		} else if ("Can".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			// Default 5400 gives 25000 times w/hw. A zero result is stored as 1.0E-8, so the key
			// never holds exactly 0.
			double adjFinal = (((a) * w * 100000) / 21600.0) / hw;
			out.put("adj", (adjFinal == 0) ? 1.0E-8 : adjFinal);

		} else if ("Cube".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("Donut".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("NoSmoking".equals(preset)) {
			if (adj1 == null) {
				adj1 = 2700d;
			}
			a = adj1;
			// Steeper map than the others; default 2700 gives about 15860.7.
			double adjFinal = 2.5155203895337763 + 5.873402312842361 * a;
			out.put("adj", adjFinal);

		} else if ("FoldedCorner".equals(preset)) {
			if (adj1 == null) {
				adj1 = 18900d;
			}
			a = adj1;
			// Counts from the far end: default 18900 gives (21600 minus 18900) times 100000 over
			// 21600, which is 12500.
			double adjFinal = (21600.0 - a) * 100000 / 21600.0;
			out.put("adj", adjFinal);

		} else if ("SmileyFace".equals(preset)) {
			if (adj1 == null) {
				adj1 = 17520d;
			}
			// Double arithmetic because adj1 is a Double: default 17520 gives 1005 times 9306 over
			// 2010, which is 4653. Inputs below 16515 give negative values.
			a = (adj1 - 16515) * 9306 / 2010;
			double adjFinal = a;
			out.put("adj", adjFinal);

		} else if ("Sun".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("Moon".equals(preset)) {
			if (adj1 == null) {
				adj1 = 10800d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("Octagon".equals(preset)) {
			if (adj1 == null) {
				adj1 = 6326d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("Plaque".equals(preset)) {
			if (adj1 == null) {
				adj1 = 3600d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("RoundRect".equals(preset)) {
			// A null input is stored as 16667 directly, without going through the linear map.
			if (adj1 == null) {
				out.put("adj", 16667.0);
			} else {
				// Input 3600 gives about 16666.2, close to the null default.
				out.put("adj", adj1 * 4.629621229303697 + -0.4282150147446373);
			}

		} else if ("Triangle".equals(preset)) {
			if (adj1 == null) {
				adj1 = 10800d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("LeftBracket".equals(preset)) {
			if (adj1 == null) {
				adj1 = 1800d;
			}
			a = adj1;
			// Steepest single-value map here; default 1800 gives about 20457.9.
			double adjFinal = (0.43888070691900793 + 11.365243004418263 * a);
			out.put("adj", adjFinal);

		} else if ("RightBracket".equals(preset)) {
			if (adj1 == null) {
				adj1 = 1800d;
			}
			a = adj1;
			double adjFinal = (0.43888070691900793 + 11.365243004418263 * a);
			out.put("adj", adjFinal);

		} else if ("WedgeRectCallout".equals(preset) || "WedgeRoundRectCallout".equals(preset) || "WedgeEllipseCallout".equals(preset) || "CloudCallout".equals(preset)) {
			if (adj1 == null) {
				adj1 = 1350d;
			}
			if (adj2 == null) {
				adj2 = 25920d;
			}
			// Maps around a centre so that about 10800 gives 0; default 25920 gives about 70001.3.
			double a3 = (adj2) * 4.629697372796808 - 50000.44812105088;
			double a2orig = a3;
			// Default 1350 gives about -43750.4.
			double a2 = adj1 * 4.629697372796808 + -50000.44812105088;
			out.put("adj1", a2);
			out.put("adj2", a2orig);
		} else if ("Hexagon".equals(preset) || "Parallelogram".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			// Default 5400 gives 25000, then divided by hw, so a square shape of side s gives
			// 25000 times s over s.
			double adjFinal = a * h * 100000 / 21600.0;
			adjFinal = adjFinal / hw;
			out.put("adj", adjFinal);

		} else if ("Trapezoid".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			// Same map as the wedge callouts; default 5400 gives about -25000.1.
			double adjFinal = (-50000.44812105088 + 4.629697372796808 * a);
			out.put("adj", adjFinal);

		} else if ("Star4".equals(preset)) {
			if (adj1 == null) {
				adj1 = 8100d;
			}
			a = adj1;
			// Decreasing map: 0 gives 50000 and 8100 gives 12500.
			double adjFinal = a * -4.62962962962963 + 50000.0;
			out.put("adj", adjFinal);

		} else if ("Star8".equals(preset)) {
			if (adj1 == null) {
				adj1 = 2538d;
			}
			a = adj1;
			// Default 2538 gives 50000 minus 11750, which is 38250.
			double adjFinal = a * -4.62962962962963 + 50000.0;
			out.put("adj", adjFinal);

		} else if ("Star16".equals(preset) || "Star24".equals(preset) || "Star32".equals(preset)) {
			if (adj1 == null) {
				adj1 = 2700d;
			}
			a = adj1;
			// Default 2700 gives 37500.
			double adjFinal = a * -4.62962962962963 + 50000.0;
			out.put("adj", adjFinal);

		} else if ("Plus".equals(preset)) {
			if (adj1 == null) {
				adj1 = 5400d;
			}
			a = adj1;
			double adjFinal = -0.6526036288560135 + 4.629738899542706 * a;
			out.put("adj", adjFinal);

		} else if ("HorizontalScroll".equals(preset)) {
			if (adj1 == null) {
				adj1 = 2700d;
			}
			a = adj1;
			double adjFinal = (0.29879415217146743 + 4.629601963504428 * a);
			out.put("adj", adjFinal);

		} else if ("VerticalScroll".equals(preset)) {
			if (adj1 == null) {
				adj1 = 2700d;
			}
			a = adj1;
			double adjFinal = (0.29879415217146743 + 4.629601963504428 * a);
			out.put("adj", adjFinal);

		} else if ("BentConnector3".equals(preset)) {
			if (adj1 == null) {
				adj1 = 10800d;
			}
			a = adj1;
			// Same linear map as Bevel, but the key is "adj1"; default 10800 gives about 50001.
			double adjFinal = (-0.6526036288560135 + 4.629738899542706 * a);
			out.put("adj1", adjFinal);

		} else if ("CurvedConnector3".equals(preset)) {
			if (adj1 == null) {
				adj1 = 10800d;
			}
			a = adj1;
			double adjFinal = (-0.6526036288560135 + 4.629738899542706 * a);
			out.put("adj1", adjFinal);

		} else {

			// Unknown presets pass the raw inputs through unscaled, and null entries are skipped,
			// so the map may be empty.
			if (adj1 != null) {
				out.put("adj1", adj1);
			}
			if (adj2 != null) {
				out.put("adj2", adj2);
			}
			if (adj3 != null) {
				out.put("adj3", adj3);
			}
			if (adj4 != null) {
				out.put("adj4", adj4);
			}
			if (adj5 != null) {
				out.put("adj5", adj5);
			}
			if (adj6 != null) {
				out.put("adj6", adj6);
			}
			if (adj7 != null) {
				out.put("adj7", adj7);
			}
			if (adj8 != null) {
				out.put("adj8", adj8);
			}

		}

		// Callers must read the key names the branch wrote, since the key set differs from preset
		// to preset.
		return out;
	}

	// Prepends the 14-byte BMP file header ("BM") when it is missing or its size field does not match.
	public static byte[] readBmpWithHeader(InputStream ins) throws IOException {
		// Reads the stream to its end.
		byte[] b = com.google.common.io.ByteStreams.toByteArray(ins);
		// Reads the first two bytes and the 4-byte field at offset 2. ByteUtil fixes how the bytes
		// are ordered.
		short firstTwoBytes = ByteUtil.getShort(b, 0);
		int declaredSize = ByteUtil.getInt(b, 2);
		// The input is treated as headerless either if its first two bytes are not the expected
		// marker or if the field at offset 2 differs from the real length. In either case the
		// header is prepended even when a marker is present.
		if (firstTwoBytes != 19778 || b.length != declaredSize) {
			byte[] header = new byte[14];
			ByteUtil.putShort(header, 0, (short) 0x4D42);
			// Read from offset 20 of the input, which lies in the structure that follows the
			// 14-byte header.
			int imageSize = ByteUtil.getInt(b, 20);
			// A zero size (allowed for uncompressed data) is computed from width, bit count and
			// height, with rows padded to 4 bytes.
			if (imageSize == 0) {
				// Worked example: width 10 at 24 bits gives (240 + 31) / 32 = 8 words, which is 32
				// bytes per row; times height 5 that is 160 bytes. Math.abs makes a negative
				// height count the same as a positive one.
				imageSize = ((ByteUtil.getInt(b, 4) * ByteUtil.getShort(b, 14) + 31) / 32) * 4 * Math.abs(ByteUtil.getInt(b, 8));
			}
			// The size field gets the total of input plus header, e.g. 1000 bytes of input give
			// 1014.
			ByteUtil.putInt(header, 2, b.length + 14);
			ByteUtil.putInt(header, 6, 0);
			// The data offset assumes the pixel data fills the last imageSize bytes: for 1014
			// total and 960 image bytes it is 54.
			ByteUtil.putInt(header, 10, b.length + 14 - imageSize);
			byte[] result = new byte[header.length + b.length];
			System.arraycopy(header, 0, result, 0, header.length);
			System.arraycopy(b, 0, result, header.length, b.length);
			b = result;
		}
		// Returns the input array itself when its header already matched, otherwise a new array
		// with the header in front.
		return b;
	}

	public static ShapeType getShapeType(short msoType) {
		// The listed codes, including their order within the case lists, only group codes
		// together; each falls through to the single return below its list.
		switch (msoType) {
		case 0:
		case 1:
		case 2:
		case 6:
		case 13:
		case 23:
		case 54:
		case 53:
		case 57:
		case 61:
		case 62:
		case 63:
		case 64:
		case 66:
		case 106:
		case 107:
		case 67:
		case 68:
		case 69:
		case 70:
		case 76:
		case 77:
		case 79:
		case 80:
		case 81:
		case 82:
		case 87:
		case 88:
		case 89:
		case 90:
		case 91:
		case 93:
		case 94:
		case 73:
		case 108:
		case 109:
		case 78:
		case 95:
		case 97:
		case 98:
		case 112:
		case 113:
		case 114:
		case 115:
		case 122:
		case 125:
		case 131:
		case 134:
		case 55:
		case 180:
		case 181:
		case 182:
		case 183:
		case 184:
		case 185:
		case 186:
		case 188:
		case 101:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 178:
		case 179:
		case 41:
		case 42:
		case 43:
		case 50:
		case 51:
		case 52:
		case 84:
		case 102:
		case 103:
		case 104:
		case 105:
		case 99:
		case 100:
			return ShapeType.Rectangle;
		case 120:
		case 123:
		case 124:
		case 3:
		case 96:
			return ShapeType.Circle;
		}

		// Any code not listed, including negative values, maps to ShapeType.Shape.
		return ShapeType.Shape;
	}

}
