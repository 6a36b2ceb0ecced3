/*
 * Maps preset shape names to PathNode subclasses and builds instances of them by reflection. A
 * static initializer fills the public shapeClasses map once, when the class is initialized. Both
 * createShape overloads upper-case the first character of the requested name, look that key up in
 * the map and instantiate the class they find. The one-argument form uses only the no-argument
 * constructor. The two-argument form first tries a public constructor that takes a Map of adjust
 * values and falls back to the no-argument one. Unknown names and reflective or constructor
 * failures return null rather than throwing, but an empty or null name fails before the lookup.
 */
package com.lanrobex.office.word.geometry;

import com.lanrobex.office.word.shape.preset.AccentBorderCallout1Shape;
import com.lanrobex.office.word.shape.preset.AccentBorderCallout2Shape;
import com.lanrobex.office.word.shape.preset.ConnectorGeometry;
import com.lanrobex.office.word.shape.preset.AccentCallout1Shape;
import com.lanrobex.office.word.shape.preset.AccentCallout2Shape;
import com.lanrobex.office.word.shape.preset.AccentCallout3Shape;
import com.lanrobex.office.word.shape.preset.ActionButtonBackPreviousShape;
import com.lanrobex.office.word.shape.preset.BevelFrame;
import com.lanrobex.office.word.shape.preset.ActionButtonBlankShape;
import com.lanrobex.office.word.shape.preset.ActionButtonDocumentShape;
import com.lanrobex.office.word.shape.preset.BevelInset;
import com.lanrobex.office.word.shape.preset.BevelSimple;
import com.lanrobex.office.word.shape.preset.BevelShapeGeometry;
import com.lanrobex.office.word.shape.preset.FrameShapeGeometry;
import com.lanrobex.office.word.shape.preset.CornerShapeGeometry;
import com.lanrobex.office.word.shape.preset.ActionButtonMovieShape;
import com.lanrobex.office.word.shape.preset.ActionButtonReturnShape;
import com.lanrobex.office.word.shape.preset.ActionButtonSoundShape;
import com.lanrobex.office.word.shape.preset.ArcShape;
import com.lanrobex.office.word.shape.preset.CurvedRibbonShape;
import com.lanrobex.office.word.shape.preset.TriangleShape;
import com.lanrobex.office.word.shape.preset.StepShape;
import com.lanrobex.office.word.shape.preset.NotchShape;
import com.lanrobex.office.word.shape.preset.StairShape;
import com.lanrobex.office.word.shape.preset.ArrowShape;
import com.lanrobex.office.word.shape.preset.ShadedFrameShape;
import com.lanrobex.office.word.shape.preset.BlockArcShape;
import com.lanrobex.office.word.shape.preset.BorderCallout1Shape;
import com.lanrobex.office.word.shape.preset.BorderCallout2Shape;
import com.lanrobex.office.word.shape.preset.CurvedShape;
import com.lanrobex.office.word.shape.preset.BracePairShape;
import com.lanrobex.office.word.shape.preset.BracketPairShape;
import com.lanrobex.office.word.shape.preset.Callout1Shape;
import com.lanrobex.office.word.shape.preset.Wedge;
import com.lanrobex.office.word.shape.preset.Callout3Shape;
import com.lanrobex.office.word.shape.preset.Can;
import com.lanrobex.office.word.shape.preset.PlusSign;
import com.lanrobex.office.word.shape.preset.DivideSign;
import com.lanrobex.office.word.shape.preset.MultiplySign;
import com.lanrobex.office.word.shape.preset.Chevron;
import com.lanrobex.office.word.shape.preset.ChordShape;
import com.lanrobex.office.word.shape.preset.ArcCalloutGeometry;
import com.lanrobex.office.word.shape.preset.FixedPathGeometry;
import com.lanrobex.office.word.shape.preset.CloudCalloutShape;
import com.lanrobex.office.word.shape.preset.FrameGeometry;
import com.lanrobex.office.word.shape.preset.CornerTabs;
import com.lanrobex.office.word.shape.preset.CubeGeometry;
import com.lanrobex.office.word.shape.preset.QuarterEllipse;
import com.lanrobex.office.word.shape.preset.ArcCorner;
import com.lanrobex.office.word.shape.preset.DoubleArc;
import com.lanrobex.office.word.shape.preset.TripleCurve;
import com.lanrobex.office.word.shape.preset.CurvedDownArrowShape;
import com.lanrobex.office.word.shape.preset.CurvedLeftArrowShape;
import com.lanrobex.office.word.shape.preset.CurvedRightArrowShape;
import com.lanrobex.office.word.shape.preset.CurvedUpArrowShape;
import com.lanrobex.office.word.shape.preset.DecagonShape;
import com.lanrobex.office.word.shape.preset.RightTriangleShape;
import com.lanrobex.office.word.shape.preset.DiamondShape;
import com.lanrobex.office.word.shape.preset.DodecagonShape;
import com.lanrobex.office.word.shape.preset.DonutShape;
import com.lanrobex.office.word.shape.preset.DoubleWaveShape;
import com.lanrobex.office.word.shape.preset.DownArrowShape;
import com.lanrobex.office.word.shape.preset.BentBorderShape;
import com.lanrobex.office.word.shape.preset.EllipseShape;
import com.lanrobex.office.word.shape.preset.EllipseRibbonShape;
import com.lanrobex.office.word.shape.preset.EllipseRibbon2Shape;
import com.lanrobex.office.word.shape.preset.FlowChartAlternateProcessShape;
import com.lanrobex.office.word.shape.preset.CrossedCornerShape;
import com.lanrobex.office.word.shape.preset.FlowChartConnectorShape;
import com.lanrobex.office.word.shape.preset.FlowChartDecisionShape;
import com.lanrobex.office.word.shape.preset.FlowChartDelayShape;
import com.lanrobex.office.word.shape.preset.HexagonShape;
import com.lanrobex.office.word.shape.preset.FlowChartDocumentShape;
import com.lanrobex.office.word.shape.preset.TriangleInvertedGeometry;
import com.lanrobex.office.word.shape.preset.TrapezoidGeometry;
import com.lanrobex.office.word.shape.preset.SquareBorderGeometry;
import com.lanrobex.office.word.shape.preset.CanGeometry;
import com.lanrobex.office.word.shape.preset.FlowChartMagneticDrumShape;
import com.lanrobex.office.word.shape.preset.ArcGeometry;
import com.lanrobex.office.word.shape.preset.RightTrapezoidGeometry;
import com.lanrobex.office.word.shape.preset.ParallelogramGeometry;
import com.lanrobex.office.word.shape.preset.TriangleIsoscelesGeometry;
import com.lanrobex.office.word.shape.preset.CloudGeometry;
import com.lanrobex.office.word.shape.preset.TriangleWithLineGeometry;
import com.lanrobex.office.word.shape.preset.PentagonGeometry;
import com.lanrobex.office.word.shape.preset.WaveGeometry;
import com.lanrobex.office.word.shape.preset.DiamondArcGeometry;
import com.lanrobex.office.word.shape.preset.FlowChartPredefinedProcessShape;
import com.lanrobex.office.word.shape.preset.HexagonGeometry;
import com.lanrobex.office.word.shape.preset.RectangleGeometry;
import com.lanrobex.office.word.shape.preset.CornerGeometry;
import com.lanrobex.office.word.shape.preset.RibbonGeometry;
import com.lanrobex.office.word.shape.preset.DiamondGeometry;
import com.lanrobex.office.word.shape.preset.DiamondFrameGeometry;
import com.lanrobex.office.word.shape.preset.FlowChartTerminatorShape;
import com.lanrobex.office.word.shape.preset.FoldedCornerShape;
import com.lanrobex.office.word.shape.preset.FrameSquareGeometry;
import com.lanrobex.office.word.shape.preset.FunnelShape;
import com.lanrobex.office.word.shape.preset.Gear6Shape;
import com.lanrobex.office.word.shape.preset.Gear9Shape;
import com.lanrobex.office.word.shape.preset.HalfFrameShape;
import com.lanrobex.office.word.shape.preset.HeartShape;
import com.lanrobex.office.word.shape.preset.HeptagonShape;
import com.lanrobex.office.word.shape.preset.Hexagon;
import com.lanrobex.office.word.shape.preset.HomePlateShape;
import com.lanrobex.office.word.shape.preset.HorizontalScrollShape;
import com.lanrobex.office.word.shape.preset.IrregularSeal1Shape;
import com.lanrobex.office.word.shape.preset.IrregularSeal2Shape;
import com.lanrobex.office.word.shape.preset.LeftArrowShape;
import com.lanrobex.office.word.shape.preset.LeftArrowCalloutShape;
import com.lanrobex.office.word.shape.preset.LeftBraceShape;
import com.lanrobex.office.word.shape.preset.LeftBracketShape;
import com.lanrobex.office.word.shape.preset.LeftCircularArrowShape;
import com.lanrobex.office.word.shape.preset.LeftRightArrowShape;
import com.lanrobex.office.word.shape.preset.LeftRightArrowCalloutShape;
import com.lanrobex.office.word.shape.preset.LeftRightCircularArrowShape;
import com.lanrobex.office.word.shape.preset.RoundedPanelShape;
import com.lanrobex.office.word.shape.preset.LeftRightUpArrowShape;
import com.lanrobex.office.word.shape.preset.CrossedRectShape;
import com.lanrobex.office.word.shape.preset.StarburstShape;
import com.lanrobex.office.word.shape.preset.DiagonalLineShape;
import com.lanrobex.office.word.shape.preset.BackslashLineShape;
import com.lanrobex.office.word.shape.preset.BraceShape;
import com.lanrobex.office.word.shape.preset.DoubleRoundedRectShape;
import com.lanrobex.office.word.shape.preset.SingleRoundedRectShape;
import com.lanrobex.office.word.shape.preset.MathMultiplyShape;
import com.lanrobex.office.word.shape.preset.MathNotEqualShape;
import com.lanrobex.office.word.shape.preset.MathPlusShape;
import com.lanrobex.office.word.shape.preset.MoonShape;
import com.lanrobex.office.word.shape.preset.NoSmokingShape;
import com.lanrobex.office.word.shape.preset.NonIsoscelesTrapezoidShape;
import com.lanrobex.office.word.shape.preset.ArrowTabGeometry;
import com.lanrobex.office.word.shape.preset.CutCornerRectGeometry;
import com.lanrobex.office.word.shape.preset.CurvedTabGeometry;
import com.lanrobex.office.word.shape.preset.StarFivePointGeometry;
import com.lanrobex.office.word.shape.preset.PieGeometry;
import com.lanrobex.office.word.shape.preset.ShadowTriangleGeometry;
import com.lanrobex.office.word.shape.preset.PlaqueShape;
import com.lanrobex.office.word.shape.preset.QuadrantArcGeometry;
import com.lanrobex.office.word.shape.preset.CrossGeometry;
import com.lanrobex.office.word.shape.preset.PlusArrowGeometry;
import com.lanrobex.office.word.shape.preset.ShapeFrame;
import com.lanrobex.office.word.shape.preset.RectangleShape;
import com.lanrobex.office.word.shape.preset.RibbonShape;
import com.lanrobex.office.word.shape.preset.ReversedCanShape;
import com.lanrobex.office.word.shape.preset.RightArrowShape;
import com.lanrobex.office.word.shape.preset.RightArrowCalloutShape;
import com.lanrobex.office.word.shape.preset.RightBraceShape;
import com.lanrobex.office.word.shape.preset.RightBracketShape;
import com.lanrobex.office.word.shape.preset.Round1RectShape;
import com.lanrobex.office.word.shape.preset.Round2DiagRectShape;
import com.lanrobex.office.word.shape.preset.Round2SameRectShape;
import com.lanrobex.office.word.shape.preset.RoundRectShape;
import com.lanrobex.office.word.shape.preset.RtTriangleShape;
import com.lanrobex.office.word.shape.preset.SmileyFaceShape;
import com.lanrobex.office.word.shape.preset.Snip1RectShape;
import com.lanrobex.office.word.shape.preset.Snip2DiagRectShape;
import com.lanrobex.office.word.shape.preset.Snip2SameRectShape;
import com.lanrobex.office.word.shape.preset.SnipRoundRectShape;
import com.lanrobex.office.word.shape.preset.QuadrantShape;
import com.lanrobex.office.word.shape.preset.StarShape;
import com.lanrobex.office.word.shape.preset.Star12Shape;
import com.lanrobex.office.word.shape.preset.Star16Shape;
import com.lanrobex.office.word.shape.preset.Star24Shape;
import com.lanrobex.office.word.shape.preset.Star32Shape;
import com.lanrobex.office.word.shape.preset.Star4Shape;
import com.lanrobex.office.word.shape.preset.Star5Shape;
import com.lanrobex.office.word.shape.preset.Star6Shape;
import com.lanrobex.office.word.shape.preset.StarSixteenGeometry;
import com.lanrobex.office.word.shape.preset.Star8Shape;
import com.lanrobex.office.word.shape.preset.LineGeometry;
import com.lanrobex.office.word.shape.preset.StripedRightArrowShape;
import com.lanrobex.office.word.shape.preset.ComplexBlockGeometry;
import com.lanrobex.office.word.shape.preset.SnipRoundedRectGeometry;
import com.lanrobex.office.word.shape.preset.TeardropShape;
import com.lanrobex.office.word.shape.preset.Trapezoid;
import com.lanrobex.office.word.shape.preset.Triangle;
import com.lanrobex.office.word.shape.preset.UpArrow;
import com.lanrobex.office.word.shape.preset.UpArrowCalloutShape;
import com.lanrobex.office.word.shape.preset.UpDownArrowShape;
import com.lanrobex.office.word.shape.preset.QuadArrow;
import com.lanrobex.office.word.shape.preset.CurvedRibbon;
import com.lanrobex.office.word.shape.preset.VerticalScrollShape;
import com.lanrobex.office.word.shape.preset.WaveShape;
import com.lanrobex.office.word.shape.preset.WedgeEllipseCalloutShape;
import com.lanrobex.office.word.shape.preset.WedgeRectCalloutShape;
import com.lanrobex.office.word.shape.preset.WedgeRoundRectCalloutShape;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * All members are static, so callers use the class itself as the registry and factory, and no
 * instance state is involved.
 */
