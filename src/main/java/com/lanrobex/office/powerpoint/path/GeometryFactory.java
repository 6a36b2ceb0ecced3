/*
 * Maps preset names to geometry classes in a fixed table and builds instances by reflection. A
 * lookup needs an exact match once the first letter is raised, so "rect" and "Rect" hit the same
 * entry while "RECT" misses. The two-argument create tries a constructor that takes a Map of
 * adjust values and falls back to the plain one. Failures inside a constructor come out as
 * IllegalStateException.
 */
package com.lanrobex.office.powerpoint.path;

import com.lanrobex.office.powerpoint.geometry.preset.*;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Builds the geometry of a DrawingML preset shape from its name ("rect", "RightArrow", ...).
 * Each call returns a new instance; names are looked up with their first letter in upper case.
 * Presets that have no geometry class give null, and the caller falls back to a rectangle.
 */
final class GeometryFactory {
	/**
	 * Filled once in the static block and only read afterwards, through find. The class name of an
	 * entry need not follow its key: "Cloud" builds CloudShape.
	 */
	private static final Map<String, Class<? extends Geometry>> classes = new HashMap<String, Class<? extends Geometry>>();

	static {
		// A new preset needs a line here, with its key spelled exactly as find produces it; a
		// second put with the same key would replace the first class.
		classes.put("AccentBorderCallout1", AccentBorderCallout1Geometry.class);
		classes.put("AccentBorderCallout2", AccentBorderCallout2Geometry.class);
		classes.put("AccentBorderCallout3", AccentBorderCallout3Geometry.class);
		classes.put("AccentCallout1", AccentCallout1Geometry.class);
		classes.put("AccentCallout2", AccentCallout2Geometry.class);
		classes.put("AccentCallout3", AccentCallout3Geometry.class);
		// Action buttons: "actionButtonHome" reaches ActionButtonHome once its first letter is
		// raised.
		classes.put("ActionButtonBackPrevious", ActionButtonBackPreviousGeometry.class);
		classes.put("ActionButtonBeginning", ActionButtonBeginningGeometry.class);
		classes.put("ActionButtonBlank", ActionButtonBlankGeometry.class);
		classes.put("ActionButtonDocument", ActionButtonDocumentGeometry.class);
		classes.put("ActionButtonEnd", ActionButtonEndGeometry.class);
		classes.put("ActionButtonForwardNext", ActionButtonForwardNextGeometry.class);
		classes.put("ActionButtonHelp", ActionButtonHelpGeometry.class);
		classes.put("ActionButtonHome", ActionButtonHomeGeometry.class);
		classes.put("ActionButtonInformation", ActionButtonInformationGeometry.class);
		classes.put("ActionButtonMovie", ActionButtonMovieGeometry.class);
		classes.put("ActionButtonReturn", ActionButtonReturnGeometry.class);
		classes.put("ActionButtonSound", ActionButtonSoundGeometry.class);
		classes.put("Arc", ArcGeometry.class);
		classes.put("BentArrow", BentArrowGeometry.class);
		// Connector keys keep their digit suffix, so "bentConnector3" and "curvedConnector3" each
		// map to their own class.
		classes.put("BentConnector2", BentConnector2Geometry.class);
		classes.put("BentConnector3", BentConnector3Geometry.class);
		classes.put("BentConnector4", BentConnector4Geometry.class);
		classes.put("BentConnector5", BentConnector5Geometry.class);
		classes.put("BentUpArrow", BentUpArrowGeometry.class);
		classes.put("BlockArc", BlockArcGeometry.class);
		classes.put("BorderCallout1", BorderCallout1Geometry.class);
		classes.put("BorderCallout2", BorderCallout2Geometry.class);
		classes.put("BorderCallout3", BorderCallout3Geometry.class);
		classes.put("BracePair", BracePairGeometry.class);
		classes.put("BracketPair", BracketPairGeometry.class);
		classes.put("Callout1", Callout1Geometry.class);
		classes.put("Callout2", Callout2Geometry.class);
		classes.put("Callout3", Callout3Geometry.class);
		classes.put("Can", CanGeometry.class);
		classes.put("ChartPlus", ChartPlusGeometry.class);
		classes.put("ChartStar", ChartStarGeometry.class);
		classes.put("Cloud", CloudShape.class);
		classes.put("CloudCallout", CloudCallout.class);
		classes.put("Corner", CornerGeometry.class);
		classes.put("CornerTabs", CornerTabsGeometry.class);
		classes.put("Cube", Cube.class);
		classes.put("CurvedConnector2", CurvedConnector2Geometry.class);
		classes.put("CurvedConnector3", CurvedConnector3Geometry.class);
		classes.put("CurvedConnector4", CurvedConnector4Geometry.class);
		classes.put("CurvedConnector5", CurvedConnector5Geometry.class);
		classes.put("CurvedDownArrow", CurvedDownArrowGeometry.class);
		classes.put("CurvedLeftArrow", CurvedLeftArrowGeometry.class);
		classes.put("CurvedRightArrow", CurvedRightArrowGeometry.class);
		classes.put("CurvedUpArrow", CurvedUpArrowGeometry.class);
		classes.put("Decagon", DecagonGeometry.class);
		classes.put("DiagStripe", DiagStripeGeometry.class);
		classes.put("Diamond", Diamond.class);
		classes.put("Dodecagon", Dodecagon.class);
		classes.put("Donut", DonutGeometry.class);
		classes.put("DownArrow", DownArrowGeometry.class);
		classes.put("DownArrowCallout", DownArrowCalloutGeometry.class);
		classes.put("Ellipse", EllipseGeometry.class);
		classes.put("EllipseRibbon2", EllipseRibbon2Geometry.class);
		// Flowchart keys keep the capital C of "Chart", as in "flowChartProcess";
		// "flowchartProcess" misses, because only the first letter is changed.
		classes.put("FlowChartAlternateProcess", FlowChartAlternateProcessGeometry.class);
		classes.put("FlowChartCollate", FlowChartCollateGeometry.class);
		classes.put("FlowChartDecision", FlowChartDecisionGeometry.class);
		classes.put("FlowChartDelay", FlowChartDelayGeometry.class);
		classes.put("FlowChartDisplay", FlowChartDisplayGeometry.class);
		classes.put("FlowChartDocument", FlowChartDocumentGeometry.class);
		classes.put("FlowChartExtract", FlowChartExtractGeometry.class);
		classes.put("FlowChartInputOutput", FlowChartInputOutputGeometry.class);
		classes.put("FlowChartInternalStorage", FlowChartInternalStorageGeometry.class);
		classes.put("FlowChartMagneticDisk", FlowChartMagneticDiskGeometry.class);
		classes.put("FlowChartMagneticDrum", FlowChartMagneticDrumGeometry.class);
		classes.put("FlowChartMagneticTape", FlowChartMagneticTapeGeometry.class);
		classes.put("FlowChartManualInput", FlowChartManualInputGeometry.class);
		classes.put("FlowChartManualOperation", FlowChartManualOperationGeometry.class);
		classes.put("FlowChartMerge", FlowChartMergeGeometry.class);
		classes.put("FlowChartMultidocument", FlowChartMultidocumentGeometry.class);
		classes.put("FlowChartOfflineStorage", FlowChartOfflineStorageGeometry.class);
		classes.put("FlowChartOffpageConnector", FlowChartOffpageConnectorGeometry.class);
		classes.put("FlowChartOnlineStorage", FlowChartOnlineStorageGeometry.class);
		classes.put("FlowChartOr", FlowChartOrGeometry.class);
		classes.put("FlowChartPredefinedProcess", FlowChartPredefinedProcessGeometry.class);
		classes.put("FlowChartPreparation", FlowChartPreparationGeometry.class);
		classes.put("FlowChartProcess", FlowChartProcessGeometry.class);
		classes.put("FlowChartPunchedCard", FlowChartPunchedCardGeometry.class);
		classes.put("FlowChartPunchedTape", FlowChartPunchedTapeGeometry.class);
		classes.put("FlowChartSort", FlowChartSortGeometry.class);
		classes.put("FlowChartSummingJunction", FlowChartSummingJunctionGeometry.class);
		classes.put("FlowChartTerminator", FlowChartTerminatorGeometry.class);
		classes.put("FoldedCorner", FoldedCorner.class);
		classes.put("Frame", FrameGeometry.class);
		classes.put("Funnel", FunnelGeometry.class);
		classes.put("Gear6", Gear6Geometry.class);
		classes.put("Heart", HeartGeometry.class);
		classes.put("Heptagon", HeptagonGeometry.class);
		// Hexagon and HomePlate map to classes named with Shape; create only needs a class to
		// extend Geometry and to have a public no-argument constructor.
		classes.put("Hexagon", HexagonShape.class);
		classes.put("HomePlate", HomePlateShape.class);
		classes.put("HorizontalScroll", HorizontalScrollGeometry.class);
		classes.put("IrregularSeal1", IrregularSeal1Geometry.class);
		classes.put("IrregularSeal2", IrregularSeal2Geometry.class);
		classes.put("LeftArrow", LeftArrowGeometry.class);
		classes.put("LeftBrace", LeftBraceGeometry.class);
		classes.put("LeftBracket", LeftBracketGeometry.class);
		classes.put("Line", LineGeometry.class);
		classes.put("MathMultiply", MathMultiplyGeometry.class);
		classes.put("MathNotEqual", MathNotEqualGeometry.class);
		classes.put("MathPlus", MathPlusGeometry.class);
		classes.put("Moon", MoonGeometry.class);
		classes.put("NoSmoking", NoSmokingGeometry.class);
		classes.put("Octagon", OctagonPresetGeometry.class);
		classes.put("Parallelogram", ParallelogramGeometry.class);
		classes.put("Pie", PieGeometry.class);
		classes.put("Plus", PlusGeometry.class);
		classes.put("QuadArrow", QuadArrowGeometry.class);
		classes.put("QuadArrowCallout", QuadArrowCalloutGeometry.class);
		// "rect" resolves here, and PresetGeometries asks for "Rect" as its fallback, so this
		// entry must stay.
		classes.put("Rect", RectGeometry.class);
		classes.put("Ribbon", RibbonGeometry.class);
		classes.put("Ribbon2", Ribbon2Geometry.class);
		classes.put("RightArrow", RightArrowGeometry.class);
		classes.put("RightArrowCallout", RightArrowCalloutGeometry.class);
		classes.put("RightBrace", RightBraceGeometry.class);
		classes.put("RightBracket", RightBracketGeometry.class);
		// For rounded and snipped rectangles, "round2SameRect" becomes "Round2SameRect"; the digit
		// and the rest of the name must match as written.
		classes.put("Round1Rect", Round1RectGeometry.class);
		classes.put("Round2DiagRect", Round2DiagRectGeometry.class);
		classes.put("Round2SameRect", Round2SameRectGeometry.class);
		classes.put("RoundRect", RoundRectGeometry.class);
		classes.put("RtTriangle", RtTriangleGeometry.class);
		classes.put("SmileyFace", SmileyFaceGeometry.class);
		classes.put("Snip1Rect", Snip1RectGeometry.class);
		classes.put("Snip2DiagRect", Snip2DiagRectGeometry.class);
		// Only star6 to star8 have classes here, so "star5" gives null.
		classes.put("Star6", Star6Geometry.class);
		classes.put("Star7", Star7Geometry.class);
		classes.put("Star8", Star8Geometry.class);
		classes.put("StripedRightArrow", StripedRightArrowGeometry.class);
		classes.put("Sun", SunGeometry.class);
		classes.put("Trapezoid", TrapezoidPresetGeometry.class);
		// The preset name "triangle" builds an isosceles triangle; "rtTriangle" above builds the
		// right triangle.
		classes.put("Triangle", IsoscelesTriangleGeometry.class);
		classes.put("UpArrow", UpArrowGeometry.class);
		classes.put("UturnArrow", UturnArrowGeometry.class);
		classes.put("VerticalScroll", VerticalScrollGeometry.class);
		classes.put("Wave", WaveGeometry.class);
		classes.put("WedgeRectCallout", WedgeRectCalloutGeometry.class);
		classes.put("WedgeRoundRectCallout", WedgeRoundRectCalloutGeometry.class);
	}

