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
	private static final Map<String, Class<? extends Geometry>> classes = new HashMap<String, Class<? extends Geometry>>();

	static {
		classes.put("AccentBorderCallout1", AccentBorderCallout1Geometry.class);
		classes.put("AccentBorderCallout2", AccentBorderCallout2Geometry.class);
		classes.put("AccentBorderCallout3", AccentBorderCallout3Geometry.class);
		classes.put("AccentCallout1", AccentCallout1Geometry.class);
		classes.put("AccentCallout2", AccentCallout2Geometry.class);
		classes.put("AccentCallout3", AccentCallout3Geometry.class);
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
		classes.put("Arc", Pie.class);
		classes.put("BentArrow", BlockArc.class);
		classes.put("BentConnector2", BentConnector2Geometry.class);
		classes.put("BentConnector3", BentConnector3Geometry.class);
		classes.put("BentConnector4", BentConnector4Geometry.class);
		classes.put("BentConnector5", BentConnector5Geometry.class);
		classes.put("BentUpArrow", CornerTabs.class);
		classes.put("BlockArc", ArcShape.class);
		classes.put("BorderCallout1", BorderCallout1Geometry.class);
		classes.put("BorderCallout2", BorderCallout2Geometry.class);
		classes.put("BorderCallout3", BorderCallout3Geometry.class);
		classes.put("BracePair", BevelGeometry.class);
		classes.put("BracketPair", FoldedCornerGeometry.class);
		classes.put("Callout1", Callout1Geometry.class);
		classes.put("Callout2", Callout2Geometry.class);
		classes.put("Callout3", Callout3Geometry.class);
		classes.put("Can", ArcFrameGeometry.class);
		classes.put("ChartPlus", CrossGeometry.class);
		classes.put("ChartStar", HatchGeometry.class);
		classes.put("Cloud", CloudShape.class);
		classes.put("CloudCallout", CloudCallout.class);
		classes.put("Corner", Plaque.class);
		classes.put("CornerTabs", CornerBracket.class);
		classes.put("Cube", Cube.class);
		classes.put("CurvedConnector2", CurvedConnector2Geometry.class);
		classes.put("CurvedConnector3", CurvedConnector3Geometry.class);
		classes.put("CurvedConnector4", CurvedConnector4Geometry.class);
		classes.put("CurvedConnector5", CurvedConnector5Geometry.class);
		classes.put("CurvedDownArrow", RibbonShape.class);
		classes.put("CurvedLeftArrow", CurvedRibbonShape.class);
		classes.put("CurvedRightArrow", CircularArrow.class);
		classes.put("CurvedUpArrow", Ribbon.class);
		classes.put("Decagon", RegularPentagon.class);
		classes.put("DiagStripe", Chevron.class);
		classes.put("Diamond", Diamond.class);
		classes.put("Dodecagon", Dodecagon.class);
		classes.put("Donut", Cross.class);
		classes.put("DownArrow", DownArrowGeometry.class);
		classes.put("DownArrowCallout", DownArrowCalloutGeometry.class);
		classes.put("Ellipse", EllipseGeometry.class);
		classes.put("EllipseRibbon2", CubeGeometry.class);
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
		classes.put("Frame", Bevel.class);
		classes.put("Funnel", Chord.class);
		classes.put("Gear6", Cloud.class);
		classes.put("Heart", PieShape.class);
		classes.put("Heptagon", WaveShape.class);
		classes.put("Hexagon", HexagonShape.class);
		classes.put("HomePlate", HomePlateShape.class);
		classes.put("HorizontalScroll", BevelShape.class);
		classes.put("IrregularSeal1", StarBurstShape.class);
		classes.put("IrregularSeal2", Burst.class);
		classes.put("LeftArrow", SplitPolygon.class);
		classes.put("LeftBrace", ArcBand.class);
		classes.put("LeftBracket", CurvedBand.class);
		classes.put("Line", LineGeometry.class);
		classes.put("MathMultiply", CornerGeometry.class);
		classes.put("MathNotEqual", ThreeAdjustWaveGeometry.class);
		classes.put("MathPlus", SnipCornerGeometry.class);
		classes.put("Moon", PieWedgeGeometry.class);
		classes.put("NoSmoking", ArcBlockGeometry.class);
		classes.put("Octagon", OctagonPresetGeometry.class);
		classes.put("Parallelogram", ParallelogramGeometry.class);
		classes.put("Pie", ArcGeometry.class);
		classes.put("Plus", CornerCutRectGeometry.class);
		classes.put("QuadArrow", CrossArrowGeometry.class);
		classes.put("QuadArrowCallout", QuadArrowCalloutGeometry.class);
		classes.put("Rect", RectGeometry.class);
		classes.put("Ribbon", CanGeometry.class);
		classes.put("Ribbon2", CloudGeometry.class);
		classes.put("RightArrow", RightArrowGeometry.class);
		classes.put("RightArrowCallout", RightArrowCalloutGeometry.class);
		classes.put("RightBrace", BlockArcGeometry.class);
		classes.put("RightBracket", ChordGeometry.class);
		classes.put("Round1Rect", RoundedCornerGeometry.class);
		classes.put("Round2DiagRect", RoundedCornerRect.class);
		classes.put("Round2SameRect", FlippedRoundedCornerRect.class);
		classes.put("RoundRect", ConvexCornerRect.class);
		classes.put("RtTriangle", TwelfthsSplitShape.class);
		classes.put("SmileyFace", CircularBandShape.class);
		classes.put("Snip1Rect", TrapezoidShape.class);
		classes.put("Snip2DiagRect", ChamferedRectShape.class);
		classes.put("Star6", DecagonGeometry.class);
		classes.put("Star7", CrossGeometry3.class);
		classes.put("Star8", OctagonGeometry.class);
		classes.put("StripedRightArrow", PlaqueGeometry.class);
		classes.put("Sun", RibbonGeometry.class);
		classes.put("Trapezoid", TrapezoidPresetGeometry.class);
		classes.put("Triangle", IsoscelesTriangleGeometry.class);
		classes.put("UpArrow", UpArrowGeometry.class);
		classes.put("UturnArrow", FiveAdjustGeometry.class);
		classes.put("VerticalScroll", SingleAdjustGeometry.class);
		classes.put("Wave", TwoAdjustWaveGeometry.class);
		classes.put("WedgeRectCallout", WedgeRectCalloutGeometry.class);
		classes.put("WedgeRoundRectCallout", WedgeRoundRectCalloutGeometry.class);
	}

	private GeometryFactory() {
	}

	@CheckForNull
	static Geometry create(@Nonnull String name) {
		Class<? extends Geometry> type = find(name);
		if (type == null)
			return null;
		try {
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
			Constructor<? extends Geometry> constructor = type.getConstructor(Map.class);
			return constructor.newInstance(adjustValues);
		} catch (NoSuchMethodException e) {
			return create(name);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create preset geometry " + name, e);
		}
	}

	@CheckForNull
	private static Class<? extends Geometry> find(String name) {
		if (name == null || name.isEmpty())
			return null;
		return classes.get(Character.toUpperCase(name.charAt(0)) + name.substring(1));
	}
}