public final class ShapeFactory {
	/**
	 * Registry from capitalized preset name to the class createShape instantiates. Only the
	 * reference is final: the HashMap stays mutable, so entries that other code puts here later
	 * become creatable by name. Keys are compared case-sensitively and in full, so each key must
	 * match the capitalized form createShape produces, with every capital after the first already
	 * in place.
	 */
	public static final Map<String, Class<? extends PathNode>> shapeClasses;

	static {
		// HashMap keeps no order and allows one value per key. A later put with an equal key
		// replaces the earlier value, so a key always resolves to the last class put for it in
		// this block. Class initialization finishes before any static method runs, so both
		// createShape overloads see every entry added here.
		shapeClasses = new HashMap<String, Class<? extends PathNode>>();
		// Keys start with an upper-case letter because createShape upper-cases only the first
		// character. For example, "accentBorderCallout1" becomes "AccentBorderCallout1" and
		// selects the class on this line, and "AccentBorderCallout1" passes through unchanged.
		shapeClasses.put("AccentBorderCallout1", AccentBorderCallout1Shape.class);
		shapeClasses.put("AccentBorderCallout2", AccentBorderCallout2Shape.class);
		shapeClasses.put("AccentBorderCallout3", ConnectorGeometry.class);
		shapeClasses.put("AccentCallout1", AccentCallout1Shape.class);
		shapeClasses.put("AccentCallout2", AccentCallout2Shape.class);
		shapeClasses.put("AccentCallout3", AccentCallout3Shape.class);
		shapeClasses.put("ActionButtonBackPrevious", ActionButtonBackPreviousShape.class);
		shapeClasses.put("ActionButtonBeginning", BevelFrame.class);
		shapeClasses.put("ActionButtonBlank", ActionButtonBlankShape.class);
		shapeClasses.put("ActionButtonDocument", ActionButtonDocumentShape.class);
		shapeClasses.put("ActionButtonEnd", BevelInset.class);
		shapeClasses.put("ActionButtonForwardNext", BevelSimple.class);
		shapeClasses.put("ActionButtonHelp", BevelShapeGeometry.class);
		shapeClasses.put("ActionButtonHome", FrameShapeGeometry.class);
		shapeClasses.put("ActionButtonInformation", CornerShapeGeometry.class);
		shapeClasses.put("ActionButtonMovie", ActionButtonMovieShape.class);
		shapeClasses.put("ActionButtonReturn", ActionButtonReturnShape.class);
		shapeClasses.put("ActionButtonSound", ActionButtonSoundShape.class);
		// "arc" becomes "Arc" and selects ArcShape. That is a different entry from "ArcCompat" at
		// the end of the block, which is reached only by "arcCompat" or "ArcCompat".
		shapeClasses.put("Arc", ArcShape.class);
		shapeClasses.put("BentArrow", CurvedRibbonShape.class);
		// The connector keys differ only in their trailing digit, and the lookup is exact.
		// "bentConnector3" therefore selects StepShape, while "bentConnector6" has no entry and
		// makes createShape return null.
		shapeClasses.put("BentConnector2", TriangleShape.class);
		shapeClasses.put("BentConnector3", StepShape.class);
		shapeClasses.put("BentConnector4", NotchShape.class);
		shapeClasses.put("BentConnector5", StairShape.class);
		shapeClasses.put("BentUpArrow", ArrowShape.class);
		shapeClasses.put("Bevel", ShadedFrameShape.class);
		shapeClasses.put("BlockArc", BlockArcShape.class);
		shapeClasses.put("BorderCallout1", BorderCallout1Shape.class);
		shapeClasses.put("BorderCallout2", BorderCallout2Shape.class);
		shapeClasses.put("BorderCallout3", CurvedShape.class);
		shapeClasses.put("BracePair", BracePairShape.class);
		shapeClasses.put("BracketPair", BracketPairShape.class);
		shapeClasses.put("Callout1", Callout1Shape.class);
		shapeClasses.put("Callout2", Wedge.class);
		shapeClasses.put("Callout3", Callout3Shape.class);
		// A key and its class can share a simple name, as Can does here. The imported simple name
		// is what the compiler resolves, so this is the Can from the shape.preset package.
		shapeClasses.put("Can", Can.class);
		shapeClasses.put("ChartPlus", PlusSign.class);
		shapeClasses.put("ChartStar", DivideSign.class);
		shapeClasses.put("ChartX", MultiplySign.class);
		shapeClasses.put("Chevron", Chevron.class);
		shapeClasses.put("Chord", ChordShape.class);
		shapeClasses.put("CircularArrow", ArcCalloutGeometry.class);
		shapeClasses.put("Cloud", FixedPathGeometry.class);
		shapeClasses.put("CloudCallout", CloudCalloutShape.class);
		shapeClasses.put("Corner", FrameGeometry.class);
		shapeClasses.put("CornerTabs", CornerTabs.class);
		shapeClasses.put("Cube", CubeGeometry.class);
		// As with the bent connectors, each digit from 2 to 5 is its own key. "curvedConnector4"
		// becomes "CurvedConnector4" and selects DoubleArc.
		shapeClasses.put("CurvedConnector2", QuarterEllipse.class);
		shapeClasses.put("CurvedConnector3", ArcCorner.class);
		shapeClasses.put("CurvedConnector4", DoubleArc.class);
		shapeClasses.put("CurvedConnector5", TripleCurve.class);
		shapeClasses.put("CurvedDownArrow", CurvedDownArrowShape.class);
		shapeClasses.put("CurvedLeftArrow", CurvedLeftArrowShape.class);
		shapeClasses.put("CurvedRightArrow", CurvedRightArrowShape.class);
		shapeClasses.put("CurvedUpArrow", CurvedUpArrowShape.class);
		shapeClasses.put("Decagon", DecagonShape.class);
		shapeClasses.put("DiagStripe", RightTriangleShape.class);
		shapeClasses.put("Diamond", DiamondShape.class);
		shapeClasses.put("Dodecagon", DodecagonShape.class);
		shapeClasses.put("Donut", DonutShape.class);
		shapeClasses.put("DoubleWave", DoubleWaveShape.class);
		shapeClasses.put("DownArrow", DownArrowShape.class);
		shapeClasses.put("DownArrowCallout", BentBorderShape.class);
		shapeClasses.put("Ellipse", EllipseShape.class);
		shapeClasses.put("EllipseRibbon", EllipseRibbonShape.class);
		shapeClasses.put("EllipseRibbon2", EllipseRibbon2Shape.class);
		// Flowchart keys carry capitals inside the word, so callers must supply them.
		// "flowChartProcess" becomes "FlowChartProcess" and finds RectangleGeometry further down,
		// but "flowchartprocess" becomes "Flowchartprocess" and misses, so createShape returns
		// null.
		shapeClasses.put("FlowChartAlternateProcess", FlowChartAlternateProcessShape.class);
		shapeClasses.put("FlowChartCollate", CrossedCornerShape.class);
		shapeClasses.put("FlowChartConnector", FlowChartConnectorShape.class);
		shapeClasses.put("FlowChartDecision", FlowChartDecisionShape.class);
		shapeClasses.put("FlowChartDelay", FlowChartDelayShape.class);
		shapeClasses.put("FlowChartDisplay", HexagonShape.class);
		shapeClasses.put("FlowChartDocument", FlowChartDocumentShape.class);
		shapeClasses.put("FlowChartExtract", TriangleInvertedGeometry.class);
		shapeClasses.put("FlowChartInputOutput", TrapezoidGeometry.class);
		shapeClasses.put("FlowChartInternalStorage", SquareBorderGeometry.class);
		shapeClasses.put("FlowChartMagneticDisk", CanGeometry.class);
		shapeClasses.put("FlowChartMagneticDrum", FlowChartMagneticDrumShape.class);
		shapeClasses.put("FlowChartMagneticTape", ArcGeometry.class);
		shapeClasses.put("FlowChartManualInput", RightTrapezoidGeometry.class);
		shapeClasses.put("FlowChartManualOperation", ParallelogramGeometry.class);
		shapeClasses.put("FlowChartMerge", TriangleIsoscelesGeometry.class);
		shapeClasses.put("FlowChartMultidocument", CloudGeometry.class);
		shapeClasses.put("FlowChartOfflineStorage", TriangleWithLineGeometry.class);
		shapeClasses.put("FlowChartOffpageConnector", PentagonGeometry.class);
		shapeClasses.put("FlowChartOnlineStorage", WaveGeometry.class);
		shapeClasses.put("FlowChartOr", DiamondArcGeometry.class);
		shapeClasses.put("FlowChartPredefinedProcess", FlowChartPredefinedProcessShape.class);
		shapeClasses.put("FlowChartPreparation", HexagonGeometry.class);
		shapeClasses.put("FlowChartProcess", RectangleGeometry.class);
		shapeClasses.put("FlowChartPunchedCard", CornerGeometry.class);
		shapeClasses.put("FlowChartPunchedTape", RibbonGeometry.class);
		shapeClasses.put("FlowChartSort", DiamondGeometry.class);
		shapeClasses.put("FlowChartSummingJunction", DiamondFrameGeometry.class);
		shapeClasses.put("FlowChartTerminator", FlowChartTerminatorShape.class);
		shapeClasses.put("FoldedCorner", FoldedCornerShape.class);
		shapeClasses.put("Frame", FrameSquareGeometry.class);
		shapeClasses.put("Funnel", FunnelShape.class);
		shapeClasses.put("Gear6", Gear6Shape.class);
		shapeClasses.put("Gear9", Gear9Shape.class);
		shapeClasses.put("HalfFrame", HalfFrameShape.class);
		shapeClasses.put("Heart", HeartShape.class);
		shapeClasses.put("Heptagon", HeptagonShape.class);
		// Here the key and the simple class name are the same, whereas "FlowChartDisplay" above
		// maps to HexagonShape and "FlowChartPreparation" to HexagonGeometry. Each of the three
		// keys creates a different class.
		shapeClasses.put("Hexagon", Hexagon.class);
		shapeClasses.put("HomePlate", HomePlateShape.class);
		shapeClasses.put("HorizontalScroll", HorizontalScrollShape.class);
		shapeClasses.put("IrregularSeal1", IrregularSeal1Shape.class);
		shapeClasses.put("IrregularSeal2", IrregularSeal2Shape.class);
		shapeClasses.put("LeftArrow", LeftArrowShape.class);
		shapeClasses.put("LeftArrowCallout", LeftArrowCalloutShape.class);
		shapeClasses.put("LeftBrace", LeftBraceShape.class);
		shapeClasses.put("LeftBracket", LeftBracketShape.class);
		shapeClasses.put("LeftCircularArrow", LeftCircularArrowShape.class);
		shapeClasses.put("LeftRightArrow", LeftRightArrowShape.class);
		shapeClasses.put("LeftRightArrowCallout", LeftRightArrowCalloutShape.class);
		shapeClasses.put("LeftRightCircularArrow", LeftRightCircularArrowShape.class);
		shapeClasses.put("LeftRightRibbon", RoundedPanelShape.class);
		shapeClasses.put("LeftRightUpArrow", LeftRightUpArrowShape.class);
		shapeClasses.put("LeftUpArrow", CrossedRectShape.class);
		shapeClasses.put("LightningBolt", StarburstShape.class);
		// "line" becomes "Line" and selects DiagonalLineShape. "lineInv" becomes "LineInv" and
		// selects BackslashLineShape on the next line, so the suffix alone picks the other class.
		shapeClasses.put("Line", DiagonalLineShape.class);
		shapeClasses.put("LineInv", BackslashLineShape.class);
		shapeClasses.put("MathDivide", BraceShape.class);
		shapeClasses.put("MathEqual", DoubleRoundedRectShape.class);
		shapeClasses.put("MathMinus", SingleRoundedRectShape.class);
		shapeClasses.put("MathMultiply", MathMultiplyShape.class);
		shapeClasses.put("MathNotEqual", MathNotEqualShape.class);
		shapeClasses.put("MathPlus", MathPlusShape.class);
		shapeClasses.put("Moon", MoonShape.class);
		shapeClasses.put("NonIsoscelesTrapezoid", NonIsoscelesTrapezoidShape.class);
		shapeClasses.put("NoSmoking", NoSmokingShape.class);
		shapeClasses.put("NotchedRightArrow", ArrowTabGeometry.class);
		shapeClasses.put("Octagon", CutCornerRectGeometry.class);
		shapeClasses.put("Parallelogram", CurvedTabGeometry.class);
		shapeClasses.put("Pentagon", StarFivePointGeometry.class);
		shapeClasses.put("Pie", PieGeometry.class);
		shapeClasses.put("PieWedge", ShadowTriangleGeometry.class);
		shapeClasses.put("Plaque", PlaqueShape.class);
		shapeClasses.put("PlaqueTabs", QuadrantArcGeometry.class);
		shapeClasses.put("Plus", CrossGeometry.class);
		shapeClasses.put("QuadArrow", PlusArrowGeometry.class);
		shapeClasses.put("QuadArrowCallout", ShapeFrame.class);
		// The key is "Rect", not "Rectangle". "rect" finds RectangleShape, while "rectangle"
		// becomes "Rectangle", has no entry and yields null.
		shapeClasses.put("Rect", RectangleShape.class);
		shapeClasses.put("Ribbon", RibbonShape.class);
		shapeClasses.put("Ribbon2", ReversedCanShape.class);
		shapeClasses.put("RightArrow", RightArrowShape.class);
		shapeClasses.put("RightArrowCallout", RightArrowCalloutShape.class);
		shapeClasses.put("RightBrace", RightBraceShape.class);
		shapeClasses.put("RightBracket", RightBracketShape.class);
		shapeClasses.put("Round1Rect", Round1RectShape.class);
		shapeClasses.put("Round2DiagRect", Round2DiagRectShape.class);
		shapeClasses.put("Round2SameRect", Round2SameRectShape.class);
		shapeClasses.put("RoundRect", RoundRectShape.class);
		shapeClasses.put("RtTriangle", RtTriangleShape.class);
		shapeClasses.put("SmileyFace", SmileyFaceShape.class);
		shapeClasses.put("Snip1Rect", Snip1RectShape.class);
		shapeClasses.put("Snip2DiagRect", Snip2DiagRectShape.class);
		shapeClasses.put("Snip2SameRect", Snip2SameRectShape.class);
		shapeClasses.put("SnipRoundRect", SnipRoundRectShape.class);
		shapeClasses.put("SquareTabs", QuadrantShape.class);
		// Star keys are matched as whole strings, so "star10" and "star1" are unrelated. "star1"
		// becomes "Star1", which has no entry, and createShape returns null.
		shapeClasses.put("Star10", StarShape.class);
		shapeClasses.put("Star12", Star12Shape.class);
		shapeClasses.put("Star16", Star16Shape.class);
		shapeClasses.put("Star24", Star24Shape.class);
		shapeClasses.put("Star32", Star32Shape.class);
		shapeClasses.put("Star4", Star4Shape.class);
		shapeClasses.put("Star5", Star5Shape.class);
		shapeClasses.put("Star6", Star6Shape.class);
		shapeClasses.put("Star7", StarSixteenGeometry.class);
		shapeClasses.put("Star8", Star8Shape.class);
		shapeClasses.put("StraightConnector1", LineGeometry.class);
		shapeClasses.put("StripedRightArrow", StripedRightArrowShape.class);
		shapeClasses.put("Sun", ComplexBlockGeometry.class);
		shapeClasses.put("SwooshArrow", SnipRoundedRectGeometry.class);
		shapeClasses.put("Teardrop", TeardropShape.class);
		shapeClasses.put("Trapezoid", Trapezoid.class);
		shapeClasses.put("Triangle", Triangle.class);
		shapeClasses.put("UpArrow", UpArrow.class);
		shapeClasses.put("UpArrowCallout", UpArrowCalloutShape.class);
		shapeClasses.put("UpDownArrow", UpDownArrowShape.class);
		shapeClasses.put("UpDownArrow", UpDownArrowShape.class);
		shapeClasses.put("UpDownArrowCallout", QuadArrow.class);
		shapeClasses.put("UturnArrow", CurvedRibbon.class);
		shapeClasses.put("VerticalScroll", VerticalScrollShape.class);
		shapeClasses.put("Wave", WaveShape.class);
		shapeClasses.put("WedgeEllipseCallout", WedgeEllipseCalloutShape.class);
		shapeClasses.put("WedgeRectCallout", WedgeRectCalloutShape.class);
		shapeClasses.put("WedgeRoundRectCallout", WedgeRoundRectCalloutShape.class);
		// The entries from here to the end select classes in the geometry.preset package and use
		// fully qualified names. Some of their simple names, such as FoldedCornerShape, ArrowShape
		// and WaveShape, are already imported from shape.preset, so the qualification keeps the
		// two sets apart. Each key ends in "Compat", so "bentArrow" and "bentArrowCompat" create
		// different classes.
		shapeClasses.put("AccentBorderCallout90Compat", com.lanrobex.office.word.geometry.preset.ArcFrameShape.class);
		shapeClasses.put("AccentCallout90Compat", com.lanrobex.office.word.geometry.preset.OpenArcFrameShape.class);
		shapeClasses.put("BentArrowCompat", com.lanrobex.office.word.geometry.preset.FoldedCornerShape.class);
		shapeClasses.put("BentUpArrowCompat", com.lanrobex.office.word.geometry.preset.StepCornerShape.class);
		shapeClasses.put("BlockArcCompat", com.lanrobex.office.word.geometry.preset.SpiralShape.class);
		shapeClasses.put("BorderCallout90Compat", com.lanrobex.office.word.geometry.preset.BracketFrameShape.class);
		shapeClasses.put("Callout90Compat", com.lanrobex.office.word.geometry.preset.OpenBracketFrameShape.class);
		shapeClasses.put("CircularArrowCompat", com.lanrobex.office.word.geometry.preset.PieShape.class);
		shapeClasses.put("LeftRightUpArrowCompat", com.lanrobex.office.word.geometry.preset.BentShape.class);
		shapeClasses.put("LeftUpArrowCompat", com.lanrobex.office.word.geometry.preset.ChevronShape.class);
		shapeClasses.put("QuadArrowCalloutCompat", com.lanrobex.office.word.geometry.preset.CrossShape.class);
		shapeClasses.put("QuadArrowCompat", com.lanrobex.office.word.geometry.preset.ArrowShape.class);
		shapeClasses.put("TrapezoidCompat", com.lanrobex.office.word.geometry.preset.TrapezoidShape.class);
		shapeClasses.put("UturnArrowCompat", com.lanrobex.office.word.geometry.preset.WaveShape.class);
		shapeClasses.put("ArcCompat", com.lanrobex.office.word.geometry.preset.SweepArcShape.class);
	}