	/**
	 * Never instantiated; all members are static.
	 */
	private GeometryFactory() {
	}

	@CheckForNull
	static Geometry create(@Nonnull String name) {
		Class<? extends Geometry> type = find(name);
		// A null from find covers null, empty and unknown names alike.
		if (type == null)
			return null;
		try {
			// Class.newInstance calls the no-argument constructor and passes on any checked
			// exception it throws; the catch below wraps all of them, and also a missing or
			// unreachable constructor.
			return type.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create preset geometry " + name, e);
		}
	}

	/**
	 * Passes the adjust values to the class's Map constructor; a preset without adjust values
	 * ignores them.
	 */
	@CheckForNull
	static Geometry create(@Nonnull String name, @Nonnull Map<String, Double> adjustValues) {
		Class<? extends Geometry> type = find(name);
		if (type == null)
			return null;
		try {
			// Only a public constructor whose single parameter is declared as Map matches; a
			// constructor taking HashMap is not found.
			Constructor<? extends Geometry> constructor = type.getConstructor(Map.class);
			// An exception thrown inside the constructor arrives wrapped in
			// InvocationTargetException, and the last catch wraps it again.
			return constructor.newInstance(adjustValues);
		} catch (NoSuchMethodException e) {
			// With no such constructor, the preset is built through the plain create and the
			// adjust values are dropped; find runs a second time.
			return create(name);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create preset geometry " + name, e);
		}
	}

	@CheckForNull
	private static Class<? extends Geometry> find(String name) {
		// Guards charAt(0) against an empty name; a null name also gives null, despite the
		// annotation.
		if (name == null || name.isEmpty())
			return null;
		// "roundRect" becomes "RoundRect"; only char 0 changes, and Character.toUpperCase does not
		// depend on the locale.
		return classes.get(Character.toUpperCase(name.charAt(0)) + name.substring(1));
	}
}