	/**
	 * Returns null both when the name has no entry and when instantiation fails, so a caller
	 * cannot tell these cases apart from the result alone.
	 */
	@CheckForNull
	public static PathNode createShape(@Nonnull String shapeName) {
		// Only the first character is upper-cased, and the rest is kept as given. For example,
		// "roundRect" becomes "RoundRect", but "ROUNDRECT" stays "ROUNDRECT" and misses. This line
		// runs before the try block, so a null name throws NullPointerException and an empty name
		// throws StringIndexOutOfBoundsException from charAt(0) instead of returning null. The
		// leading empty string turns the char into a String before concatenation.
		final String capitalizeShapeName = "" + Character.toUpperCase(shapeName.charAt(0)) + shapeName.substring(1);
		// The raw Class type drops the generic bound from the map. The cast on the return line is
		// still sound, because every value stored under the declared map type is a PathNode
		// subclass.
		Class instanceClass = shapeClasses.get(capitalizeShapeName);
		try {
			// Missing keys return null at once, without attempting any reflection.
			if (instanceClass == null) {
				return null;
			} else {
				// Class.newInstance needs an accessible no-argument constructor. An abstract
				// class, an interface or a class without such a constructor makes it throw, and
				// the catch below turns that into null.
				return (PathNode) instanceClass.newInstance();
			}
		} catch (Exception | Error e) {
			return null;
		}
	}

	/**
	 * Same name handling as the one-argument overload, but adjustValues is offered to the created
	 * shape when its class accepts them. adjustValues carries no nullness annotation and is passed
	 * along as given, null included.
	 */
	@CheckForNull
	public static PathNode createShape(@Nonnull String shapeName, Map<String, Double> adjustValues) {
		// Same capitalization as the other overload. A null or empty shapeName throws here,
		// outside the try, rather than producing null.
		final String capitalizeShapeName = "" + Character.toUpperCase(shapeName.charAt(0)) + shapeName.substring(1);
		// The raw Class lookup is the same as in the other overload. A missing key leads to the
		// null return just below, before any constructor is searched.
		Class instanceClass = shapeClasses.get(capitalizeShapeName);
		try {
			if (instanceClass == null) {
				return null;
			}
			// Prefer a constructor taking the adjust values; fall back to the no-arg one.
			try {
				// getConstructor finds only a public constructor whose single parameter type is
				// exactly java.util.Map. A constructor declared with HashMap or another Map
				// subtype is not found, and the no-argument path runs instead. Because
				// adjustValues is passed as the single constructor argument, the values go to the
				// shape unchanged.
				return (PathNode) instanceClass.getConstructor(Map.class).newInstance(adjustValues);
			} catch (NoSuchMethodException ex) {
				// On this path adjustValues is dropped, so the shape is built with only what its
				// no-argument constructor sets up. The caller receives no sign that its values
				// were ignored.
				return (PathNode) instanceClass.newInstance();
			}
		} catch (Exception | Error e) {
			return null;
		}
	}
}
